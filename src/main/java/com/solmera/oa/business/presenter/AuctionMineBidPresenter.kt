/*
 * Loads the bid list through getMineBidList and passes the AuctionMineBidBean, which may be null,
 * or the failure message to the view.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.auction.AuctionMineBidBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionMineBidContract

class AuctionMineBidPresenter(val mView: AuctionMineBidContract.View) : AuctionMineBidContract.Presenter {


    val dataSource: IAuctionDataSource = AuctionDataSource()

    override fun start() {

    }

    /**
     * The view gets the presenter through setListPresenter in init, so it holds the presenter
     * before it can ask for the list.
     */
    init {
        mView.setListPresenter(this)
    }

    override fun getMineBidList() {
        dataSource.getMineBidList(object : AppCallback<AuctionMineBidBean>() {
            override fun onSuccess(data: AuctionMineBidBean?) {
                mView.processLoadMineBidComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
