/*
 * Pairs a presenter that makes two separate requests, one for the schedule and one for the
 * signed-in people, with a view that has a callback for each result.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.recruit.RecruitCountBean
import com.solmera.data.model.bean.recruit.RecruitListBean
import com.solmera.oa.base.BasePresenter
import com.solmera.oa.business.adapter.RecruitScheduleAdapter

interface RecruitListContract {
    interface Presenter : BasePresenter {
        fun getDate()
        fun getSignPeopleList()
    }

    interface View {
        fun setRecruitListPresenter(presenter: Presenter)
        /**
         * The schedule arrives already grouped into adapter sections, ready for the list.
         */
        fun processListComplete(data: java.util.ArrayList<RecruitScheduleAdapter.RecruitScheduleSection>)
        /**
         * The counts may be null, so the view has to handle their absence.
         */
        fun processCountComplete(data: RecruitCountBean?)
        fun processSignListComplete(data: java.util.ArrayList<RecruitListBean.InfoBean.ListBean>)
        fun processFailure(msg: String)
    }
}
