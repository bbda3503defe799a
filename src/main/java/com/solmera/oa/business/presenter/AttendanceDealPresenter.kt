/*
 * Sends approval decisions for attendance forms, either one at a time or as a batch, and loads a
 * form's detail, showing a loading view around each request. After a successful deal or dealAll,
 * it posts an Intent and a MessageEventBus on the default EventBus before telling the view. On
 * failure it shows the error as a toast and calls processDealFail. getDetail only hands a success
 * result to the view; its failures appear only as a toast.
 */
package com.solmera.oa.business.presenter

import android.content.Intent
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.AttendanceDealApi
import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.data.model.bean.attendance.DealAllApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceDealContract
import com.solmera.oa.eventbus.MessageEventBus
import org.greenrobot.eventbus.EventBus

class AttendanceDealPresenter(private val mView: AttendanceDealContract.View) : AttendanceDealContract.Presenter {

    override fun deal(form_id: String, op: String) {
        mView.showLoadingView()
        // The view's isApplyMan answer is read when the call is made and sent as the string "true"
        // or "false".
        dataSource.deal(form_id, op, if (mView.isApplyMan()) "true" else "false", object : AppCallback<AttendanceDealApi>() {
            override fun onSuccess(data: AttendanceDealApi) {
                EventBus.getDefault().post(Intent("com.solmera.oa.attendance.action"))
                EventBus.getDefault().post(MessageEventBus(0, ""))
                mView.processDealSuccess(op)
                // Here the loading view is dismissed last, after the view has handled the outcome.
                mView.dismissLoadingView()
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processDealFail()
                mView.dismissLoadingView()
            }
        })
    }

    override fun dealAll(form_id: Array<String>) {
        mView.showLoadingView()
        dataSource.dealArray(form_id, object : AppCallback<DealAllApi>() {
            override fun onSuccess(data: DealAllApi) {
                EventBus.getDefault().post(Intent("com.solmera.oa.attendance.action"))
                EventBus.getDefault().post(MessageEventBus(0, ""))
                // A batch has no single op, so processDealSuccess receives an empty string.
                mView.processDealSuccess("")
                mView.dismissLoadingView()
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processDealFail()
                mView.dismissLoadingView()
            }
        })
    }

    override fun getDetail(form_id: String) {
        mView.showLoadingView()
        dataSource.getDealDetail(form_id, object : AppCallback<AttendanceDealDetailApi>() {
            override fun onSuccess(data: AttendanceDealDetailApi) {
                mView.dismissLoadingView()
                mView.processDetailSuccess(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.dismissLoadingView()
            }
        })
    }

    /**
     * Declared before the init block, so it is already initialized when the view receives this
     * presenter.
     */
    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setAttendanceDealPresenter(this)
    }
}
