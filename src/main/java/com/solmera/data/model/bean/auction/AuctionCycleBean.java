/*
 * Holds every lot of one auction cycle as a flat list under info, with a status code. Unlike the
 * lots of the home reply, the id, the prices and the state are all strings here. A lot from this
 * list therefore cannot be matched to an int auction_goods_id without converting one side, and
 * prices must be parsed before any arithmetic. attention is the only int field, so an absent value
 * reads as 0, the same as not followed.
 */
package com.solmera.data.model.bean.auction;

import java.util.List;

/**
 * 拍卖周期内的全部商品. state is a string code ("1" 未竞拍, "2" 竞拍中, "3" 已成交, "4" 未成交); attention is 1 while the
 * user follows the lot.
 */
public class AuctionCycleBean {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * Kept as text, and it differs in both name and type from auction_goods_id in the home
         * reply's lots.
         */
        private String auction_cycle_goods_id;
        private String name;
        private String img;
        private String asset_code;
        private String type_name;
        private String address;
        private String explain;
        /**
         * The prices are strings, so text order misleads: "900" sorts after "1000". Parse them,
         * e.g. with Integer.parseInt, before comparing.
         */
        private String low_price;
        private String high_price;
        /**
         * Compare against the string codes with equals, e.g. "3".equals(state). Using == compares
         * references and can fail on parsed text.
         */
        private String state;
        private int attention;

        public String getAuction_cycle_goods_id() {
            return auction_cycle_goods_id;
        }

        public void setAuction_cycle_goods_id(String auction_cycle_goods_id) {
            this.auction_cycle_goods_id = auction_cycle_goods_id;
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

        public String getLow_price() {
            return low_price;
        }

        public void setLow_price(String low_price) {
            this.low_price = low_price;
        }

        public String getHigh_price() {
            return high_price;
        }

        public void setHigh_price(String high_price) {
            this.high_price = high_price;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getAttention() {
            return attention;
        }

        public void setAttention(int attention) {
            this.attention = attention;
        }
    }
}
