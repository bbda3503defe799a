/*
 * Connects a person KPI detail view to a presenter that loads by id, year, quarter, search, state
 * and team id. The result callback carries an Int id beside the detail.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.oa.base.BasePresenter

interface KpiPersonDetailContract {
    interface View{

        fun setPersonPresenter(presenter: Presenter)

        fun processDeptComplete(items: KpiPersonDetail, id: Int)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{

        fun getPersonDetail(id: Int, year: Int, quarter: Int, search: String, state: String, teamId: String)
    }
}
