/*
 * Loads attendance cycle and calendar data for the calendar screen and passes each AppCallback
 * result straight to the view. The two requests are independent and keep no state between calls.
 * getCalendar takes a date string and reports failure through processCalendarFail. getCycleList
 * reports only success.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceCalendarContract

class AttendanceCalendarPresenter(private val mView: AttendanceCalendarContract.View) : AttendanceCalendarContract.Presenter {
    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        // The presenter registers with the view on construction, after dataSource is initialized.
        mView.setAttendanceCalendarPresenter(this)
    }

    override fun getCycleList() {
        dataSource.getCycleList(object : AppCallback<AttendanceCycleApi>() {

            override fun onSuccess(data: AttendanceCycleApi) {
                mView.processCycleList(data)
            }

            override fun onFailure(data: String) {
            }
        })
    }

    override fun getCalendar(date: String) {
        dataSource.getCalendar(date, object : AppCallback<AttendanceCalendarApi>() {
            override fun onSuccess(data: AttendanceCalendarApi) {
                mView.processCalendar(data)
            }

            override fun onFailure(data: String) {
                // The error text from the callback is dropped here; the view is only told that the
                // calendar request failed.
                mView.processCalendarFail()
            }
        })
    }

}
