/*
 * Receives a gold task by sending its id with the user's answers, then fetches that task's status
 * and passes it to the view as an integer. The loading indicator covers only the receive request;
 * the status lookup runs without it.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.gold.GoldReceiveTaskBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldTaskReceiveContract

class GoldTaskReceivePresenter(private val mView: GoldTaskReceiveContract.View) :
    GoldTaskReceiveContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldReceivePresenter(this)
    }

    override fun receiveTask(taskId: String, answers: Array<String>) {
        mView.showLoadingView()
        dataSource.receiveTask(taskId, answers, object : AppCallback<GoldReceiveTaskBean>() {
            override fun onSuccess(data: GoldReceiveTaskBean) {
                mView.showToast("任务领取成功")
                mView.dismissLoadingView()
                // Status is requested only after a successful receive, using the same taskId.
                refreshReceiveTaskStatus(taskId)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

    override fun refreshReceiveTaskStatus(taskId: String) {
        dataSource.getReceiveTaskStatus(taskId, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                // info is parsed with toInt, so it must hold a decimal integer string; other text
                // throws NumberFormatException.
                mView.receiveTaskSuccess(data.info.toInt())
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
