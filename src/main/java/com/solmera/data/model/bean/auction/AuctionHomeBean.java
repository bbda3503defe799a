/*
 * Holds the auction home reply: a status code and, under info, one session in auction_num plus
 * that session's lots in goods. The lots are the part that changes. refreshItem lets a lot in this
 * list take on the changes carried by another GoodsBean, such as the one a SocketAuctionNotice
 * holds. It copies only fields that carry news, so the name, image and price range stay while the
 * price, bid count, last bid time and state move. Session times stay strings, and countdowns are
 * left to the caller.
 */
package com.solmera.data.model.bean.auction;

import java.util.List;

/**
 * 拍卖首页: the current (or next) session in auction_num and its goods. Prices are whole yuan; a
 * current_price of 0 means nobody has bid yet.
 */
public class AuctionHomeBean {

    private int code;
    private InfoBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private AuctionNumBean auction_num;
        private List<GoodsBean> goods;

        public AuctionNumBean getAuction_num() {
            return auction_num;
        }

        public void setAuction_num(AuctionNumBean auction_num) {
            this.auction_num = auction_num;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * One session. auction_num_type is "current" while the session runs; date is the server's
         * time, so countdowns do not depend on the device clock. Times are "yyyy-MM-dd HH:mm:ss".
         */
        public static class AuctionNumBean {

            /**
             * The only numeric field of the session. An absent value reads as 0.
             */
            private int cycle_id;
            private String auction_num_type;
            /**
             * A countdown is the difference of two parsed times taken from the reply. For example,
             * date "2017-03-09 10:00:00" and end_time "2017-03-09 10:30:00" leave 1800 seconds,
             * whatever the device clock says.
             */
            private String date;
            private String begin_time;
            private String end_time;
            private String cycle_begin_time;
            private String cycle_end_time;

            public int getCycle_id() {
                return cycle_id;
            }

            public void setCycle_id(int cycle_id) {
                this.cycle_id = cycle_id;
            }

            public String getAuction_num_type() {
                return auction_num_type;
            }

            public void setAuction_num_type(String auction_num_type) {
                this.auction_num_type = auction_num_type;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getCycle_begin_time() {
                return cycle_begin_time;
            }

            public void setCycle_begin_time(String cycle_begin_time) {
                this.cycle_begin_time = cycle_begin_time;
            }

            public String getCycle_end_time() {
                return cycle_end_time;
            }

            public void setCycle_end_time(String cycle_end_time) {
                this.cycle_end_time = cycle_end_time;
            }
        }

        /**
         * One lot. state: 1 未竞拍, 2 竞拍中, 3 已成交, 4 未成交. The same shape comes in the socket's auction
         * notices.
         */
        public static class GoodsBean {

            /**
             * An int here but a string in AuctionMakeDealBean, so ids from that reply need parsing
             * before they can match this one.
             */
            private int auction_goods_id;
            private String name;
            private String img;
            private String asset_code;
            private String type_name;
            private String address;
            private String explain;
            /**
             * Unlike the other auction beans, prices here are ints. Arithmetic needs no parsing,
             * but a missing price reads as 0.
             */
            private int low_price;
            private int high_price;
            /**
             * Here 0 means no bid yet. In a notice passed to refreshItem, 0 means no news, so
             * refreshItem never resets a shown price back to 0.
             */
            private int current_price;
            private int auction_count;
            private String last_auction_time;
            /**
             * An int here, while AuctionCycleBean uses the string codes "1" to "4" for the same
             * states.
             */
            private int state;

            /**
             * 刷新列表信息: takes the news of a socket notice for this lot. Zero prices, counts and states
             * and a null time mean "no news" and keep the value shown.
             */
            public void refreshItem(GoodsBean item) {
                // Worked case: a lot shows 1200 after 3 bids. A notice with current_price 1500,
                // auction_count 4, state 0 and a null time leaves it at 1500 and 4, while state
                // and last_auction_time keep their old values.
                if (item.getCurrent_price() != 0) this.current_price = item.getCurrent_price();
                if (item.getAuction_count() != 0) this.auction_count = item.getAuction_count();
                // The test is for null, not for empty, so an empty string in a notice does
                // overwrite the shown time.
                if (item.getLast_auction_time() != null) this.last_auction_time = item.getLast_auction_time();
                // Real states run from 1 to 4, so 0 is free to mean unchanged. The id, name and
                // other static fields are never touched here. A null item throws a
                // NullPointerException on the first check.
                if (item.getState() != 0) this.state = item.getState();
            }

            public int getAuction_goods_id() {
                return auction_goods_id;
            }

            public void setAuction_goods_id(int auction_goods_id) {
                this.auction_goods_id = auction_goods_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAsset_code() {
                return asset_code;
            }

            public void setAsset_code(String asset_code) {
                this.asset_code = asset_code;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            public int getLow_price() {
                return low_price;
            }

            public void setLow_price(int low_price) {
                this.low_price = low_price;
            }

            public int getHigh_price() {
                return high_price;
            }

            public void setHigh_price(int high_price) {
                this.high_price = high_price;
            }

            public int getCurrent_price() {
                return current_price;
            }

            public void setCurrent_price(int current_price) {
                this.current_price = current_price;
            }

            public int getAuction_count() {
                return auction_count;
            }

            public void setAuction_count(int auction_count) {
                this.auction_count = auction_count;
            }

            public String getLast_auction_time() {
                return last_auction_time;
            }

            public void setLast_auction_time(String last_auction_time) {
                this.last_auction_time = last_auction_time;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }
        }
    }
}
