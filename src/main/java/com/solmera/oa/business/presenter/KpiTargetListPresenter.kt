/*
 * Presenter for the KPI target list screen. It registers itself with the view when built and sends
 * list and search requests to a KPI data source. It then hands the KpiTargetListBean, or an error
 * text, back to the view. Both requests share the same department-id guard and deliver results
 * through the same processTargetComplete and processFailure calls.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiTargetListBean
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiTargetListContract

/**
 * Kpi目标设置列表presenter
 *
 */
class KpiTargetListPresenter(val mView: KpiTargetListContract.View) : KpiTargetListContract.Presenter {

    val dataSource: IKpiDataSource

    init {
        // The presenter builds its own KpiDataSourceImp here rather than receiving one, so each
        // presenter instance holds its own data source.
        dataSource = KpiDataSourceImp()
        mView.setTargetPresenter(this)
    }

    override fun start() {
    }

    override fun getTargetList(date: String, state: String, deptId: String) {
        // Only an exactly empty deptId is rejected, and a whitespace-only id still goes through.
        // On rejection the view gets a reopen-the-page message and no request is sent.
        if ("" == deptId) {
            mView.processFailure("部门id错误，请重新打开页面")
        } else {
            // The data source takes the values in the order deptId, state, date, which differs
            // from this method's parameter order.
            dataSource.getTargetList(deptId, state, date, object : AppCallback<KpiTargetListBean>() {
                override fun onSuccess(data: KpiTargetListBean?) {
                    mView.processTargetComplete(data)
                }

                override fun onFailure(data: String) {
                    mView.processFailure(data)
                }

            })
        }
    }

    override fun search(date: String, deptId: String, search: String) {
        if ("" == deptId) {
            mView.processFailure("部门id错误，请重新打开页面")
        } else {
            // Search passes deptId, date and the search text, with no state filter.
            dataSource.searchTarget(deptId, date, search, object : AppCallback<KpiTargetListBean>() {
                override fun onSuccess(data: KpiTargetListBean?) {
                    mView.processTargetComplete(data)
                }

                override fun onFailure(data: String) {
                    mView.processFailure(data)
                }

            })
        }
    }
}
