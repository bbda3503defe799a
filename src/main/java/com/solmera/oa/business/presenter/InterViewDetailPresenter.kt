/*
 * Loads one interview's detail and hands it to the view. getInterViewDetail shows the loading
 * view, calls the data source, and then dismisses the loading view before passing on either the
 * detail or the error message.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.interview.InterViewDetail
import com.solmera.data.repository.datasource.business.BusinessDataSource
import com.solmera.data.repository.datasource.business.IInterViewDataSource
import com.solmera.oa.business.contract.InterViewDetailContract

class InterViewDetailPresenter(val mView: InterViewDetailContract.View) : InterViewDetailContract.Presenter {


    val dataSource :IInterViewDataSource

    init {
        dataSource= BusinessDataSource()
        // Registers this presenter with the view so the view can call back into it.
        mView.setPresenter(this);
    }


    override fun getInterViewDetail(id: Int) {
        mView.showLoadingView()
        dataSource.getInterViewDetail(id, object : AppCallback<InterViewDetail>(){
            override fun onSuccess(data: InterViewDetail) {
                // Both callbacks dismiss the loading view before reporting, so it never stays open
                // after a response.
                mView.dismissLoadingView()
                mView.processComplete(data)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }
        })
    }


    override fun start() {

    }

}
