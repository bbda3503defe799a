/*
 * Declares a single statistic request that takes a module string; here the presenter extends
 * BasePresenter and the view extends nothing.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter

interface AttendanceStatisticContract {
    interface View {
        fun setAttendanceStatisticPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter {

        fun statistic(module: String)
    }
}
