/*
 * Connects a KPI limit view to a presenter that loads limits by date and department id. Loading
 * state uses startLoad and stopLoad, and the result may be null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.oa.base.BasePresenter

interface KpiLimitContract {
    interface View{


        fun setLimitPresenter(presenter: Presenter)

        fun processLimitComplete(data: KpiPersonLimit?)

        fun processFailure(msg: String)

        fun startLoad()

        fun stopLoad()
    }

    interface Presenter : BasePresenter{

        fun getLimit(date: String, deptId: String)
    }
}
