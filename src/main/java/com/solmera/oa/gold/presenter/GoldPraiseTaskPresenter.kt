/*
 * Sends a praise for a task by id, brackets the request with the loading indicator and reports the
 * outcome to the view.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldPraiseTaskContract

class GoldPraiseTaskPresenter(private val mView:GoldPraiseTaskContract.View):GoldPraiseTaskContract.Presenter{
    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        mView.setGoldPraisePresenter(this)
    }

    override fun praiseTask(taskId: String) {
        mView.showLoadingView()
        dataSource.praiseTask(taskId, object :AppCallback<CompatMsgBean>(){
            override fun onSuccess(data: CompatMsgBean) {
                // The view's completion hook runs before the indicator is dismissed and before the
                // fixed success toast; the returned message in data is not used.
                mView.praiseTaskComplete()
                mView.dismissLoadingView()
                mView.showToast("操作成功")
            }

            override fun onFailure(data: String) {
                // Toast first, then dismiss, so either branch ends with the indicator closed.
                mView.showToast(data)
                mView.dismissLoadingView()
            }
        })
    }

}
