/*
 * Connects a comment detail view to a presenter that fetches one comment by cId and returns it
 * through processCommentComplete.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldCommentDetailBean
import com.solmera.oa.base.BaseLoadView

interface GoldCommentDetailContract {
    interface View : BaseLoadView {
        fun setGoldCommentPresenter(presenter: Presenter)
        fun processCommentComplete(data: GoldCommentDetailBean)
    }

    interface Presenter {
        fun getCommentDetail(cId: String)
    }

}
