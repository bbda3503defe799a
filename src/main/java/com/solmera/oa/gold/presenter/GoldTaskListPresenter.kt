/*
 * Fetches one page of gold tasks and hands it to the view; the presenter registers itself with the
 * view on construction, so the view can call getTaskList.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldTaskListBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldTaskListContract

class GoldTaskListPresenter(private val mView: GoldTaskListContract.View) : GoldTaskListContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldTaskListPresenter(this)
    }

    override fun getTaskList(page: Int) {
        // Only a successful page reaches processTaskListComplete; a failure just shows the message
        // as a toast.
        dataSource.getTaskList(page, object : AppCallback<GoldTaskListBean>() {
            override fun onSuccess(data: GoldTaskListBean) {
                mView.processTaskListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
