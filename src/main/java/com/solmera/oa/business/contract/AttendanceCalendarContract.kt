/*
 * Pairs an attendance calendar view with its presenter: the presenter asks for the cycle list or
 * for the calendar of a date string. The view takes each result, and a calendar failure, through
 * its own callbacks.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceCalendarContract {
    interface View : BaseLoadView {
        fun setAttendanceCalendarPresenter(presenter: Presenter)

        fun processCycleList(data: AttendanceCycleApi)

        fun processCalendar(data: AttendanceCalendarApi)

        fun processCalendarFail()

    }

    interface Presenter {

        fun getCycleList()

        fun getCalendar(date: String)
    }
}
