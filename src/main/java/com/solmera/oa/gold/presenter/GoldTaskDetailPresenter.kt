/*
 * Loads the detail of one gold task by id and hands the bean to the view, or shows the failure
 * text as a toast. This presenter shows no loading indicator.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldTaskDetailBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldTaskDetailContract

/**
 * @desc: 金币任务详情
 */

class GoldTaskDetailPresenter(val mView: GoldTaskDetailContract.View) : GoldTaskDetailContract.Presenter {
    /**
     * Public, so code holding this presenter can reach the data source directly.
     */
    val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldTaskDetailPresenter(this)
    }

    override fun getTaskDetail(taskId: String) {
        dataSource.getGoldTaskDetail(taskId, object : AppCallback<GoldTaskDetailBean>() {
            override fun onSuccess(data: GoldTaskDetailBean) {
                mView.processTaskDetailComplete(data)
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

}
