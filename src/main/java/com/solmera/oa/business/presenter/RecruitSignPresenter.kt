/*
 * Validates a recruit sign request, sends it to the recruit data source and drives the view's
 * loading, success and failure states. The presenter registers itself with its view while it is
 * being constructed. A successful sign shows the returned info text and posts RecruitEventBus(3)
 * on the default EventBus.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.business.IRecruitDataSource
import com.solmera.data.repository.datasource.business.RecruitDataSource
import com.solmera.oa.business.contract.RecruitSignContract
import com.solmera.oa.eventbus.RecruitEventBus

import org.greenrobot.eventbus.EventBus

class RecruitSignPresenter(val mView: RecruitSignContract.View) : RecruitSignContract.Presenter {

    val dataSource: IRecruitDataSource = RecruitDataSource()

    init {
        mView.setSignPresenter(this)
    }

    override fun start() {
    }

    override fun sign(id: String, meetRoom: String, time: String) {
        // The id is checked first, so if both id and meetRoom are empty, only the interviewer
        // message is shown. The time is never checked.
        when {
            id.isEmpty() -> mView.processFailure("面试人员不可以为空")
            meetRoom.isEmpty() -> mView.processFailure("会议室不可以为空")
            else -> {
                mView.showLoadingView()
                dataSource.sign(id, meetRoom, time, object : AppCallback<CompatMsgBean>() {
                    override fun onSuccess(data: CompatMsgBean) {
                        mView.dismissLoadingView()
                        mView.processSignComplete(data.info)
                        EventBus.getDefault().post(RecruitEventBus(3))
                    }

                    override fun onFailure(data: String) {
                        mView.dismissLoadingView()
                        mView.processFailure(data)
                    }
                })
            }
        }
    }
}
