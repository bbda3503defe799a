/*
 * Holds one page of mall goods as code, info and a data list of items whose fields are public.
 */
package com.solmera.data.model.bean.gold;

import java.io.Serializable;
import java.util.List;

/**
 * 金币商城的商品, one page.
 */
public class GoodListBean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One item. Serializable, so it can go into an Intent. TYPE 2 is an item not in stock,
         * delivered ESTIMATE_COME_LONG days after the exchange; CONTENT is its HTML-escaped
         * description. getId, getName, getImg_url and getGold read the same fields, for the
         * exchange dialog of the mall.
         */
        public static class DataBean implements Serializable {

            /**
             * No serialVersionUID is declared, so the computed one changes whenever the field list
             * changes. An Intent extra written and read by the same build is unaffected.
             */
            public int ID;
            public String NAME;
            public String IMG_URL;
            public String DESC;
            public String CONTENT;
            public int GOLD;
            public int TYPE;
            /**
             * STOCK_NUM and EXCHANGE_NUM are separate counts; nothing in this class ties them to
             * each other or to TYPE.
             */
            public int STOCK_NUM;
            public int EXCHANGE_NUM;
            /**
             * A count of days that applies with TYPE 2; for any other item it reads 0 when unset.
             */
            public int ESTIMATE_COME_LONG;

            public int getId() {
                return ID;
            }

            public String getName() {
                return NAME;
            }

            public String getImg_url() {
                return IMG_URL;
            }

            public int getGold() {
                return GOLD;
            }
        }
    }
}
