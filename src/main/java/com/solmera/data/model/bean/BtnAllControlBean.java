/*
 * Holds a response made of an integer code and one InfoBean. The InfoBean carries several string
 * values and one TableContentBean of string and int fields, and the classes only store and return
 * values, with no checks or parsing. InfoBean is an inner class of BtnAllControlBean, and
 * TableContentBean is an inner class of InfoBean, so each level is created through an instance of
 * the level above it. No constructor sets anything: object fields start as null and int fields as
 * 0 until a setter runs.
 */
package com.solmera.data.model.bean;

public class BtnAllControlBean {

    /**
     * Stays 0 until setCode is called, so a bean that was never given a code cannot be told apart
     * from one whose code was set to 0.
     */
    private int code;
    /**
     * Null until setInfo is called; getInfo returns it as is, so callers reading nested values
     * need to check it for null first.
     */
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

    /**
     * Not static, so every InfoBean holds a hidden reference to the BtnAllControlBean it was made
     * from; outside this class it is created as outer.new InfoBean(), and a plain new InfoBean()
     * does not compile there.
     */
    public class InfoBean {

        private String btnControl;
        private String commentsData;
        private String initTableData;
        private String postTableData;
        private String postURL;
        /**
         * The only non-string field of InfoBean; it is null until setTableContent runs and is
         * handed out by reference, so changes made through the returned object show up in this
         * bean.
         */
        private TableContentBean tableContent;
        private String title;

        public String getBtnControl() {
            return btnControl;
        }

        public void setBtnControl(String btnControl) {
            this.btnControl = btnControl;
        }

        public String getCommentsData() {
            return commentsData;
        }

        public void setCommentsData(String commentsData) {
            this.commentsData = commentsData;
        }

        public String getInitTableData() {
            return initTableData;
        }

        public void setInitTableData(String initTableData) {
            this.initTableData = initTableData;
        }

        public String getPostTableData() {
            return postTableData;
        }

        public void setPostTableData(String postTableData) {
            this.postTableData = postTableData;
        }

        public String getPostURL() {
            return postURL;
        }

        public void setPostURL(String postURL) {
            this.postURL = postURL;
        }

        public TableContentBean getTableContent() {
            return tableContent;
        }

        public void setTableContent(TableContentBean tableContent) {
            this.tableContent = tableContent;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Also non-static, so a TableContentBean needs an enclosing InfoBean, which in turn needs
         * a BtnAllControlBean; building one from scratch takes all three levels, for example
         * bean.new InfoBean().new TableContentBean().
         */
        public class TableContentBean {

            /**
             * The eight int fields (ID, NEW_PEND, OWN_OP_TYPE, PROCESS_TIME, P_ID, P_PROCESS_TIME,
             * P_TYPE_ID, TABLE_ID) read 0 until set, while the string fields read null.
             */
            private String BUTTON_SHOW;
            private int ID;
            private int NEW_PEND;
            private String NODE_ATTR;
            private String NODE_NAME;
            private String NODE_TYPE;
            private String OWN_OP_ID;
            private int OWN_OP_TYPE;
            private int PROCESS_TIME;
            private int P_ID;
            private String P_NAME;
            private int P_PROCESS_TIME;
            private int P_TYPE_ID;
            private String SHOW_WF_ID;
            private int TABLE_ID;
            private String TABLE_INPUT;
            private String TABLE_OUTPUT;
            private String WF_ID;
            private String WF_ID_PREFIX;

            /**
             * Getter and setter names keep the field names exactly, underscores and capitals
             * included, for example getP_ID and setWF_ID_PREFIX.
             */
            public String getBUTTON_SHOW() {
                return BUTTON_SHOW;
            }

            public void setBUTTON_SHOW(String BUTTON_SHOW) {
                this.BUTTON_SHOW = BUTTON_SHOW;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getNEW_PEND() {
                return NEW_PEND;
            }

            public void setNEW_PEND(int NEW_PEND) {
                this.NEW_PEND = NEW_PEND;
            }

            public String getNODE_ATTR() {
                return NODE_ATTR;
            }

            public void setNODE_ATTR(String NODE_ATTR) {
                this.NODE_ATTR = NODE_ATTR;
            }

            public String getNODE_NAME() {
                return NODE_NAME;
            }

            public void setNODE_NAME(String NODE_NAME) {
                this.NODE_NAME = NODE_NAME;
            }

            public String getNODE_TYPE() {
                return NODE_TYPE;
            }

            public void setNODE_TYPE(String NODE_TYPE) {
                this.NODE_TYPE = NODE_TYPE;
            }

            public String getOWN_OP_ID() {
                return OWN_OP_ID;
            }

            public void setOWN_OP_ID(String OWN_OP_ID) {
                this.OWN_OP_ID = OWN_OP_ID;
            }

            public int getOWN_OP_TYPE() {
                return OWN_OP_TYPE;
            }

            public void setOWN_OP_TYPE(int OWN_OP_TYPE) {
                this.OWN_OP_TYPE = OWN_OP_TYPE;
            }

            public int getPROCESS_TIME() {
                return PROCESS_TIME;
            }

            public void setPROCESS_TIME(int PROCESS_TIME) {
                this.PROCESS_TIME = PROCESS_TIME;
            }

            public int getP_ID() {
                return P_ID;
            }

            public void setP_ID(int P_ID) {
                this.P_ID = P_ID;
            }

            public String getP_NAME() {
                return P_NAME;
            }

            public void setP_NAME(String P_NAME) {
                this.P_NAME = P_NAME;
            }

            public int getP_PROCESS_TIME() {
                return P_PROCESS_TIME;
            }

            public void setP_PROCESS_TIME(int P_PROCESS_TIME) {
                this.P_PROCESS_TIME = P_PROCESS_TIME;
            }

            public int getP_TYPE_ID() {
                return P_TYPE_ID;
            }

            public void setP_TYPE_ID(int P_TYPE_ID) {
                this.P_TYPE_ID = P_TYPE_ID;
            }

            public String getSHOW_WF_ID() {
                return SHOW_WF_ID;
            }

            public void setSHOW_WF_ID(String SHOW_WF_ID) {
                this.SHOW_WF_ID = SHOW_WF_ID;
            }

            public int getTABLE_ID() {
                return TABLE_ID;
            }

            public void setTABLE_ID(int TABLE_ID) {
                this.TABLE_ID = TABLE_ID;
            }

            public String getTABLE_INPUT() {
                return TABLE_INPUT;
            }

            public void setTABLE_INPUT(String TABLE_INPUT) {
                this.TABLE_INPUT = TABLE_INPUT;
            }

            public String getTABLE_OUTPUT() {
                return TABLE_OUTPUT;
            }

            public void setTABLE_OUTPUT(String TABLE_OUTPUT) {
                this.TABLE_OUTPUT = TABLE_OUTPUT;
            }

            public String getWF_ID() {
                return WF_ID;
            }

            public void setWF_ID(String WF_ID) {
                this.WF_ID = WF_ID;
            }

            public String getWF_ID_PREFIX() {
                return WF_ID_PREFIX;
            }

            /**
             * Like every setter here it stores the argument without checks, so null or an empty
             * string is kept and later returned unchanged by getWF_ID_PREFIX.
             */
            public void setWF_ID_PREFIX(String WF_ID_PREFIX) {
                this.WF_ID_PREFIX = WF_ID_PREFIX;
            }
        }
    }
}
