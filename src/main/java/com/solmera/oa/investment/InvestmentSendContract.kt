/*
 * Defines the send pairing for a project: the Presenter can call sendNoticeOrVote, sendVote or
 * sendFFConfirm. The View has a completion callback for each of these, a processFailNoView
 * callback, and a setter for its presenter.
 */
package com.solmera.oa.investment

import com.solmera.data.model.bean.investment.InvestmentBean
import com.solmera.oa.base.BaseLoadView

interface InvestmentSendContract {
    interface View : BaseLoadView {
        fun setInvestmentSendPresenter(presenter: Presenter)
        fun processSendFFConfirmComplete(data: InvestmentBean)
        fun processSendNoticeOrVoteComplete(data: InvestmentBean)
        fun processSendVoteComplete(data: InvestmentBean)
        fun processFailNoView()
    }

    interface Presenter {
        fun sendNoticeOrVote(proID: String, action: String, meetingID:String, uid: String)
        fun sendVote(proID: String, remarks: String, opinion: String)
        fun sendFFConfirm(proID: String, remarks: String, opinion: String, opType: String)
    }
}
