/*
 * Holds a parsed process statistic totalled by category. info.DETAIL lists one
 * StatisticTotalDetailBean per category, a level shallower than the per-row detail response, which
 * nests another data object.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * A process statistic totalled by category (info.DETAIL); AMOUNT is a number in text.
 */
public class StatisticTotalBean {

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

        private List<StatisticTotalDetailBean> DETAIL;

        public List<StatisticTotalDetailBean> getDETAIL() {
            return DETAIL;
        }

        public void setDETAIL(List<StatisticTotalDetailBean> DETAIL) {
            this.DETAIL = DETAIL;
        }
    }

    public static class StatisticTotalDetailBean {

        private String CATEGORY_NAME;
        /**
         * Text, so a chart or a sum must parse it first. For example, "300" and "150.5" give 450.5
         * only after parsing.
         */
        private String AMOUNT;

        public String getCATEGORY_NAME() {
            return CATEGORY_NAME;
        }

        public void setCATEGORY_NAME(String CATEGORY_NAME) {
            this.CATEGORY_NAME = CATEGORY_NAME;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }
    }
}
