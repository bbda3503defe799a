/*
 * Connects an attendance sign-in view with its presenter, which fetches a MAC list and the sign
 * list and submits a sign with a Long date. Each request has a matching view callback.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.AttendanceMacApi
import com.solmera.data.model.bean.attendance.AttendanceSignListApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceSignContract {
    interface View : BaseLoadView {
        fun setAttendanceSignPresenter(presenter: Presenter)

        fun processMacs(data: AttendanceMacApi)

        fun processSignListSuccess(data: AttendanceSignListApi)

        fun processSignSuccess(data: String)

        fun processSignFail()
    }

    interface Presenter {

        fun getMacs()

        fun getSignList()

        fun sign(date: Long)
    }
}
