/*
 * Declares a no-argument auction session request; the view declares only a presenter setter and a
 * failure-message callback.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter

interface AuctionSessionContract {
    interface View{
        fun setConfigPresenter(presenter: Presenter)

        fun processFailure(msg: String)
    }

    interface Presenter : BasePresenter{

        fun getAuctionSession()
    }
}
