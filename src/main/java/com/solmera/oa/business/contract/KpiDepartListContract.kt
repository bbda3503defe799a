/*
 * Connects a department KPI list view to a presenter whose getDepartList and submitAll take no
 * arguments. The view exposes the department id, business id and date through its provider methods
 * and receives adapter sections.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter
import com.solmera.oa.business.adapter.KpiDepartListAdapter

interface KpiDepartListContract {
    interface View{

        fun showLoadingView()

        fun dismissLoadingView()

        fun setDepartPresenter(presenter: Presenter)

        fun processDeptComplete(data: ArrayList<KpiDepartListAdapter.KpiDepartSection>)

        fun processFailure(msg: String)

        fun providerDeptId():String

        fun providerBusinessId():String

        fun providerDate():String

        fun submitAllComplete()
    }

    interface Presenter : BasePresenter{
        fun getDepartList()

        fun search(search: String)

        fun submitAll()
    }
}
