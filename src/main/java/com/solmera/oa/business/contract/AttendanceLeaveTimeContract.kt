/*
 * Connects a leave-time view to a presenter whose single no-argument request has its LeaveTimeApi
 * result handled by getLeaveTimeSuccess.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.LeaveTimeApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceLeaveTimeContract {
    interface View : BaseLoadView {
        fun setAttendanceLeaveTimePresenter(presenter: Presenter)

        fun getLeaveTimeSuccess(data: LeaveTimeApi)

    }

    interface Presenter {

        /**
         * 获取假期时长详情
         */
        fun getLeaveTime()
    }
}
