/*
 * Holds one page of gold records, each a set of public fields: where the gold came from (SOURCE),
 * when, why, and how much. The amount is read together with TYPE: a record with TYPE "-" and
 * GOLD_NUM 20 shows as -20.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 我的金币明细, one page. TYPE is the sign shown before the amount ("+" earned, "-" spent).
 */
public class GoldMineDetailBean {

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

            public String SOURCE;
            public String TIME;
            public String REASON;
            public String TYPE;
            public int GOLD_NUM;
        }
    }
}
