/*
 * Presenter for the meeting room detail screen. It registers with the view, then loads one room's
 * detail by id from the recruit data source, wrapping the request in the view's loading indicator.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.data.repository.datasource.business.IRecruitDataSource
import com.solmera.data.repository.datasource.business.RecruitDataSource
import com.solmera.oa.business.contract.MeetRoomContract

/**
 * 会议室详情presenter
 *
 */
class MeetRoomPresenter(val mView: MeetRoomContract.View) : MeetRoomContract.Presenter {

    val dataSource: IRecruitDataSource

    init {
        dataSource = RecruitDataSource()
        mView.setMRPresenter(this)
    }

    override fun start() {
    }

    override fun getMeetRoom(id: String) {
        // The loading view is shown before the request starts. Each callback dismisses it before
        // reporting, so the indicator closes on both success and failure.
        mView.showLoadingView()
        dataSource.getMeetRoomDetail(id, object : AppCallback<MeetRoomBean>() {
            override fun onSuccess(data: MeetRoomBean?) {
                mView.dismissLoadingView()
                mView.processDetailComplete(data)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }

        })
    }
}
