/*
 * Connects the auction home view to a presenter with one no-argument load. The view handles
 * loading state and either a nullable AuctionHomeBean or a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.auction.AuctionHomeBean
import com.solmera.oa.base.BasePresenter

interface AuctionHomeContract {
    interface View{
        fun showLoadingView()

        fun dismissLoadingView()

        fun processLoadHomePageDataComplete(data: AuctionHomeBean?)

        fun processFailure(msg: String)

        fun setHomePresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun getHomePageData()
    }
}
