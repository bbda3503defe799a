/*
 * Connects a like toggle to its presenter. Both the request and the result callback carry an Int
 * position, and the result bean may be null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.oa.base.BasePresenter

interface AuctionLikeContract {
    interface View{

        fun processActionComplete(data: CompatMsgBean?, position: Int)

        fun processFailure(msg: String)

        fun setLikePresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{

        fun likeOrCancelLike(auction_cycle_goods_id:String, position: Int)
    }
}
