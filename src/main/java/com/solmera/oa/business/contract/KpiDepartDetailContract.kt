/*
 * Connects a department KPI detail view to a presenter that loads the detail by id and date,
 * audits it, and saves, submits or validates the input cards. The view gets detail, per-position
 * limit and submit-complete callbacks.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.base.BasePresenter
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter

interface KpiDepartDetailContract {
    interface View{

        /**
         * Holds four distinct Int codes from 1 to 4, one each for save, submit, reject and agree.
         * Because they are non-const vals, Java code reads them through Companion getters such as
         * getTYPE_SAVE.
         */
        companion object {
            val TYPE_SAVE = 1
            val TYPE_SUBMIT = 2
            val TYPE_REJECTED = 3
            val TYPE_AGREE = 4
        }

        fun showLoadingView()

        fun dismissLoadingView()

        fun setDetailPresenter(presenter: Presenter)

        fun processDeptComplete(data: KpiDepartDetailBean)

        fun processFailure(msg: String)

        fun processLimit(msg: String,position:Int)

        fun processSubmitComplete(type:Int)
    }

    interface Presenter : BasePresenter{
        fun getDepartDetail(id: Int,date:String)

        fun auditDeptKpi(id: Int, isAgree: Boolean, content: String, rate: String)

        fun saveDepartDetail(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int, id:Int)

        fun submitDepartDetail(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int, id:Int)

        /**
         * Returns a Boolean for the same cards, department id and form id that save and submit
         * take, but has no id argument.
         */
        fun validation(data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>, deptId: Int, formId: Int):Boolean
    }
}
