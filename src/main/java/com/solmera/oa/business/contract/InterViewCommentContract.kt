/*
 * Connects an interview comment view to a presenter that loads the comments for an id and all
 * InterViewConfig entries. Each load has its own result callback.
 */
package com.solmera.oa.business.contract

import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.recruit.RecruitCommentListBean
import com.solmera.oa.base.BasePresenter

interface InterViewCommentContract {
    interface View {
        /**
         * Takes a nullable presenter, so implementations must accept null.
         */
        fun setCommentPresenter(presenter: Presenter?)

        fun processListComplete(data: RecruitCommentListBean)

        fun processConfigListComplete(data: List<InterViewConfig>)

        fun processFailure(msg: String)

    }

    interface Presenter : BasePresenter{
        fun getCommentList(id: String)

        fun getAllConfig()
    }
}
