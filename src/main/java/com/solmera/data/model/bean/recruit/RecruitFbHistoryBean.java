/*
 * Holds a feedback-history response: an int code and an InfoBean with a button string and a list
 * of FeedbackBean rows, each made of three ints and eight strings. Reading goes through getInfo,
 * then getButton or getFeedback. Every accessor reads or writes its field as is, except
 * getCOMMENT, which maps null to an empty string and passes the text through Android's
 * Html.fromHtml. Ints read 0 and references read null until set.
 */
package com.solmera.data.model.bean.recruit;

import java.util.List;

public class RecruitFbHistoryBean {

    /**
     * code : 0
     * info : {"button":"y/n","feedback":[{"ID":111,"R_ID":1,"FW_UID":"110011","FW_NAME":"上官","FW_TIME":"08:00","REC_UID":"110016","REC_NAME":"夏侯","STATE":1,"COMMENT":"1","forward_man":"夏侯","feedbacker_man":"上官"},{"ID":222,"R_ID":1,"FW_UID":"110012","FW_NAME":"上官1","FW_TIME":"09:00","REC_UID":"110017","REC_NAME":"夏侯1","STATE":0,"COMMENT":"","forward_man":"","feedbacker_man":""}]}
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
         * button : y/n
         * feedback : [{"ID":111,"R_ID":1,"FW_UID":"110011","FW_NAME":"上官","FW_TIME":"08:00","REC_UID":"110016","REC_NAME":"夏侯","STATE":1,"COMMENT":"1","forward_man":"夏侯","feedbacker_man":"上官"},{"ID":222,"R_ID":1,"FW_UID":"110012","FW_NAME":"上官1","FW_TIME":"09:00","REC_UID":"110017","REC_NAME":"夏侯1","STATE":0,"COMMENT":"","forward_man":"","feedbacker_man":""}]
         */

        private String button;
        /**
         * Null until setFeedback runs. getFeedback returns this list itself, so changes made
         * through it reach the bean.
         */
        private List<FeedbackBean> feedback;

        /**
         * button is returned exactly as stored and is never turned into a boolean here, so callers
         * must compare the text.
         */
        public String getButton() {
            return button;
        }

        public void setButton(String button) {
            this.button = button;
        }

        public List<FeedbackBean> getFeedback() {
            return feedback;
        }

        public void setFeedback(List<FeedbackBean> feedback) {
            this.feedback = feedback;
        }

        public static class FeedbackBean {
            /**
             * ID : 111
             * R_ID : 1
             * FW_UID : 110011
             * FW_NAME : 上官
             * FW_TIME : 08:00
             * REC_UID : 110016
             * REC_NAME : 夏侯
             * STATE : 1
             * COMMENT : 1
             * forward_man : 夏侯
             * feedbacker_man : 上官
             */

            private int ID;
            /**
             * R_ID is an int separate from the row's ID; nothing here checks that IDs are unique
             * or that rows sharing an R_ID belong together.
             */
            private int R_ID;
            private String FW_UID;
            private String FW_NAME;
            /**
             * FW_TIME is kept as raw text and never parsed into a time, and the feedback list is
             * not sorted here by it or by anything else.
             */
            private String FW_TIME;
            private String REC_UID;
            private String REC_NAME;
            /**
             * STATE is an int with no enforced set of values; an unset row reads 0.
             */
            private int STATE;
            private String COMMENT;
            /**
             * forward_man and feedbacker_man are the only lower-case fields, so their accessors
             * are getForward_man and getFeedbacker_man. They are stored apart from FW_NAME and
             * REC_NAME, and nothing keeps them in step.
             */
            private String forward_man;
            private String feedbacker_man;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getR_ID() {
                return R_ID;
            }

            public void setR_ID(int R_ID) {
                this.R_ID = R_ID;
            }

            public String getFW_UID() {
                return FW_UID;
            }

            public void setFW_UID(String FW_UID) {
                this.FW_UID = FW_UID;
            }

            public String getFW_NAME() {
                return FW_NAME;
            }

            public void setFW_NAME(String FW_NAME) {
                this.FW_NAME = FW_NAME;
            }

            public String getFW_TIME() {
                return FW_TIME;
            }

            public void setFW_TIME(String FW_TIME) {
                this.FW_TIME = FW_TIME;
            }

            public String getREC_NAME() {
                return REC_NAME;
            }

            public void setREC_NAME(String REC_NAME) {
                this.REC_NAME = REC_NAME;
            }

            public String getREC_UID() {
                return REC_UID;
            }

            public void setREC_UID(String REC_UID) {
                this.REC_UID = REC_UID;
            }

            public int getSTATE() {
                return STATE;
            }

            public void setSTATE(int STATE) {
                this.STATE = STATE;
            }



            /**
             * A null COMMENT gives an empty string, so unlike the other string getters in this
             * class, this one never returns null.
             */
            public String getCOMMENT()
            {
                // For example, "a &amp; b" reads back as "a & b". This call depends on the Android
                // runtime.
                return COMMENT==null?"":android.text.Html.fromHtml(COMMENT).toString();
            }

            /**
             * Stores the raw text. Decoding happens on every getCOMMENT call, so the value read
             * back need not equal what was stored.
             */
            public void setCOMMENT(String COMMENT) {
                this.COMMENT = COMMENT;
            }

            public String getForward_man() {
                return forward_man;
            }

            public void setForward_man(String forward_man) {
                this.forward_man = forward_man;
            }

            public String getFeedbacker_man() {
                return feedbacker_man;
            }

            public void setFeedbacker_man(String feedbacker_man) {
                this.feedbacker_man = feedbacker_man;
            }
        }
    }
}
