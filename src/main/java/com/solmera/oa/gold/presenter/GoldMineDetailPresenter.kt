/*
 * Fetches one page of the mine gold detail list and passes the bean to the view, or shows the
 * failure message as a toast. The presenter registers itself with the view when built and keeps no
 * state besides its data source.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldMineDetailBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldMineDetailContract

class GoldMineDetailPresenter (private val mView:GoldMineDetailContract.View):GoldMineDetailContract.Presenter{
    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        mView.setGoldMineDetailPresenter(this)
    }

    override fun getMineGoldDetail(page: Int) {
        dataSource.getMineGoldDetail(page, object :AppCallback<GoldMineDetailBean>(){
            override fun onSuccess(data: GoldMineDetailBean) {
                mView.processMineGoldDetailSuccess(data)
            }

            // processMineGoldDetailSuccess is not called on failure, so the view receives no data
            // for this page.
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
