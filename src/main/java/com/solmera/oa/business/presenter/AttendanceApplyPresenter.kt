/*
 * Connects the attendance apply screen to the attendance data source, passing each request's
 * arguments along with an AppCallback whose result goes back to the view. getHours has separate
 * view methods for success and failure and shows no loading view. apply shows a loading view and
 * hides it on both outcomes. On success it also broadcasts an Intent on the default EventBus
 * before giving the result to the view.
 */
package com.solmera.oa.business.presenter

import android.content.Intent
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceApplyContract
import org.greenrobot.eventbus.EventBus

class AttendanceApplyPresenter(private val mView: AttendanceApplyContract.View) : AttendanceApplyContract.Presenter {

    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        // The presenter registers itself with the view while it is being built, after dataSource
        // is set, so the view can call back at once.
        mView.setAttendanceApplyPresenter(this)
    }


    override fun getHours(startTime: String, endTime: String, type: Int) {
        dataSource.getHours(startTime, endTime, type, object : AppCallback<GetHoursApi>() {
            override fun onSuccess(data: GetHoursApi) {
                mView.processGetHoursComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processGetHoursFail(data)
            }
        })
    }

    override fun apply(startTime: String, endTime: String, type: Int, reason: String, mobile: String, edc_date: String) {
        // Both callback paths below dismiss this loading view, so it is hidden again whichever way
        // the request ends.
        mView.showLoadingView()
        dataSource.apply(startTime, endTime, type, reason, mobile, edc_date, object : AppCallback<ApplyApi>() {
            override fun onSuccess(data: ApplyApi) {
                mView.dismissLoadingView()
                // The Intent is posted before processApplyComplete runs, so EventBus subscribers
                // for this action are reached before the view handles the result.
                EventBus.getDefault().post(Intent("com.solmera.oa.attendance.apply"))
                mView.processApplyComplete(data)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

}
