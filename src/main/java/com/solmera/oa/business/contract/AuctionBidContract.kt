/*
 * Connects an auction bid view to a presenter that places an Int price on a goods id. The view
 * shows and hides loading and must accept a null result bean.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.oa.base.BasePresenter

interface AuctionBidContract {
    interface View{
        fun showLoadingView()

        fun dismissLoadingView()

        fun processBidComplete(data: CompatMsgBean?)

        fun processBidFailure(msg: String)

        fun setBidPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun bid(auction_goods_id:String,price:Int)
    }
}
