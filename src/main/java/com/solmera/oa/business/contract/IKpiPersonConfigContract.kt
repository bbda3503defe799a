/*
 * Connects a person KPI config view to a presenter that loads config by a type string. Its result
 * is a KpiDepartConfig, and initData takes a date and a department id.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.oa.base.BasePresenter

interface IKpiPersonConfigContract {
    interface View{

        fun showLoadingView()

        fun dismissLoadingView()

        fun setConfigPresenter(presenter: Presenter)

        fun processDeptComplete(config: KpiDepartConfig)

        fun initData(date: String, deptId: String)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{
        fun getConfig(type:String)
    }
}
