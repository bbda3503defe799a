/*
 * Fetches the comments of one task and passes them to the view together with the isScroll flag the
 * caller supplied. The presenter registers itself with the view on creation, and failures are
 * shown as toasts.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldTaskCommentBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldTaskCommentContract

/**
 * @desc: 查看任务评论
 */

class GoldTaskCommentPresenter(val mView: GoldTaskCommentContract.View) : GoldTaskCommentContract.Presenter {
    /**
     * Public here, unlike the private data source in the sibling presenters.
     */
    val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldTaskCommentPresenter(this)
    }

    /**
     * Only the task id goes to the data source, with no page number. isScroll is never sent and is
     * only echoed back with the result.
     */
    override fun getTaskComments(taskId: String, isScroll: Boolean) {
        dataSource.getTaskComment(taskId, object : AppCallback<GoldTaskCommentBean>() {
            override fun onSuccess(data: GoldTaskCommentBean) {
                mView.processTaskCommentComplete(data, isScroll)
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

}
