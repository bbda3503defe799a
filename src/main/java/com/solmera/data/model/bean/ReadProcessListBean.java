/*
 * Holds one page of a list response: an integer code, paging counts, and a list of DataBean rows.
 * Every field is private and reached through plain getters and setters, except LAST_NODE_ID, whose
 * accessors convert through string concatenation. Rows hold several ids as int here, such as P_ID,
 * NODE_ID and TASK_TYPE, where the other beans above keep them as strings.
 */
package com.solmera.data.model.bean;

import java.util.List;

public class ReadProcessListBean {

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
         * Paging values read 0 when never set and are stored as given, with no relation enforced
         * between current_page, last_page and total.
         */
        private int last_page;
        private int total;
        private int current_page;
        private int per_page;

        public int getPer_page() {
            return per_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        /**
         * Null until setData is called, so callers must check for null before iterating.
         */
        private List<DataBean> data;

        public int getLast_page() {
            return last_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * The int fields (PRIORITY, P_TYPE_ID, NODE_ID, TASK_TYPE, CONSULT_STATE and P_ID) read 0
         * when never set, so 0 cannot be told apart from an absent value; the String fields read
         * null instead.
         */
        public static class DataBean {
            private String KEYWORD_ALL;
            private String WF_STATE;
            private String START_DATE;
            private String LAST_NODE_ID;
            private String KEYWORD_FIRST;
            private int PRIORITY;
            private String CURRENT_MAN_NAME;
            private String CREATE_MAN_NAME;
            private String TYPE_NAME;
            private String SHOW_WF_ID;
            private int P_TYPE_ID;
            private String WF_TITLE;
            private int NODE_ID;
            private int TASK_TYPE;
            private int CONSULT_STATE;
            private String P_NAME;
            /**
             * The rows in ProcessSearchBean and ProcessWaitListBean declare neither USR_USERNAME
             * nor the two KEYWORD fields.
             */
            private String USR_USERNAME;
            private int P_ID;
            private String WF_ID;

            public String getKEYWORD_ALL() {
                return KEYWORD_ALL;
            }

            public void setKEYWORD_ALL(String KEYWORD_ALL) {
                this.KEYWORD_ALL = KEYWORD_ALL;
            }

            public String getWF_STATE() {
                return WF_STATE;
            }

            public void setWF_STATE(String WF_STATE) {
                this.WF_STATE = WF_STATE;
            }

            public String getSTART_DATE() {
                return START_DATE;
            }

            public void setSTART_DATE(String START_DATE) {
                this.START_DATE = START_DATE;
            }

            /**
             * Prefixing with "" yields a String even when the field is null: an unset field
             * returns the text "null" rather than null, and a stored "7" returns "7".
             */
            public String getLAST_NODE_ID() {
                return ""+LAST_NODE_ID;
            }

            public void setLAST_NODE_ID(String LAST_NODE_ID) {
                // The same concatenation applies on write, so setLAST_NODE_ID(null) stores the
                // four-character text "null", and after that the getter cannot return a real null.
                this.LAST_NODE_ID = ""+LAST_NODE_ID;
            }

            public String getKEYWORD_FIRST() {
                return KEYWORD_FIRST;
            }

            public void setKEYWORD_FIRST(String KEYWORD_FIRST) {
                this.KEYWORD_FIRST = KEYWORD_FIRST;
            }

            public int getPRIORITY() {
                return PRIORITY;
            }

            public void setPRIORITY(int PRIORITY) {
                this.PRIORITY = PRIORITY;
            }

            public String getCURRENT_MAN_NAME() {
                return CURRENT_MAN_NAME;
            }

            public void setCURRENT_MAN_NAME(String CURRENT_MAN_NAME) {
                this.CURRENT_MAN_NAME = CURRENT_MAN_NAME;
            }

            public String getCREATE_MAN_NAME() {
                return CREATE_MAN_NAME;
            }

            public void setCREATE_MAN_NAME(String CREATE_MAN_NAME) {
                this.CREATE_MAN_NAME = CREATE_MAN_NAME;
            }

            public String getTYPE_NAME() {
                return TYPE_NAME;
            }

            public void setTYPE_NAME(String TYPE_NAME) {
                this.TYPE_NAME = TYPE_NAME;
            }

            public String getSHOW_WF_ID() {
                return SHOW_WF_ID;
            }

            public void setSHOW_WF_ID(String SHOW_WF_ID) {
                this.SHOW_WF_ID = SHOW_WF_ID;
            }

            public int getP_TYPE_ID() {
                return P_TYPE_ID;
            }

            public void setP_TYPE_ID(int P_TYPE_ID) {
                this.P_TYPE_ID = P_TYPE_ID;
            }

            public String getWF_TITLE() {
                return WF_TITLE;
            }

            public void setWF_TITLE(String WF_TITLE) {
                this.WF_TITLE = WF_TITLE;
            }

            /**
             * NODE_ID is an int here while LAST_NODE_ID is a String, so comparing the two needs an
             * explicit conversion.
             */
            public int getNODE_ID() {
                return NODE_ID;
            }

            public void setNODE_ID(int NODE_ID) {
                this.NODE_ID = NODE_ID;
            }

            public int getTASK_TYPE() {
                return TASK_TYPE;
            }

            public void setTASK_TYPE(int TASK_TYPE) {
                this.TASK_TYPE = TASK_TYPE;
            }

            public int getCONSULT_STATE() {
                return CONSULT_STATE;
            }

            public void setCONSULT_STATE(int CONSULT_STATE) {
                this.CONSULT_STATE = CONSULT_STATE;
            }

            public String getP_NAME() {
                return P_NAME;
            }

            public void setP_NAME(String P_NAME) {
                this.P_NAME = P_NAME;
            }

            public String getUSR_USERNAME() {
                return USR_USERNAME;
            }

            public void setUSR_USERNAME(String USR_USERNAME) {
                this.USR_USERNAME = USR_USERNAME;
            }

            public int getP_ID() {
                return P_ID;
            }

            public void setP_ID(int P_ID) {
                this.P_ID = P_ID;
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
