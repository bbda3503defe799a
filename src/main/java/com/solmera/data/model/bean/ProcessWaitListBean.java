/*
 * Holds one page of list results: an integer code, and an info object with paging numbers and a
 * list of DataBean rows. Fields are public and most also have getters and setters, so direct
 * access and accessors read and write the same values. Each row carries workflow, node and person
 * strings, an int previous-node id and a boolean isChecked flag. No method computes anything;
 * every accessor returns or stores its field unchanged.
 */
package com.solmera.data.model.bean;

import java.util.List;

public class ProcessWaitListBean {

    /**
     * Public and also backed by accessors, so both routes touch the same field.
     */
    public int code;
    public InfoBean info;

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
         * Paging numbers are ints that read 0 when never set; only data has accessors, and the
         * rest are read directly.
         */
        public int current_page;
        public int last_page;
        public int per_page;
        /**
         * Null until assigned, so a missing list and an empty page are different states; check for
         * null before calling size().
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }


        /**
         * Every id here is a String except PREVIOUS_NODE_ID, which is an int and reads 0 when
         * never set, so compare it numerically rather than with String equals.
         */
        public static class DataBean {

            public String TASK_TYPE;
            public String WF_ID;
            public String WF_TITLE;
            public String WF_STATE;
            public String START_DATE;
            public String P_ID;
            public String PRIORITY;
            /**
             * TYPE is stored separately from TASK_TYPE and WF_TYPE; each has its own accessor
             * pair, and none is derived from another.
             */
            public String TYPE;
            public String P_NAME;
            public String NODE_ID;
            public String LAST_NODE_ID;
            public String CONSULT_STATE;
            public String WF_TYPE;
            public String P_TYPE_ID;
            public String SHOW_WF_ID;
            public String CURRENT_NODE_NAME;
            public int PREVIOUS_NODE_ID;
            public String PREVIOUS_MAN_NAME;
            public String OP_MAN_UID;
            public String CURRENT_MAN_NAME;
            public String CREATE_MAN_NAME;
            public String BATCH_STATE;
            /**
             * Starts false and has no accessor; it is set only by direct assignment and is
             * independent of the row's other values.
             */
            public boolean isChecked = false;

            /**
             * WF_ID, WF_TITLE and START_DATE have their getters here and their setters further
             * down the class.
             */
            public String getWF_ID() {
                return WF_ID;
            }

            public String getWF_TITLE() {
                return WF_TITLE;
            }

            public String getSTART_DATE() {
                return START_DATE;
            }

            public String getBATCH_STATE() {
                return BATCH_STATE;
            }

            public void setBATCH_STATE(String BATCH_STATE) {
                this.BATCH_STATE = BATCH_STATE;
            }

            public String getP_TYPE_ID() {
                return P_TYPE_ID;
            }

            /**
             * The parameter differs from the field only in case, so the assignment needs no this
             * prefix; setP_ID and setP_NAME work the same way.
             */
            public void setP_TYPE_ID(String p_TYPE_ID) {
                P_TYPE_ID = p_TYPE_ID;
            }

            public String getSHOW_WF_ID() {
                return SHOW_WF_ID;
            }

            public void setSHOW_WF_ID(String SHOW_WF_ID) {
                this.SHOW_WF_ID = SHOW_WF_ID;
            }

            public int getPREVIOUS_NODE_ID() {
                return PREVIOUS_NODE_ID;
            }

            public void setPREVIOUS_NODE_ID(int PREVIOUS_NODE_ID) {
                this.PREVIOUS_NODE_ID = PREVIOUS_NODE_ID;
            }

            public String getPREVIOUS_NODE_NAME() {
                return PREVIOUS_NODE_NAME;
            }

            public void setPREVIOUS_NODE_NAME(String PREVIOUS_NODE_NAME) {
                this.PREVIOUS_NODE_NAME = PREVIOUS_NODE_NAME;
            }

            /**
             * Declared after its getter and setter, which Java allows because member order inside
             * a class does not affect access.
             */
            public String PREVIOUS_NODE_NAME;

            public String getPREVIOUS_MAN_NAME() {
                return PREVIOUS_MAN_NAME;
            }

            public String getOP_MAN_UID() {
                return OP_MAN_UID;
            }

            public void setOP_MAN_UID(String OP_MAN_UID) {
                this.OP_MAN_UID = OP_MAN_UID;
            }

            public void setPREVIOUS_MAN_NAME(String PREVIOUS_MAN_NAME) {
                this.PREVIOUS_MAN_NAME = PREVIOUS_MAN_NAME;
            }

            public String getCURRENT_NODE_NAME() {
                return CURRENT_NODE_NAME;
            }

            public void setCURRENT_NODE_NAME(String CURRENT_NODE_NAME) {
                this.CURRENT_NODE_NAME = CURRENT_NODE_NAME;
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

            public void setWF_ID(String WF_ID) {
                this.WF_ID = WF_ID;
            }

            public void setWF_TITLE(String WF_TITLE) {
                this.WF_TITLE = WF_TITLE;
            }

            public String getWF_STATE() {
                return WF_STATE;
            }

            public void setWF_STATE(String WF_STATE) {
                this.WF_STATE = WF_STATE;
            }

            public void setSTART_DATE(String START_DATE) {
                this.START_DATE = START_DATE;
            }

            public String getP_ID() {
                return P_ID;
            }

            public void setP_ID(String p_ID) {
                P_ID = p_ID;
            }

            public String getPRIORITY() {
                return PRIORITY;
            }

            public void setPRIORITY(String PRIORITY) {
                this.PRIORITY = PRIORITY;
            }

            public String getTASK_TYPE() {
                return TASK_TYPE;
            }

            public void setTASK_TYPE(String TASK_TYPE) {
                this.TASK_TYPE = TASK_TYPE;
            }

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getP_NAME() {
                return P_NAME;
            }

            public void setP_NAME(String p_NAME) {
                P_NAME = p_NAME;
            }

            public String getNODE_ID() {
                return NODE_ID;
            }

            public void setNODE_ID(String NODE_ID) {
                this.NODE_ID = NODE_ID;
            }

            public String getLAST_NODE_ID() {
                return LAST_NODE_ID;
            }

            public void setLAST_NODE_ID(String LAST_NODE_ID) {
                this.LAST_NODE_ID = LAST_NODE_ID;
            }

            public String getCONSULT_STATE() {
                return CONSULT_STATE;
            }

            public void setCONSULT_STATE(String CONSULT_STATE) {
                this.CONSULT_STATE = CONSULT_STATE;
            }
        }
    }

}
