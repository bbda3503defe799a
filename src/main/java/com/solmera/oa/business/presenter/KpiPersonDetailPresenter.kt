/*
 * Fetches one person's assessment detail for a year and quarter, filtered by search text, state
 * and team. Construction registers the presenter with the view. The result goes back together with
 * the requested id, and no loading state is shown.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiPersonDetailContract

class KpiPersonDetailPresenter(val mView: KpiPersonDetailContract.View) : KpiPersonDetailContract.Presenter{

    val dataSource : IKpiDataSource = KpiDataSourceImp()
    init { mView.setPersonPresenter(this) }

    override fun start() {}

    //获取人员考核详情
    override fun getPersonDetail(id: Int, year: Int, quarter: Int, search: String, state: String, teamID: String) {
        dataSource.getPersonDetail(id,year,quarter,search,state,teamID,object: AppCallback<KpiPersonDetail>(){
            override fun onSuccess(data: KpiPersonDetail) {
                mView.processDeptComplete(data,id)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }

        })
    }
}
