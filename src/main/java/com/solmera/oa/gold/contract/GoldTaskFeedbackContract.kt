/*
 * Sends feedback text for a task; the view declares no result callback of its own.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldTaskFeedbackContract {
    interface View : BaseLoadView {
        fun setGoldTaskFeedbackPresenter(presenter: Presenter)
    }

    interface Presenter {
        fun feedback(taskId: String, content: String)
    }

}
