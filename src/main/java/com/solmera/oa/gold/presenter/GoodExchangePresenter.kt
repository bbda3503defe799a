/*
 * Redeems a good by id, wrapping the request in the view's loading indicator and announcing
 * success both to the user and app-wide.
 */
package com.solmera.oa.gold.presenter

import android.content.Intent
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoodExchangeContract
import org.greenrobot.eventbus.EventBus

class GoodExchangePresenter(private val mView: GoodExchangeContract.View) :
    GoodExchangeContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldExchangePresenter(this)
    }

    override fun exchange(id: String) {
        mView.showLoadingView()
        dataSource.exchange(id, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                mView.showToast("兑换成功")
                // Success is posted on the default EventBus as an Intent whose action is this
                // string, so subscribers to Intent events can react; failures post nothing.
                EventBus.getDefault().post(Intent("Event_Bus_Gold_Exchange_Success"))
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }
}
