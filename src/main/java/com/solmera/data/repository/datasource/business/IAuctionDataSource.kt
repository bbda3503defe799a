/*
 * Declares the auction operations that AuctionDataSource implements over HTTP. These are the home
 * and cycle listings, toggling attention on an item, the user's bids and deals, a bid with an Int
 * price, and AuctionNoPay for one goods id. Each reports its outcome through its AppCallback.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.data.model.bean.auction.AuctionMineBidBean

interface IAuctionDataSource {

    fun getHomePageData(callback: AppCallback<AuctionHomeBean>)

    fun getGoodsListFromCycle(cycleId: String, callback: AppCallback<AuctionCycleBean>)

    fun likeOrCancelLike(auction_cycle_goods_id: String, callback: AppCallback<CompatMsgBean>)

    fun getMineBidList(callback: AppCallback<AuctionMineBidBean>)

    fun getMakeDealList(callback: AppCallback<AuctionMakeDealBean>)

    fun AuctionBid(auction_goods_id:String,price:Int,callback: AppCallback<CompatMsgBean>)

    fun AuctionNoPay(auction_goods_id: String,callback: AppCallback<CompatMsgBean>)
}
