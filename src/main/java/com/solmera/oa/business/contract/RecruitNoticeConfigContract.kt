/*
 * Pairs a presenter that loads a notice configuration and sends a notice with an agent id and a
 * time with a view that receives people to pick from, a message, or an error.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter
import com.solmera.oa.business.presentation.recruit.PersonPicker

import java.util.ArrayList

interface RecruitNoticeConfigContract {
    interface Presenter : BasePresenter {
        /**
         * Takes an Int id, while notice below takes its ids as Strings.
         */
        fun getConfig(id: Int)
        fun notice(id: String, agentId: String, time: String)
    }

    interface View {
        fun setConfigPresenter(presenter: Presenter)
        fun processConfigComplete(data: ArrayList<PersonPicker>)
        fun processNoticeComplete(msg: String)
        fun processFailure(msg: String)
        fun showLoadingView()
        fun dismissLoadingView()
    }
}
