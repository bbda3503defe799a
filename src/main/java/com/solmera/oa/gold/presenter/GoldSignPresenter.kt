/*
 * Loads the daily check-in record and performs a check-in. The record fetch forwards the bean to
 * the view without a loading indicator. A check-in shows the indicator; on success it toasts a
 * fixed message, passes the result to signComplete, closes the indicator and posts an Intent on
 * the default EventBus.
 */
package com.solmera.oa.gold.presenter

import android.content.Intent
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.CheckInByDayBean
import com.solmera.data.model.bean.gold.GoldSignBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldSignContract
import org.greenrobot.eventbus.EventBus

class GoldSignPresenter (private val mView: GoldSignContract.View):GoldSignContract.Presenter{
    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldSignPresenter(this)
    }

    /**
     * The presenter's getGoldSignRecord delivers its data through the view method of the same
     * name.
     */
    override fun getGoldSignRecord() {
        dataSource.checkInByDay(object :AppCallback<CheckInByDayBean>(){
            override fun onSuccess(data: CheckInByDayBean) {
                mView.getGoldSignRecord(data)
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun sign(){
        mView.showLoadingView()
        dataSource.checkIn(object :AppCallback<GoldSignBean>(){
            override fun onSuccess(data: GoldSignBean) {
                mView.showToast("签到成功")
                mView.signComplete(data)
                mView.dismissLoadingView()
                // The Intent only carries its action string. Subscribers to Intent events on the
                // default bus receive it after this view has already been updated.
                EventBus.getDefault().post(Intent("Event_Bus_Gold_Sign_Success"))
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.dismissLoadingView()
            }
        })
    }

}
