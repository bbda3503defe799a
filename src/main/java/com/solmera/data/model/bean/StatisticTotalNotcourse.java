/*
 * Holds a parsed process statistic totalled by month. info.DETAIL lists one DetailBean per month,
 * in the same shape as the by-category total but keyed by MONTH instead of CATEGORY_NAME.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * A process statistic totalled by month (info.DETAIL); MONTH is "yyyy-MM" and AMOUNT a number in
 * text.
 */
public class StatisticTotalNotcourse {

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

        private List<DetailBean> DETAIL;

        public List<DetailBean> getDETAIL() {
            return DETAIL;
        }

        public void setDETAIL(List<DetailBean> DETAIL) {
            this.DETAIL = DETAIL;
        }
    }

    public static class DetailBean {

        /**
         * Text with fixed-width fields, so plain string order matches time order without parsing.
         */
        private String MONTH;
        private String AMOUNT;

        public String getMONTH() {
            return MONTH;
        }

        public void setMONTH(String MONTH) {
            this.MONTH = MONTH;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }
    }
}
