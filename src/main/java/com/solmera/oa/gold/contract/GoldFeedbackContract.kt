/*
 * Lets a view submit free-text feedback through its presenter and be told of success via
 * feedbackSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldFeedbackContract {
    interface View : BaseLoadView {
        fun setGoldFeedbackPresenter(presenter: Presenter)
        fun feedbackSuccess()
    }

    interface Presenter {
        fun feedback(content: String)
    }

}
