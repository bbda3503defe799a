/*
 * Runs two actions on a task through the same data-source call, optionMineTask, and tells them
 * apart by an action string. Cancel sends an empty content argument, and feedback sends the
 * caller's text. Both show the loading indicator first. On success they toast a fixed message and
 * call processActionSuccess; on failure they dismiss the indicator and toast the error text.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldOpTaskContract

class GoldOpTaskPresenter(private val mView: GoldOpTaskContract.View) : GoldOpTaskContract.Presenter {
    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldOpTaskPresenter(this)
    }

    override fun cancel(id: String) {
        mView.showLoadingView()
        // The action string and the third argument together select the operation; cancel carries
        // no content, so an empty string is sent.
        dataSource.optionMineTask(id, "cancel", "", object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.showToast("任务撤销成功")
                mView.dismissLoadingView()
                // Here the indicator is dismissed before processActionSuccess; feedback below
                // calls them in the opposite order.
                mView.processActionSuccess()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }

        })
    }

    override fun feedback(id: String, feedback: String) {
        mView.showLoadingView()
        // Same endpoint as cancel, with the feedback text passed unmodified as the third argument;
        // nothing here checks it for blank input.
        dataSource.optionMineTask(id, "feedback", feedback, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.showToast("任务反馈成功")
                mView.processActionSuccess()
                mView.dismissLoadingView()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

}
