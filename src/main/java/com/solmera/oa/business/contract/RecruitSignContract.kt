/*
 * Pairs a presenter that signs in with a meeting room and a time, all passed as strings, with a
 * view that handles progress, a string result and failures.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter

interface RecruitSignContract {
    interface Presenter : BasePresenter {
        fun sign(id: String, meetRoom: String, time: String)
    }

    interface View {
        fun setSignPresenter(presenter: Presenter)
        fun processSignComplete(data: String)
        fun processFailure(msg: String)
        fun showLoadingView()
        fun dismissLoadingView()
    }
}
