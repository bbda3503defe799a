/*
 * Loads comments for a task. The isScroll flag appears both in the getTaskComments request and in
 * processTaskCommentComplete, alongside the comment data.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldTaskCommentBean
import com.solmera.oa.base.BaseLoadView

interface GoldTaskCommentContract {
    interface View : BaseLoadView {
        fun setGoldTaskCommentPresenter(presenter: Presenter)
        fun processTaskCommentComplete(data: GoldTaskCommentBean, isScroll: Boolean)
    }

    interface Presenter {
        fun getTaskComments(taskId: String, isScroll: Boolean)
    }

}
