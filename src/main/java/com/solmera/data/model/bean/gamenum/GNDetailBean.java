/*
 * Holds a code and one InfoBean with a node number, a state string and a list of step records.
 * Each ListBean is a plain mutable holder whose fields sit at Java defaults until set. Mixed types
 * (some ids are int, others String) mean callers must convert values when comparing them with
 * other beans.
 */
package com.solmera.data.model.bean.gamenum;

import java.util.List;

public class GNDetailBean {

    /**
     * Status value kept next to info; nothing in this class checks it.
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
         * Plain int, so it reads 0 both when unset and when set to 0; the two cases look the same.
         */
        private int c_node;
        private String state;
        /**
         * Null until setList is called; getList returns this same reference rather than a copy.
         */
        private List<ListBean> list;

        public int getC_node() {
            return c_node;
        }

        public void setC_node(int c_node) {
            this.c_node = c_node;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * Public and without a getter or setter, unlike every other field in this class, so
             * code reads and writes it directly.
             */
            public String SHOW_WF_ID;//10，20，40功能模块显示编号
            private int ID;
            private String WF_ID;
            private int NODE_ID;
            private String NODE_NAME;
            private String OP_MAN_UID;
            private String OP_MAN_NAME;
            /**
             * Held as a String rather than a boolean, so callers compare text values.
             */
            private String IS_AGREE;
            /**
             * The date is kept as text while OP_TIME below is an int, so each needs its own
             * handling.
             */
            private String OP_DATE;
            private int OP_TIME;
            private String REMARKS;
            /**
             * An int here, while GNListBean.InfoBean.DataBean stores its STEP_ID as a String, so
             * matching the two needs a conversion.
             */
            private int STEP_ID;
            /**
             * The accessors are named get_state and set_state, after the leading underscore in the
             * field name.
             */
            private int _state;
            private String COMMENTS;
            private String timelong;//显示时间戳

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getWF_ID() {
                return WF_ID;
            }

            public void setWF_ID(String WF_ID) {
                this.WF_ID = WF_ID;
            }

            public int getNODE_ID() {
                return NODE_ID;
            }

            public void setNODE_ID(int NODE_ID) {
                this.NODE_ID = NODE_ID;
            }

            public String getNODE_NAME() {
                return NODE_NAME;
            }

            public void setNODE_NAME(String NODE_NAME) {
                this.NODE_NAME = NODE_NAME;
            }

            public String getOP_MAN_UID() {
                return OP_MAN_UID;
            }

            public void setOP_MAN_UID(String OP_MAN_UID) {
                this.OP_MAN_UID = OP_MAN_UID;
            }

            public String getOP_MAN_NAME() {
                return OP_MAN_NAME;
            }

            public void setOP_MAN_NAME(String OP_MAN_NAME) {
                this.OP_MAN_NAME = OP_MAN_NAME;
            }

            public String getIS_AGREE() {
                return IS_AGREE;
            }

            public void setIS_AGREE(String IS_AGREE) {
                this.IS_AGREE = IS_AGREE;
            }

            public String getOP_DATE() {
                return OP_DATE;
            }

            public void setOP_DATE(String OP_DATE) {
                this.OP_DATE = OP_DATE;
            }

            public int getOP_TIME() {
                return OP_TIME;
            }

            public void setOP_TIME(int OP_TIME) {
                this.OP_TIME = OP_TIME;
            }

            public String getREMARKS() {
                return REMARKS;
            }

            public void setREMARKS(String REMARKS) {
                this.REMARKS = REMARKS;
            }

            public int getSTEP_ID() {
                return STEP_ID;
            }

            public void setSTEP_ID(int STEP_ID) {
                this.STEP_ID = STEP_ID;
            }

            public int get_state() {
                return _state;
            }

            public void set_state(int _state) {
                this._state = _state;
            }

            public String getCOMMENTS() {
                return COMMENTS;
            }

            public void setCOMMENTS(String COMMENTS) {
                this.COMMENTS = COMMENTS;
            }

            public String getTimelong() {
                return timelong;
            }

            public void setTimelong(String timelong) {
                this.timelong = timelong;
            }
        }
    }
}
