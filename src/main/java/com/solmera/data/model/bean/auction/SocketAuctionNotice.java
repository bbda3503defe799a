/*
 * Wraps a single lot under data, reusing the home reply's GoodsBean so that the lot can be handed
 * straight to refreshItem.
 */
package com.solmera.data.model.bean.auction;

/**
 * An auction_notice pushed over the auction socket: data is the lot whose price, count or state
 * changed.
 */
public class SocketAuctionNotice {

    private AuctionHomeBean.InfoBean.GoodsBean data;

    public AuctionHomeBean.InfoBean.GoodsBean getData() {
        return data;
    }

    public void setData(AuctionHomeBean.InfoBean.GoodsBean data) {
        this.data = data;
    }
}
