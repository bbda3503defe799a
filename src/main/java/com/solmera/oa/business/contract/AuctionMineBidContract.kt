/*
 * Connects the mine-bid list view to a presenter with one no-argument load, which is answered by a
 * nullable AuctionMineBidBean or a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.auction.AuctionMineBidBean
import com.solmera.oa.base.BasePresenter

interface AuctionMineBidContract {
    interface View{

        fun processLoadMineBidComplete(data:AuctionMineBidBean?)

        fun processFailure(msg: String)

        fun setListPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun getMineBidList()
    }
}
