/*
 * Requests the user's leave time from the attendance data source. It hands the LeaveTimeApi result
 * to the view, or shows the failure message as a toast. It registers itself with the view on
 * construction and keeps no other state.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.LeaveTimeApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceLeaveTimeContract

class AttendanceLeaveTimePresenter(private val mView: AttendanceLeaveTimeContract.View) : AttendanceLeaveTimeContract.Presenter {

    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setAttendanceLeaveTimePresenter(this)
    }

    override fun getLeaveTime() {
        dataSource.getLeaveTime(object : AppCallback<LeaveTimeApi>() {
            override fun onSuccess(data: LeaveTimeApi) {
                mView.getLeaveTimeSuccess(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
