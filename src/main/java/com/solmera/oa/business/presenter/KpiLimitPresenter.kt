/*
 * Fetches a person's KPI quota for a department and date and hands it to the view. Constructing
 * the presenter registers it with the view; getLimit shows a loading state, asks the KPI data
 * source, then clears loading and forwards either the possibly null result or the error message.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiLimitContract

class KpiLimitPresenter(val mView: KpiLimitContract.View) : KpiLimitContract.Presenter{

    val dataSource : IKpiDataSource = KpiDataSourceImp()

    init {
        mView.setLimitPresenter(this)
    }

    override fun start() {

    }

    override fun getLimit(date: String, deptId: String) {
        mView.startLoad()
        // deptId is passed before date, the reverse of this method's own parameter order.
        dataSource.getPersonLimit(deptId,date,object : AppCallback<KpiPersonLimit>(){
            override fun onSuccess(data: KpiPersonLimit?) {
                mView.stopLoad()
                mView.processLimitComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
                mView.stopLoad()
            }
        })
    }


}
