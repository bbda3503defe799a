/*
 * Requests one page of mine tasks and passes the bean to the view, or toasts the failure text. The
 * presenter hands itself to the view through setGoldPresenter during construction.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldMineTaskBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldMineTaskContract

class GoldMineTaskPresenter(private val mView:GoldMineTaskContract.View):GoldMineTaskContract.Presenter{

    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        mView.setGoldPresenter(this)
    }

    /**
     * No loading indicator is shown, and the page number goes straight to the data source.
     */
    override fun getMineTasks(page: Int) {
        dataSource.getMineTask(page, object :AppCallback<GoldMineTaskBean>(){
            override fun onSuccess(data: GoldMineTaskBean) {
                mView.processMineTaskComplete(data)
            }
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

}
