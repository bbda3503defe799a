/*
 * Connects a person KPI evaluation view to a presenter that saves a rate bean or submits with a
 * period, a nullable limit and a Boolean flag. The view declares a single success callback,
 * processEvaComplete, which takes a String.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonRateBean
import com.solmera.oa.base.BasePresenter

interface KpiPersonEvaContract {
    interface View{

        fun showLoadingView()

        fun dismissLoadingView()

        fun setEvaPresenter(presenter: Presenter)

        fun processEvaComplete(data: String)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{
        fun saveEva(id: Int, rateBean: KpiPersonRateBean)

        fun submitEva(id: Int, dId: String, quarter: Int, year: Int, limit: KpiPersonLimit?, kpiid: Boolean)
    }
}
