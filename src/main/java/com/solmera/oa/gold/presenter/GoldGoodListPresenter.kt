/*
 * Requests one page of goods for the goods list view. The presenter registers itself with the view
 * on construction and reports results back through it.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoodListBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldGoodListContract

class GoldGoodListPresenter(private val mView: GoldGoodListContract.View) : GoldGoodListContract.Presenter {
    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldGoodListPresenter(this)
    }

    override fun getGoodList(page: Int, category: String, can_receive: Boolean) {
        // Page, category and the can_receive filter go through unchanged, so any paging or
        // filtering logic lives in the data source and the view.
        dataSource.getGoodList(page, category, can_receive, object : AppCallback<GoodListBean>() {
            override fun onSuccess(data: GoodListBean) {
                mView.processGoodListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
