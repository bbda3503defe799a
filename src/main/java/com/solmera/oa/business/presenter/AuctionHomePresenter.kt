/*
 * Loads the auction home page data from a newly created AuctionDataSource and passes the
 * AuctionHomeBean, which may be null, or the failure message to the view given to the constructor.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionHomeContract

class AuctionHomePresenter(val mView: AuctionHomeContract.View) : AuctionHomeContract.Presenter {

    val dataSource: IAuctionDataSource = AuctionDataSource()

    override fun start() {

    }

    /**
     * The view gets this presenter during construction, so it can call getHomePageData as soon as
     * the presenter exists.
     */
    init {
        mView.setHomePresenter(this)
    }

    override fun getHomePageData() {
        dataSource.getHomePageData(object : AppCallback<AuctionHomeBean>() {
            override fun onSuccess(data: AuctionHomeBean?) {
                mView.processLoadHomePageDataComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
