/*
 * Presenter that submits recruitment feedback for a talent. It calls feedbackTalent on a
 * BusinessDataSource used through its ITalentPoolDataSource interface. On success it updates the
 * view and posts a RecruitEventBus event on the default EventBus, so other registered subscribers
 * learn of the change.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.business.BusinessDataSource
import com.solmera.data.repository.datasource.business.ITalentPoolDataSource
import com.solmera.oa.business.contract.RecruitFeedbackContract
import com.solmera.oa.eventbus.RecruitEventBus
import org.greenrobot.eventbus.EventBus

/**
 * 招聘反馈presenter
 */
class RecruitFeedbackPresenter(val mView: RecruitFeedbackContract.View) : RecruitFeedbackContract.Presenter {

    val talentPoolDataSource: ITalentPoolDataSource

    init {
        talentPoolDataSource = BusinessDataSource()
        mView.setRecruitFeedbackPresenter(this)
    }

    override fun feedback(id: String,status:Int, comment: String) {
        mView.showLoadingView()
        // The status is sent with the request and kept by the callback. The view is told this
        // requested status, not a value read from the CompatMsgBean response.
        talentPoolDataSource.feedbackTalent(id, status,comment, object : AppCallback<CompatMsgBean>() {

            override fun onSuccess(data: CompatMsgBean?) {
                mView.dismissLoadingView()
                mView.processFeedbackComplete(status)

                // The event is posted only after the view has been updated, and only on success.
                // The value 1 is the code carried to RecruitEventBus subscribers.
                EventBus.getDefault().post(RecruitEventBus(1))
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }

        })
    }

    override fun start() {

    }
}
