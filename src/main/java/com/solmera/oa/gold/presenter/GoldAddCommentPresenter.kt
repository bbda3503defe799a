/*
 * Sends a new comment or reply through the gold data source for the add-comment view, which the
 * presenter binds to itself on construction.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldAddCommentContract

class GoldAddCommentPresenter(private val mView: GoldAddCommentContract.View) : GoldAddCommentContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldAddCommentPresenter(this)
    }

    override fun addComment(taskId: String, reply_comment_id: String, reply_uid: String, mark: String, comment: String, pId: String, isAnonymous: Boolean) {
        // The loading view goes up before the request and is dismissed first in both the success
        // and failure callbacks.
        mView.showLoadingView()
        dataSource.addComment(taskId, reply_comment_id, reply_uid, mark, comment, pId, isAnonymous, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                mView.showToast(data.info)
                // Only on success is the view told to finish. A failure just toasts the error text
                // and leaves the view as it was.
                mView.processAddCommentSuccess()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

}
