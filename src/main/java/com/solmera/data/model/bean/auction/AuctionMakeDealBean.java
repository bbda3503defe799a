/*
 * Lists the lots the user won as a flat list under info, with a status code. Every field is a
 * string, including the id, the final price and the pay and collect flags. All comparisons must
 * therefore go through equals, and all arithmetic through parsing. The flags has_pay and has_get
 * are independent, and nothing here ties one to the other, so a row can read as collected yet
 * unpaid.
 */
package com.solmera.data.model.bean.auction;

import java.util.List;

/**
 * 我的成交: the lots the user won. has_pay and has_get are "1" once the lot is paid for or collected.
 */
public class AuctionMakeDealBean {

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

        private String auction_goods_id;
        private String name;
        private String img;
        private String asset_code;
        private String type_name;
        private String address;
        private String explain;
        /**
         * Kept as text. For example, "1200" + "300" as strings gives "1200300", so parse each
         * value before adding.
         */
        private String price;
        /**
         * Kept unparsed.
         */
        private String auction_time;
        /**
         * A string here, unlike the int state of AuctionHomeBean's lots.
         */
        private String state;
        /**
         * Test with "1".equals(has_pay), which is false when the field is null.
         * has_pay.equals("1") would throw on null.
         */
        private String has_pay;
        private String has_get;

        public String getAuction_goods_id() {
            return auction_goods_id;
        }

        public void setAuction_goods_id(String auction_goods_id) {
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAuction_time() {
            return auction_time;
        }

        public void setAuction_time(String auction_time) {
            this.auction_time = auction_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getHas_pay() {
            return has_pay;
        }

        public void setHas_pay(String has_pay) {
            this.has_pay = has_pay;
        }

        public String getHas_get() {
            return has_get;
        }

        public void setHas_get(String has_get) {
            this.has_get = has_get;
        }
    }
}
