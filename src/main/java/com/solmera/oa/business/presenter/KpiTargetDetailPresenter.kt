/*
 * Fetches one KPI target's detail by id and forwards it, possibly null, to the view, after
 * registering with the view on construction.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiTargetDetailContract

class KpiTargetDetailPresenter(val mView: KpiTargetDetailContract.View) : KpiTargetDetailContract.Presenter{

    val dataSource : IKpiDataSource = KpiDataSourceImp()
    init {
        mView.setTargetPresenter(this)
    }

    override fun start() {
    }

    //获取目标详情
    override fun getTargetDetail(id: String) {
        // An empty id is rejected locally with a message asking to reopen the page, and no request
        // is made. An id of spaces is still sent.
        if (id.length == 0){
            mView.processFailure("错误的id,请重新打开页面")
            return
        }
        dataSource.getTargetDetail(id, object : AppCallback<KpiTargetDetailBean>() {
            override fun onSuccess(data: KpiTargetDetailBean?) {
                mView.processTargetComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
