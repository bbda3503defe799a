/*
 * Connects a department KPI config view to a presenter whose getConfig and getProSet take no
 * arguments. The view takes the date, business id and department id through initData and receives
 * a KpiDepartConfig.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.oa.base.BasePresenter

interface IKpiDepartConfigContract {
    interface View{

        fun showLoadingView()

        fun dismissLoadingView()

        fun setConfigPresenter(presenter: Presenter)

        fun processDeptComplete(config: KpiDepartConfig)

        fun initData(date:String,businessId:String,deptId:String)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{
        fun getConfig()

        fun getProSet()
    }
}
