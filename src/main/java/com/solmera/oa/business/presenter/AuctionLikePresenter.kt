/*
 * Likes or unlikes one auction cycle item: the view calls likeOrCancelLike with the item id and
 * its list position, and the data source's reply or failure message is passed back to that view.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.business.AuctionDataSource
import com.solmera.data.repository.datasource.business.IAuctionDataSource
import com.solmera.oa.business.contract.AuctionLikeContract

class AuctionLikePresenter(val mView: AuctionLikeContract.View) : AuctionLikeContract.Presenter {


    val dataSource: IAuctionDataSource = AuctionDataSource()

    override fun start() {

    }

    init {
        mView.setLikePresenter(this)
    }

    /**
     * position is never sent to the data source; it is only carried through the callback so the
     * view knows which row the reply belongs to.
     */
    override fun likeOrCancelLike(auction_cycle_goods_id: String, position: Int) {
        dataSource.likeOrCancelLike(auction_cycle_goods_id, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean?) {
                mView.processActionComplete(data,position)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
