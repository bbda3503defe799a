/*
 * Presenter for the interview notice configuration page. getConfig loads the notice configuration
 * and turns its detail entries into PersonPicker choices for the view. notice checks the chosen
 * interviewer and time before sending the notice request. Both requests show the loading view and
 * dismiss it in every callback.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.recruit.RecruitNoticeBean
import com.solmera.data.repository.datasource.business.IRecruitDataSource
import com.solmera.data.repository.datasource.business.RecruitDataSource
import com.solmera.oa.business.contract.RecruitNoticeConfigContract
import com.solmera.oa.business.presentation.recruit.PersonPicker

/**
 * 面试通知配置页面
 */
class RecruitNoticeConfigPresenter(val mView: RecruitNoticeConfigContract.View) : RecruitNoticeConfigContract.Presenter {

    val dataSource: IRecruitDataSource

    init {
        dataSource = RecruitDataSource()
        mView.setConfigPresenter(this)
    }

    override fun start() {
    }

    override fun getConfig(id: Int) {
        mView.showLoadingView()
        // The detail list is filtered to entries with IV_STATE equal to 1, and each one becomes a
        // PersonPicker of IV_NAME and ID. If info or detail is null, the view receives an empty
        // list.
        dataSource.getNoticeConfig(id, object : AppCallback<RecruitNoticeBean>() {

            override fun onSuccess(data: RecruitNoticeBean) {
                mView.dismissLoadingView()
                val mPersonData = ArrayList<PersonPicker>()
                if (data.info != null) {
                    if (data.info.detail != null) {
                        // The filtered list is written back into the response bean, so the bean
                        // keeps only active entries. For example, states 1, 0, 1 leave two entries
                        // and give two pickers.
                        data.info.detail = data.info.detail.filter { it.IV_STATE == 1 }
                        data.info.detail.forEach {
                            val name = it.IV_NAME
                            val id = it.ID
                            mPersonData.add(PersonPicker(name, id))
                        }
                    }
                }
                mView.processConfigComplete(mPersonData)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }
        })
    }

    override fun notice(id: String, agentId: String, time: String) {

        // The string "0" is treated as no interviewer selected. The id check runs first, so with
        // both fields unset only the interviewer message appears, and no loading view or request
        // starts.
        if ("0" == id) {
            mView.processFailure("请选择面试官")
        } else if (time.isEmpty()) {
            mView.processFailure("请选择时间")
        } else {
            mView.showLoadingView()
            dataSource.notice(id, agentId, time, object : AppCallback<CompatMsgBean>() {
                override fun onSuccess(data: CompatMsgBean) {
                    mView.dismissLoadingView()
                    // The view receives the info text from the CompatMsgBean response.
                    mView.processNoticeComplete(data.info)
                }

                override fun onFailure(data: String) {
                    mView.dismissLoadingView()
                    mView.processFailure(data)
                }

            })
        }
    }
}
