/*
 * Holds one page of the user's exchanges, each a set of public fields: the goods, the goods'
 * image, the gold, the count NUM, when the exchange was applied for, and its STATUS. Any other
 * STATUS value, including 0 when unset, matches none of the three named states.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 我的兑换, one page. STATUS: 1 兑换申请中, 2 已成功发货, 3 已取消.
 */
public class GoldMineExchangeBean {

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

        public static class DataBean {

            public int ID;
            public String GOODS_NAME;
            public String IMG_URL;
            public int GOLD;
            public int NUM;
            public String APPLY_TIME;
            public int STATUS;
        }
    }
}
