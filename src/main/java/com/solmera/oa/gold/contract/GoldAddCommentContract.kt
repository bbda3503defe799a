/*
 * Pairs a comment-posting view with its presenter. The view gets the presenter through its setter,
 * calls addComment with the task, reply target, mark and anonymity flag, and is told of the result
 * through processAddCommentSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldAddCommentContract {
    interface View : BaseLoadView {
        fun setGoldAddCommentPresenter(presenter: Presenter)
        fun processAddCommentSuccess()
    }

    interface Presenter {
        fun addComment(taskId: String,
                       reply_comment_id: String,
                       reply_uid: String,
                       mark: String,
                       comment: String,
                       pId: String,
                       isAnonymous: Boolean)
    }

}
