/*
 * Pairs a presenter that fetches the feedback history for an id with a view that receives the
 * non-null history bean or a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean
import com.solmera.oa.base.BasePresenter

interface RecruitFbHistoryContract {
    interface Presenter : BasePresenter {
        fun getDate(id: String)
    }

    interface View {
        fun setRecruitListPresenter(presenter: Presenter)
        fun processListComplete(data: RecruitFbHistoryBean)
        fun processFailure(msg: String)
    }
}
