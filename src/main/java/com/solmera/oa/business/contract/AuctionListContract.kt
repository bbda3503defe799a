/*
 * Connects an auction goods list view to a presenter that loads goods by cycle id. Results arrive
 * as a nullable AuctionCycleBean or as a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.auction.AuctionCycleBean
import com.solmera.oa.base.BasePresenter

interface AuctionListContract {
    interface View{
        fun showLoadingView()

        fun dismissLoadingView()

        fun processLoadGoodsComplete(data: AuctionCycleBean?)

        fun processFailure(msg: String)

        fun setListPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun getGoodsFromCycle(cycleId:String)
    }
}
