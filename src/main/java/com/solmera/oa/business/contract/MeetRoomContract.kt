/*
 * Pairs a presenter that loads one meeting room by id with a view that receives the room, possibly
 * null, or a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.recruit.MeetRoomBean
import com.solmera.oa.base.BasePresenter

interface MeetRoomContract {
    interface Presenter : BasePresenter {
        fun getMeetRoom(id: String)
    }

    interface View {
        fun setMRPresenter(presenter: Presenter)
        fun processDetailComplete(data: MeetRoomBean?)
        fun processFailure(msg: String)
        fun showLoadingView()
        fun dismissLoadingView()
    }
}
