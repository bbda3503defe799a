/*
 * Drives the attendance sign screen with three independent requests: the sign list, the sign
 * action and the MAC list. Each one forwards its AppCallback result to the view. Only sign shows a
 * loading view, which it dismisses on both outcomes before passing data.info to processSignSuccess
 * or showing the error as a toast. Failures of the other two requests are only shown as a toast.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.attendance.AttendanceMacApi
import com.solmera.data.model.bean.attendance.AttendanceSignListApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceSignContract

class AttendanceSignPresenter(private val mView: AttendanceSignContract.View) : AttendanceSignContract.Presenter {

    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setAttendanceSignPresenter(this)
    }

    override fun getSignList() {
        dataSource.getSignList(object : AppCallback<AttendanceSignListApi>() {
            override fun onSuccess(data: AttendanceSignListApi) {
                mView.processSignListSuccess(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun sign(date: Long) {
        mView.showLoadingView()
        // The Long is sent as its decimal string, so 12345 becomes "12345".
        dataSource.sign(date.toString(), object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                // Only the info field of the returned message bean reaches the view.
                mView.processSignSuccess(data.info)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.showToast(data)
            }
        })
    }

    override fun getMacs() {
        dataSource.getMacs(object : AppCallback<AttendanceMacApi>() {
            override fun onSuccess(data: AttendanceMacApi) {
                mView.processMacs(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

}
