/*
 * Loads the KPI person configuration for a type and seeds the view with a default selection.
 * Construction registers the presenter with the view. On success getConfig marks the first info
 * entry as checked and passes its value, plus the ID of the first child in its first org set, to
 * initData. It then hands the whole response to processDeptComplete.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiDepartConfig
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.IKpiPersonConfigContract

class KpiPersonConfigPresenter(val mView: IKpiPersonConfigContract.View) : IKpiPersonConfigContract.Presenter{
    override fun start() {

    }

    val dataSource : IKpiDataSource = KpiDataSourceImp()

    init {
        mView.setConfigPresenter(this)
    }

    //获取人员配置
    override fun getConfig(type: String) {
        mView.showLoadingView()
        dataSource.getPersonConfig(type, object : AppCallback<KpiDepartConfig>() {
            override fun onSuccess(data: KpiDepartConfig) {
                mView.dismissLoadingView()
                // If info, ORG_SET or CHILDREN is empty, indexing throws. The exception is printed
                // and processDeptComplete is skipped, even though loading was already dismissed.
                try {
                    data.kpiNewDepartConfigDate.info[0].isChecked = true
                    data.kpiNewDepartConfigDate.info[0].isChecked = true
                    mView.initData(data.kpiNewDepartConfigDate.info[0].value, data.kpiNewDepartConfigDate.info[0].ORG_SET[0].CHILDREN[0].ID.toString() + "")

                    mView.processDeptComplete(data)
                }catch (e : Exception){
                    e.printStackTrace()
                }

            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }

        })
    }
}
