/*
 * Connects an auction deal view to a presenter that loads deals or marks one goods id as no-pay.
 * Each action has its own completion callback, and a loaded result may be null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.auction.AuctionMakeDealBean
import com.solmera.oa.base.BasePresenter

interface AuctionMakeDealContract {
    interface View{
        fun showLoadingView()

        fun dismissLoadingView()

        fun processLoadMakeDealComplete(data:AuctionMakeDealBean?)

        fun processFailure(msg: String)

        fun processNoPayComplete()

        fun setListPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun getMakeDeal()

        fun noPay(auction_goods_id:String)
    }
}
