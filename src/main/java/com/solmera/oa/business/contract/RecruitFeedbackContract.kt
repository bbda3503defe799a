/*
 * Pairs a presenter that submits a status and a comment for an id with a view that shows progress
 * and learns the outcome.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter

interface RecruitFeedbackContract {
    interface Presenter : BasePresenter {
        fun feedback(id: String, status: Int, comment: String)
    }

    interface View {
        fun setRecruitFeedbackPresenter(presenter: Presenter)
        /**
         * Receives a status code that is compared against the constants in the companion object
         * below.
         */
        fun processFeedbackComplete(status: Int)
        fun processFailure(msg: String)
        fun showLoadingView()
        fun dismissLoadingView()

        companion object {
            val FEEDBACK_STATUS_FIT = 1 //适合
            val FEEDBACK_STATUS_NOT_FIT = 2 //不适合
        }
    }
}
