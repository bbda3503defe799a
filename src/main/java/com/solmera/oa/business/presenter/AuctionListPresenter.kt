/*
 * Fetches the goods of one auction cycle by its id and passes the loaded AuctionCycleBean, which
 * may be null, or the failure message to the view.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionListContract

class AuctionListPresenter(val mView: AuctionListContract.View) : AuctionListContract.Presenter {


    val dataSource: IAuctionDataSource = AuctionDataSource()

    override fun start() {

    }

    /**
     * The presenter is handed to the view through setListPresenter during construction, before any
     * fetch can be asked for.
     */
    init {
        mView.setListPresenter(this)
    }

    override fun getGoodsFromCycle(cycleId: String) {
        dataSource.getGoodsListFromCycle(cycleId,object : AppCallback<AuctionCycleBean>(){
            override fun onSuccess(data: AuctionCycleBean?) {
                mView.processLoadGoodsComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
