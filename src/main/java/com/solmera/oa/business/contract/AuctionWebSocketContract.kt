/*
 * Connects an auction view to a socket presenter that has stop and destory. The view gets begin,
 * end and refresh events, and the refresh notice may be null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.auction.SocketAuctionNotice
import com.solmera.oa.base.BasePresenter

interface AuctionWebSocketContract {
    interface View{

        fun auctionRefresh(item: SocketAuctionNotice?)

        fun auctionBegin()

        fun auctionEnd()

        fun setSocketPresenter(presenter: Presenter)
    }

    interface Presenter : BasePresenter{
        fun stop()

        fun destory()
    }
}
