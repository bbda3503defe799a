/*
 * Connects a KPI target detail view to a presenter that loads one target by String id; the result
 * bean may be null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.oa.base.BasePresenter

interface KpiTargetDetailContract {
    interface View{

        fun setTargetPresenter(presenter: Presenter)

        fun processTargetComplete(items: KpiTargetDetailBean?)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{

        fun getTargetDetail(id: String)
    }
}
