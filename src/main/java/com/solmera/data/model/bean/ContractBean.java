/*
 * Holds one page of search results, with each field filled by name from the key of the same name,
 * so the uppercase names must stay exactly as they arrive. The rows sit under info and then data,
 * and both levels may be null.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * One page of contract search results; info.data holds the rows.
 */
public class ContractBean {

    /**
     * A primitive int, so a missing code reads as 0.
     */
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

        /**
         * Null if the response has no data key.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * IS_RECORD is 1 once the contract is recorded; WF_ID is the workflow that opens its detail
         * page.
         */
        public static class DataBean {

            /**
             * The text fields are kept as received, and each is null when its key is missing.
             */
            private String CONTRACT_NAME;
            private String APPLY_MAN;
            private String APPLY_DEPT_NAME;
            private String PROJECT;
            /**
             * A primitive int, so an absent key reads as 0, the same as not recorded.
             */
            private int IS_RECORD;
            /**
             * Kept as text, so an id with leading zeros keeps its exact form.
             */
            private String WF_ID;

            public String getCONTRACT_NAME() {
                return CONTRACT_NAME;
            }

            public void setCONTRACT_NAME(String CONTRACT_NAME) {
                this.CONTRACT_NAME = CONTRACT_NAME;
            }

            public String getAPPLY_MAN() {
                return APPLY_MAN;
            }

            public void setAPPLY_MAN(String APPLY_MAN) {
                this.APPLY_MAN = APPLY_MAN;
            }

            public String getAPPLY_DEPT_NAME() {
                return APPLY_DEPT_NAME;
            }

            public void setAPPLY_DEPT_NAME(String APPLY_DEPT_NAME) {
                this.APPLY_DEPT_NAME = APPLY_DEPT_NAME;
            }

            public String getPROJECT() {
                return PROJECT;
            }

            public void setPROJECT(String PROJECT) {
                this.PROJECT = PROJECT;
            }

            public int getIS_RECORD() {
                return IS_RECORD;
            }

            public void setIS_RECORD(int IS_RECORD) {
                this.IS_RECORD = IS_RECORD;
            }

            public String getWF_ID() {
                return WF_ID;
            }

            public void setWF_ID(String WF_ID) {
                this.WF_ID = WF_ID;
            }
        }
    }
}
