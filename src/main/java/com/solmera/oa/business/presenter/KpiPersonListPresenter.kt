/*
 * Loads the KPI person list for a department, either page by page with a date and state or by a
 * search term. Both routes report to the same processDeptComplete, so the callback alone does not
 * show which request produced the list. Construction registers the presenter with the view, and no
 * loading state is shown.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiPersonListBean
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiPersonListContract

class KpiPersonListPresenter(val mView: KpiPersonListContract.View) : KpiPersonListContract.Presenter{

    val dataSource : IKpiDataSource = KpiDataSourceImp()
    init {
        mView.setPersonPresenter(this)
    }

    override fun start() {
    }

    // 获取人员列表
    override fun getDepartList(page: Int, date: String, state: Int, deptId: String) {
        dataSource.getKpiPersonList(page,date, state, deptId,object : AppCallback<KpiPersonListBean>(){
            override fun onSuccess(data: KpiPersonListBean?) {
                mView.processDeptComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }

    // 搜索接口
    override fun search(date: String, deptId: String, search: String) {
        dataSource.searchPersonList(date, deptId, search, object : AppCallback<KpiPersonListBean>() {
            override fun onSuccess(data: KpiPersonListBean?) {
                mView.processDeptComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }

        })
    }

}
