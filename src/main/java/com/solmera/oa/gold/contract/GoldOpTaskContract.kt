/*
 * Two task actions, cancel and feedback by id, share one callback, processActionSuccess, so that
 * callback alone does not say which action finished.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldOpTaskContract {
    interface View : BaseLoadView {
        fun setGoldOpTaskPresenter(presenter: Presenter)
        fun processActionSuccess()
    }

    interface Presenter {
        fun cancel(id: String)
        fun feedback(id: String, feedback: String)
    }

}
