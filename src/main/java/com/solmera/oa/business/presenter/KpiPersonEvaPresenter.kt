/*
 * Validates a person's KPI evaluation and then either saves or submits it. saveEva requires a
 * composite rating and a comment and sends the bean as JSON built by fastjson. submitEva rejects
 * id 0 and, when kpiid is true, checks the grade quotas in limit first. Local and remote failures
 * both go to processFailure, and either request shows loading until it answers.
 */
package com.solmera.oa.business.presenter

import com.alibaba.fastjson.JSONObject
import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.kpi.KpiPersonLimit
import com.solmera.data.model.bean.kpi.KpiPersonRateBean
import com.solmera.data.repository.datasource.business.IKpiDataSource
import com.solmera.data.repository.datasource.business.KpiDataSourceImp
import com.solmera.oa.business.contract.KpiPersonEvaContract
import com.solmera.oa.eventbus.KpiPersonEventBus

import org.greenrobot.eventbus.EventBus

class KpiPersonEvaPresenter(val mView: KpiPersonEvaContract.View) : KpiPersonEvaContract.Presenter{

    val dataSource : IKpiDataSource = KpiDataSourceImp()
    init {
        mView.setEvaPresenter(this)
    }

    override fun start() {

    }

    //保存评估
    override fun saveEva(id: Int, rateBean: KpiPersonRateBean) {
        // Only null or zero length is rejected, so a rating made of spaces passes.
        if (rateBean.RATING.CP == null || rateBean.RATING.CP.length==0){
            mView.processFailure("请选择综合评级")
            return
        }

        if (rateBean.R.isEmpty()){
            mView.processFailure("请输入评语意见")
            return
        }
        var body = JSONObject.toJSONString(rateBean)
        mView.showLoadingView()
        dataSource.savePersonEva(id, body, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.dismissLoadingView()
                // The event, carrying 1 and the evaluated id, is posted to the default EventBus
                // before the view gets the server message.
                EventBus.getDefault().post(KpiPersonEventBus(1, id))
                mView.processEvaComplete(data.info)
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }

        })
    }

    //提交评估
    override fun submitEva(id: Int, dId: String, quarter: Int, year: Int, limit: KpiPersonLimit?,kpiid : Boolean) {
        if (id == 0){
            mView.processFailure("无效的id")
            return
        }
        // The quota checks run only when kpiid is true; otherwise the submission goes straight to
        // the data source.
        if (kpiid){
            if (limit == null|| limit.info==null){
                mView.processFailure("分配额度获取失败")
                return
            }
            // The grades s, a, b and c must all be present. The first missing one stops the
            // submission with the same message.
            if (limit.info.s ==null){
                mView.processFailure("分配额度获取失败")
                return
            }   else if (limit.info.a ==null){
                mView.processFailure("分配额度获取失败")
                return
            }   else if (limit.info.b ==null){
                mView.processFailure("分配额度获取失败")
                return
            }   else if (limit.info.c ==null){
                mView.processFailure("分配额度获取失败")
                return
            }

            // Grades are checked in the order S, A, B, C, and only the first overrun is reported.
            // For example, s.complete 3 with s.limit 2 fails with the S message even if A is also
            // over. A count equal to its limit passes.
            if (limit.info.s.complete>limit.info.s.limit){
                mView.processFailure("S数量超过分配")
                return
            }   else if (limit.info.a.complete>limit.info.a.limit){
                mView.processFailure("A数量超过分配")
                return
            }   else if (limit.info.b.complete>limit.info.b.limit){
                mView.processFailure("B数量超过分配")
                return
            }   else if (limit.info.c.complete>limit.info.c.limit){
                mView.processFailure("C数量超过分配")
                return
            }

        }
        // Unlike saveEva, a successful submit posts no event and shows the message before
        // dismissing loading.
        mView.showLoadingView()
        dataSource.submitPersonEva(id, dId, quarter, year, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.processEvaComplete(data.info)
                mView.dismissLoadingView()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }

        })
    }
}
