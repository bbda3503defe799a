/*
 * Connects a person KPI list view to a presenter that pages by date, Int state and department id,
 * or searches by text. Results arrive as a nullable KpiPersonListBean.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.oa.base.BasePresenter

interface KpiPersonListContract {
    interface View{

        fun setPersonPresenter(presenter: Presenter)

        fun processDeptComplete(data: KpiPersonListBean?)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{
        fun getDepartList(page: Int, date: String, state: Int, deptId: String)

        fun search(date: String, deptId: String, search: String)
    }
}
