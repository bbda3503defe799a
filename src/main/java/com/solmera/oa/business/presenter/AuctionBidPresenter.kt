/*
 * Submits an auction bid for a goods id at an integer price and shows a loading view until the
 * AuctionBid callback returns. On success the view receives the CompatMsgBean, which may be null,
 * and an AuctionEventBus with code 3001 is then posted on the default EventBus. On failure the
 * view receives the error message through processBidFailure. start does nothing.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionBidContract
import com.solmera.oa.eventbus.AuctionEventBus
import org.greenrobot.eventbus.EventBus

class AuctionBidPresenter(val mView: AuctionBidContract.View) : AuctionBidContract.Presenter {

    val dataSource: IAuctionDataSource = AuctionDataSource()

    init {
        mView.setBidPresenter(this)
    }
    override fun start() {

    }

    override fun bid(auction_goods_id: String, price: Int) {
        mView.showLoadingView()
        dataSource.AuctionBid(auction_goods_id, price, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean?) {
                mView.dismissLoadingView()
                mView.processBidComplete(data)
                // The event is posted only after the view has handled the result; the attendance
                // apply and deal presenters post before the view is told.
                EventBus.getDefault().post(AuctionEventBus(3001))
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processBidFailure(data)
            }
        })
    }

}
