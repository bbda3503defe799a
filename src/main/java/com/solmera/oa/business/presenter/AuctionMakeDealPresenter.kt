/*
 * Serves a view of auction deals: getMakeDeal loads the deal list, and noPay reports one auction
 * item through AuctionNoPay. Both go through the same AuctionDataSource and answer through the
 * view's callbacks, and only noPay shows a loading view while it waits.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionMakeDealContract

class AuctionMakeDealPresenter(val mView: AuctionMakeDealContract.View) : AuctionMakeDealContract.Presenter {


    val dataSource: IAuctionDataSource = AuctionDataSource()


    override fun start() {

    }

    init {
        mView.setListPresenter(this)
    }

    override fun getMakeDeal() {
        dataSource.getMakeDealList(object : AppCallback<AuctionMakeDealBean>() {
            override fun onSuccess(data: AuctionMakeDealBean?) {
                mView.processLoadMakeDealComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }

    /**
     * Both callbacks call dismissLoadingView before reporting, so the loading view shown here
     * closes whether the request succeeds or fails. On success the returned CompatMsgBean is
     * ignored and processNoPayComplete gets no data.
     */
    override fun noPay(auction_goods_id: String) {
        mView.showLoadingView()
        dataSource.AuctionNoPay(auction_goods_id, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean?) {
                mView.dismissLoadingView()
                mView.processNoPayComplete()
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }
        })
    }
}
