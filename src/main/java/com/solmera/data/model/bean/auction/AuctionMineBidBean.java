/*
 * Holds an integer code and a list of mutable bid records, almost every value in them kept as
 * text. The one piece of behaviour is refreshItem. It copies newer price, bid count, last-bid time
 * and state values from an AuctionHomeBean.InfoBean.GoodsBean into an existing record. It changes
 * only the fields whose source value is non-zero or non-null. Callers must pass a non-null item,
 * because refreshItem dereferences it at once.
 */
package com.solmera.data.model.bean.auction;

import java.util.List;

public class AuctionMineBidBean {

    /**
     * Status value stored next to the list; this class reads or compares it nowhere, so its
     * meaning rests with the callers.
     */
    private int code;
    /**
     * Stays null until setInfo is called. getInfo hands back this same list reference rather than
     * a copy, so changes a caller makes to it show up in this bean.
     */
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

    /**
     * One bid record, created with all fields at their Java defaults. Prices, counts, ids and
     * times are held as Strings, so callers must parse them before any arithmetic or comparison.
     */
    public static class InfoBean {

        private String id;
        private String name;
        private String auction_goods_id;
        private String explain;
        private String img;
        private String num;
        private String asset_code;
        private String dept_uid;
        private String dept_name;
        private String low_price;
        private String high_price;
        private String create_man_uid;
        private String create_man_name;
        private String create_man_time;
        /**
         * Declared as Object, so a value assigned here keeps whatever runtime type it had. Readers
         * must check that type before casting, and the same holds for the other Object fields
         * below.
         */
        private Object operate_man_uid;
        private Object operate_man_name;
        private Object operate_time;
        private String is_off;
        private String type_id;
        private String address;
        private String goods_id;
        private String auction_num_id;
        /**
         * Rewritten by refreshItem as the text form of the item's state, unless that state is 0.
         */
        private String state;
        /**
         * refreshItem leaves this field untouched, so after a refresh it can differ from
         * current_price, which does get updated.
         */
        private String my_price;
        /**
         * Overwritten by refreshItem only when the item's current price is non-zero. A zero price
         * leaves the old text in place, so a record can keep showing a price that has since been
         * reset.
         */
        private String current_price;
        private String type_name;
        /**
         * Updated by refreshItem only from a non-zero count. A count that really did drop to 0 is
         * therefore never written here by that method.
         */
        private String auction_count;
        /**
         * The only field refreshItem guards with a null check rather than a zero check. The source
         * value is assigned as is, so this field shares the source's String instance.
         */
        private String last_auction_time;
        private Object user_uid;
        private Object user_name;
        private Object deal_uid;
        private Object deal_name;
        private Object deal_time;
        /**
         * Stored as int, unlike its neighbours, and reads 0 until setSelf_first is called.
         */
        private int self_first;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getAsset_code() {
            return asset_code;
        }

        public void setAsset_code(String asset_code) {
            this.asset_code = asset_code;
        }

        public String getDept_uid() {
            return dept_uid;
        }

        public void setDept_uid(String dept_uid) {
            this.dept_uid = dept_uid;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public Object getUser_uid() {
            return user_uid;
        }

        public void setUser_uid(Object user_uid) {
            this.user_uid = user_uid;
        }

        public Object getUser_name() {
            return user_name;
        }

        public void setUser_name(Object user_name) {
            this.user_name = user_name;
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

        public String getCreate_man_uid() {
            return create_man_uid;
        }

        public void setCreate_man_uid(String create_man_uid) {
            this.create_man_uid = create_man_uid;
        }

        public String getCreate_man_name() {
            return create_man_name;
        }

        public void setCreate_man_name(String create_man_name) {
            this.create_man_name = create_man_name;
        }

        public String getCreate_man_time() {
            return create_man_time;
        }

        public void setCreate_man_time(String create_man_time) {
            this.create_man_time = create_man_time;
        }

        public Object getOperate_man_uid() {
            return operate_man_uid;
        }

        public void setOperate_man_uid(Object operate_man_uid) {
            this.operate_man_uid = operate_man_uid;
        }

        public Object getOperate_man_name() {
            return operate_man_name;
        }

        public void setOperate_man_name(Object operate_man_name) {
            this.operate_man_name = operate_man_name;
        }

        public Object getOperate_time() {
            return operate_time;
        }

        public void setOperate_time(Object operate_time) {
            this.operate_time = operate_time;
        }

        public String getIs_off() {
            return is_off;
        }

        public void setIs_off(String is_off) {
            this.is_off = is_off;
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getAuction_num_id() {
            return auction_num_id;
        }

        public void setAuction_num_id(String auction_num_id) {
            this.auction_num_id = auction_num_id;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMy_price() {
            return my_price;
        }

        public void setMy_price(String my_price) {
            this.my_price = my_price;
        }

        public String getAuction_goods_id() {
            return auction_goods_id;
        }

        public void setAuction_goods_id(String auction_goods_id) {
            this.auction_goods_id = auction_goods_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getCurrent_price() {
            return current_price;
        }

        public void setCurrent_price(String current_price) {
            this.current_price = current_price;
        }

        public String getAuction_count() {
            return auction_count;
        }

        public void setAuction_count(String auction_count) {
            this.auction_count = auction_count;
        }

        public String getLast_auction_time() {
            return last_auction_time;
        }

        public void setLast_auction_time(String last_auction_time) {
            this.last_auction_time = last_auction_time;
        }

        public Object getDeal_uid() {
            return deal_uid;
        }

        public void setDeal_uid(Object deal_uid) {
            this.deal_uid = deal_uid;
        }

        public Object getDeal_name() {
            return deal_name;
        }

        public void setDeal_name(Object deal_name) {
            this.deal_name = deal_name;
        }

        public Object getDeal_time() {
            return deal_time;
        }

        public void setDeal_time(Object deal_time) {
            this.deal_time = deal_time;
        }

        public int getSelf_first() {
            return self_first;
        }

        public void setSelf_first(int self_first) {
            this.self_first = self_first;
        }

        /**
         * 刷新列表信息
         */
        public void refreshItem(AuctionHomeBean.InfoBean.GoodsBean item) {
            // Each of the four updates is independent, so their order doesn't matter. Zero or null
            // in the source means "keep the current value". Example: an item with current price 0,
            // count 3, time null and state 2 changes only auction_count to "3" and state to "2".
            // current_price and last_auction_time stay as they were. A null item throws
            // NullPointerException here before any field is touched.
            if (item.getCurrent_price() != 0) this.current_price = String.valueOf(item.getCurrent_price());
            if (item.getAuction_count() != 0) this.auction_count = String.valueOf(item.getAuction_count());
            if (item.getLast_auction_time() != null) this.last_auction_time = item.getLast_auction_time();
            if (item.getState() != 0) this.state = String.valueOf(item.getState());
        }
    }
}
