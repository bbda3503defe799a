/*
 * Validates an interviewer's scoring input and submits it through the data source, reporting each
 * outcome back to the view. getInterViewConfig caches the loaded config, and actionInterViewScore
 * checks the score map against that cache, so the config must load successfully before any score
 * can pass validation. Each validation failure sends a fixed message to processFailure and stops
 * before any request. A successful submission notifies the view and then broadcasts an event on
 * the default EventBus.
 */
package com.solmera.oa.business.presenter

import com.alibaba.fastjson.JSONObject
import com.solmera.data.callback.AppCallback
import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.model.DataResult
import com.solmera.data.repository.datasource.business.BusinessDataSource
import com.solmera.data.repository.datasource.business.IInterViewDataSource
import com.solmera.oa.business.contract.InterViewConfigContract
import com.solmera.oa.eventbus.RecruitEventBus
import org.greenrobot.eventbus.EventBus
import java.util.HashMap

class InterViewConfigPresenter(mView: InterViewConfigContract.View) : InterViewConfigContract.Presenter {

    val mView: InterViewConfigContract.View?
    val dataSource: IInterViewDataSource?
    var config: InterViewConfig? = null

    init {
        this.mView = mView
        dataSource = BusinessDataSource()
        // Registers this presenter with the view so the view can call back into it.
        mView.setInterViewConfigPresenter(this)
    }

    override fun start() {

    }

    override fun initInterViewConfig() {
        dataSource?.initInterViewConfig()
    }

    override fun getInterViewConfig(id: Int) {
        dataSource?.getInterViewConfig(id, object : AppCallback<InterViewConfig>() {
            override fun onSuccess(data: InterViewConfig?) {
                // Cached for actionInterViewScore, whose item-count check fails on every call
                // until this has been set.
                config = data
                mView?.processInterViewConfig(data)
            }

            override fun onFailure(data: String) {
                mView?.processFailure(data)
            }

        })
    }

    override fun getInterViewAddress(id: Int) {
        dataSource?.getInterViewAddress(id, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView?.processAddressComplete(data.info)
            }

            override fun onFailure(data: String) {
                mView?.processFailure(data)
            }

        })
    }

    override fun actionInterViewScore(dId: Int, paramsHashMap: HashMap<String, Int>, comment: String, result: String, addr: String, time: String, isSign: Boolean, surveyState: Int, surveyResult: String, suggestSalary: String, salaryRange: String, type: Int) {
        // When type is 1, this check is skipped. For any other type, a result of "0" counts as no
        // conclusion chosen.
        if (type != 1 && "0" == result) {
            mView?.processFailure("\u8bf7\u9009\u62e9\u9762\u8bd5\u7ed3\u8bba")
            return
        }
        // Every score item must be filled in
        if (config == null || config!!.lists == null || config!!.lists!!.size != paramsHashMap.size) {
            // Only the sizes are compared, not the keys. For example, with 5 config items a map of
            // 4 entries fails here, and so does any attempt made before the config loads.
            mView?.processFailure("\u8bc4\u5206\u6bcf\u4e00\u9879\u90fd\u4e0d\u80fd\u5c11~")
            return
        }
        if (comment.isEmpty()) {
            mView?.processFailure("\u8bc4\u8bed\u4e0d\u53ef\u4ee5\u4e3a\u7a7a~")
            return
        }
        // 非是否签约情况
        if (!isSign) {
            // A time is required only when isSign is false.
            if (time.isEmpty()) {
                mView?.processFailure("\u8bf7\u9009\u62e9\u9762\u8bd5\u65f6\u95f4~")
                return
            }
        }
        // Only type 4 requires both the suggested salary and the salary range.
        if (type == 4 && suggestSalary.isEmpty()) {
            mView?.processFailure("\u8bf7\u8f93\u5165\u5efa\u8bae\u85aa\u8d44~")
            return
        }
        if (type == 4 && salaryRange.isEmpty()) {
            mView?.processFailure("\u8bf7\u8f93\u5165\u5efa\u8bae\u85aa\u8d44\u533a\u95f4~")
            return
        }
        // The loading view is shown only after every check passes, and both callbacks dismiss it.
        mView?.showLoadingView()
        // fastjson serializes the map as a JSON object, e.g. {"a":3} for one entry with key "a"
        // and value 3.
        val score = JSONObject.toJSONString(paramsHashMap)
        dataSource?.actionInterViewScore(dId, score.toString(), comment, result, addr, time, surveyState, surveyResult, suggestSalary, salaryRange, object : AppCallback<DataResult>() {
            override fun onSuccess(data: DataResult?) {
                mView?.actionInterViewComplete()
                mView?.dismissLoadingView()
                // The view is updated first. The event is then posted for any subscribers to
                // RecruitEventBus.
                EventBus.getDefault().post(RecruitEventBus(2))
            }

            override fun onFailure(data: String) {
                mView?.dismissLoadingView()
                mView?.processFailure(data)
            }

        })
    }
}
