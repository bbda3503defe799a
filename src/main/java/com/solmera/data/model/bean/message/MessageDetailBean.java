/*
 * Holds one page of messages of a single type, with info.data as the page's rows. Each DataBean
 * carries two groups of fields: what a row shows (TITLE, MESSAGE, CREATE_DATE, STATUS) and what a
 * tap needs to open its target (TYPE, MSG_CODE, the node ids, CODE, URL). The public fields and
 * the getters and setters reach the same values, so a change made through either is seen by both.
 */
package com.solmera.data.model.bean.message;

import java.util.List;

/**
 * The messages of one message type, one page. Besides the getters the fields are public, read
 * directly by the list.
 */
public class MessageDetailBean {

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

        /**
         * One message. TYPE is the message type, which decides where a tap leads; STATUS 2 is read,
         * 1 unread. MSG_CODE is the workflow (or resume) the message is about, TASK_NODE_ID /
         * ORDER_NODE_ID the node a workflow page opens at, CODE the investment project of an
         * investment message. DATE_MARK is "today" or "yesterday" for recent messages.
         */
        public static class DataBean {

            public int ID;
            /**
             * TYPE and CODE are ints, while MSG_CODE and the node ids are strings. An absent int
             * stays 0, so a TYPE or CODE of 0 can also mean the key was missing.
             */
            public int TYPE;
            /**
             * Only 1 and 2 have a stated meaning. 0 is what an absent STATUS leaves, and it counts
             * as neither read nor unread.
             */
            public int STATUS;
            public String TITLE;
            public String MESSAGE;
            public String CREATE_DATE;
            /**
             * Rows without a mark leave this null, so check it before grouping by it and fall back
             * to CREATE_DATE. CREATE_DATE is a string and is never parsed here.
             */
            public String DATE_MARK;
            public String MSG_CODE;
            public String TASK_NODE_ID;
            public String ORDER_NODE_ID;
            public String P_NAME;
            /**
             * URL is kept exactly as received; nothing in this class checks or builds it.
             */
            public String URL;
            public int CODE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public int getSTATUS() {
                return STATUS;
            }

            /**
             * Calling setSTATUS(2) marks the row read only in this object; nothing here tells the
             * server.
             */
            public void setSTATUS(int STATUS) {
                this.STATUS = STATUS;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getMESSAGE() {
                return MESSAGE;
            }

            public void setMESSAGE(String MESSAGE) {
                this.MESSAGE = MESSAGE;
            }

            public String getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(String CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public String getDATE_MARK() {
                return DATE_MARK;
            }

            public void setDATE_MARK(String DATE_MARK) {
                this.DATE_MARK = DATE_MARK;
            }

            public String getMSG_CODE() {
                return MSG_CODE;
            }

            public void setMSG_CODE(String MSG_CODE) {
                this.MSG_CODE = MSG_CODE;
            }

            public String getTASK_NODE_ID() {
                return TASK_NODE_ID;
            }

            public void setTASK_NODE_ID(String TASK_NODE_ID) {
                this.TASK_NODE_ID = TASK_NODE_ID;
            }

            public String getORDER_NODE_ID() {
                return ORDER_NODE_ID;
            }

            public void setORDER_NODE_ID(String ORDER_NODE_ID) {
                this.ORDER_NODE_ID = ORDER_NODE_ID;
            }

            public String getP_NAME() {
                return P_NAME;
            }

            public void setP_NAME(String P_NAME) {
                this.P_NAME = P_NAME;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public int getCODE() {
                return CODE;
            }

            public void setCODE(int CODE) {
                this.CODE = CODE;
            }
        }
    }
}
