/*
 * Lists a page of exchange records and cancels one exchange by id. Listing sends the bean to the
 * view without a loading indicator. Cancelling brackets the request with showLoadingView and
 * dismissLoadingView, so both outcomes close the indicator. On a successful cancel, the response's
 * info text is toasted before cancelExchangeSuccess is called.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.gold.GoldMineExchangeBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldMineExchangeContract

class GoldMineExchangePresenter (private val mView:GoldMineExchangeContract.View):GoldMineExchangeContract.Presenter{
    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        mView.setGoldMineExchangePresenter(this)
    }
    override fun getMineExchanges(page: Int) {
        dataSource.getMineExchange(page, object :AppCallback<GoldMineExchangeBean>(){
            override fun onSuccess(data: GoldMineExchangeBean) {
                mView.processMineExchangeComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun cancelExchange(id: String) {
        // Shown before the request starts, and each callback branch below dismisses it; a new
        // branch must do the same or the indicator stays up.
        mView.showLoadingView()
        dataSource.cancelMineExchange(id, object :AppCallback<CompatMsgBean>(){
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                // The toast text comes from the response's info field, not from a fixed string.
                mView.showToast(data.info)
                // Called last, after the indicator is gone and the message has been shown.
                mView.cancelExchangeSuccess()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

}
