/*
 * Connects a KPI target list view to a presenter that lists by date, String state and department
 * id, or searches by text. Results arrive as a nullable KpiTargetListBean.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.oa.base.BasePresenter

interface KpiTargetListContract {
    interface View{

        fun setTargetPresenter(presenter: Presenter)

        fun processTargetComplete(data: KpiTargetListBean?)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{

        fun getTargetList(date: String, state: String, deptId: String)

        fun search(date: String, deptId: String, search: String)

    }
}
