/*
 * Holds the parsed expense rows behind one process statistic, nested three levels deep: info, then
 * data, then the DETAIL list of DetailBean rows. DetailBean is declared in the outer class, not
 * inside DataBean, so it is referred to as StatisticDetileBean.DetailBean.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The expense rows behind a process statistic (info.data.DETAIL); AMOUNT is a number in text.
 */
public class StatisticDetileBean {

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

        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Null until set. A statistic with no expense rows may come as null or as an empty
             * list, so a screen must check for both.
             */
            private List<DetailBean> DETAIL;

            public List<DetailBean> getDETAIL() {
                return DETAIL;
            }

            public void setDETAIL(List<DetailBean> DETAIL) {
                this.DETAIL = DETAIL;
            }
        }
    }

    public static class DetailBean {

        private String WF_ID;
        private String BENEFIT_PROJECT_NAME;
        private String CATEGORY_NAME;
        private String EXPENSES_COURSE_NAME;
        /**
         * Text, so totals need parsing first. Rows "120.50" and "79.50" sum to 200.00 only after
         * each is parsed, and a blank value fails that parse.
         */
        private String AMOUNT;

        public String getWF_ID() {
            return WF_ID;
        }

        public void setWF_ID(String WF_ID) {
            this.WF_ID = WF_ID;
        }

        public String getBENEFIT_PROJECT_NAME() {
            return BENEFIT_PROJECT_NAME;
        }

        public void setBENEFIT_PROJECT_NAME(String BENEFIT_PROJECT_NAME) {
            this.BENEFIT_PROJECT_NAME = BENEFIT_PROJECT_NAME;
        }

        public String getCATEGORY_NAME() {
            return CATEGORY_NAME;
        }

        public void setCATEGORY_NAME(String CATEGORY_NAME) {
            this.CATEGORY_NAME = CATEGORY_NAME;
        }

        public String getEXPENSES_COURSE_NAME() {
            return EXPENSES_COURSE_NAME;
        }

        public void setEXPENSES_COURSE_NAME(String EXPENSES_COURSE_NAME) {
            this.EXPENSES_COURSE_NAME = EXPENSES_COURSE_NAME;
        }

        public String getAMOUNT() {
            return AMOUNT;
        }

        public void setAMOUNT(String AMOUNT) {
            this.AMOUNT = AMOUNT;
        }
    }
}
