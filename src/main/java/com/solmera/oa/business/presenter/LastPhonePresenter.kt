/*
 * Presenter that asks the attendance data source for the last phone record and passes the
 * LastPhoneApi result to the view. It registers itself with the view in its init block.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.LastPhoneContract

class LastPhonePresenter(private val mView: LastPhoneContract.View) : LastPhoneContract.Presenter {

    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setLastPhonePresenter(this)
    }

    override fun getLastPhone() {
        dataSource.getLastPhone(object : AppCallback<LastPhoneApi>() {

            override fun onSuccess(data: LastPhoneApi) {
                mView.processLastPhoneComplete(data)
            }

            override fun onFailure(data: String) {
                // A failure is shown only as a toast through showToast, not through a
                // failure-processing callback.
                mView.showToast(data)
            }

        })
    }
}
