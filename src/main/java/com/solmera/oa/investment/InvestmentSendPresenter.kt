/*
 * Forwards three kinds of investment send request from the view to an investment data source and
 * passes each asynchronous result back to the view. The constructor hands the presenter to the
 * view, so the view holds it before any request is made. Each method builds its own callback: on
 * success the result goes to a view handler matching that request, and on failure the message is
 * shown as a toast and then processFailNoView is called. The only state is the view reference and
 * a data source that each presenter creates for itself.
 */
package com.solmera.oa.investment

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.investment.InvestmentBean
import com.solmera.data.repository.datasource.investment.IInvestmentDataSource
import com.solmera.data.repository.datasource.investment.InvestDataSource

class InvestmentSendPresenter(private val mView: InvestmentSendContract.View) : InvestmentSendContract.Presenter {

    /**
     * Built directly here rather than passed in, so every presenter instance gets its own data
     * source.
     */
    private val dataSource: IInvestmentDataSource  = InvestDataSource()

    init {
        // Runs while the presenter is still being constructed, so the view receives this instance
        // before the constructor returns.
        mView.setInvestmentSendPresenter(this)
    }

    override fun sendNoticeOrVote(proID: String, action: String, meetingID: String, uid: String) {
        dataSource.sendNoticeOrVoteData(proID, action, meetingID, uid, object : AppCallback<InvestmentBean>() {
            override fun onSuccess(data: InvestmentBean) {
                mView.processSendNoticeOrVoteComplete(data)
            }

            // The same failure order is used in every method: the message string is shown first,
            // then the view is told to handle the failure.
            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processFailNoView()
            }
        })
    }

    override fun sendVote(proID: String, remarks: String, opinion: String) {
        dataSource.sendVoteData(proID, remarks, opinion, object : AppCallback<InvestmentBean>() {
            override fun onSuccess(data: InvestmentBean) {
                mView.processSendVoteComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processFailNoView()
            }
        })
    }

    /**
     * opType is passed through unchanged; only the success handler differs from sendVote.
     */
    override fun sendFFConfirm(proID: String, remarks: String, opinion: String, opType: String) {
        dataSource.sendFFConfirm(proID, remarks, opinion, opType, object : AppCallback<InvestmentBean>() {
            override fun onSuccess(data: InvestmentBean) {
                mView.processSendFFConfirmComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processFailNoView()
            }
        })
    }


}
