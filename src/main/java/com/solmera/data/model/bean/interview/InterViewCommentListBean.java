/*
 * Data holder for an interview comment list: a status code and one InfoBean that pairs a single
 * BaseBean with a list of DetailBean entries. BaseBean carries one record's shared fields, and
 * each DetailBean carries one entry's own fields. Callers go from getInfo() to getBase() or
 * getDetail(), and each step can be null until it is set. No method validates, sorts or converts
 * values, and getters return the stored references, not copies.
 */
package com.solmera.data.model.bean.interview;

import java.util.List;

public class InterViewCommentListBean {

    /**
     * Status code; no value gets special handling in this class.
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

    /**
     * Static nested class, so it can be built on its own and filled through its setters.
     */
    public static class InfoBean {

        /**
         * A single record, null until setBase is called.
         */
        private BaseBean base;
        /**
         * Null until set, not an empty list, so callers must check for null before looping;
         * entries keep the order they were given in.
         */
        private List<DetailBean> detail;

        public BaseBean getBase() {
            return base;
        }

        public void setBase(BaseBean base) {
            this.base = base;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Static nested class holding one record's fields; ints default to 0 and Strings or
         * Objects to null.
         */
        public static class BaseBean {

            private String OP_TIME;
            private String POSITION;
            private String USR_CN;
            /**
             * Typed Object, not String, so whatever value is set is kept as is and callers must
             * check its type before use.
             */
            private Object COMMENT;
            private String DEPT_UID;
            private String OP_MAN_UID;
            /**
             * Stored separately from ID; this class never links or compares the two.
             */
            private int R_ID;
            private int INTERVIEW_STATE;
            /**
             * Object like COMMENT and SCORE, while the interview and operation times are Strings;
             * no field here is parsed as a time.
             */
            private Object COMMENT_TIME;
            /**
             * Object here, but String in DetailBean, so the same-named field has a different type
             * in the two classes.
             */
            private Object SCORE;
            private int ID;
            private String POSITION_CODE;
            private String DEP_NAME;
            private String INTERVIEW_TIME;
            private String BUS_NAME;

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

            public String getDEPT_UID() {
                return DEPT_UID;
            }

            public void setDEPT_UID(String DEPT_UID) {
                this.DEPT_UID = DEPT_UID;
            }

            public String getPOSITION_CODE() {
                return POSITION_CODE;
            }

            public void setPOSITION_CODE(String POSITION_CODE) {
                this.POSITION_CODE = POSITION_CODE;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }

            public String getINTERVIEW_TIME() {
                return INTERVIEW_TIME;
            }

            public void setINTERVIEW_TIME(String INTERVIEW_TIME) {
                this.INTERVIEW_TIME = INTERVIEW_TIME;
            }

            public int getINTERVIEW_STATE() {
                return INTERVIEW_STATE;
            }

            public void setINTERVIEW_STATE(int INTERVIEW_STATE) {
                this.INTERVIEW_STATE = INTERVIEW_STATE;
            }

            public String getOP_MAN_UID() {
                return OP_MAN_UID;
            }

            public void setOP_MAN_UID(String OP_MAN_UID) {
                this.OP_MAN_UID = OP_MAN_UID;
            }

            public Object getSCORE() {
                return SCORE;
            }

            public void setSCORE(Object SCORE) {
                this.SCORE = SCORE;
            }

            public String getOP_TIME() {
                return OP_TIME;
            }

            public void setOP_TIME(String OP_TIME) {
                this.OP_TIME = OP_TIME;
            }

            public Object getCOMMENT() {
                return COMMENT;
            }

            public void setCOMMENT(Object COMMENT) {
                this.COMMENT = COMMENT;
            }

            public Object getCOMMENT_TIME() {
                return COMMENT_TIME;
            }

            public void setCOMMENT_TIME(Object COMMENT_TIME) {
                this.COMMENT_TIME = COMMENT_TIME;
            }

            public String getDEP_NAME() {
                return DEP_NAME;
            }

            public void setDEP_NAME(String DEP_NAME) {
                this.DEP_NAME = DEP_NAME;
            }

            public String getBUS_NAME() {
                return BUS_NAME;
            }

            public void setBUS_NAME(String BUS_NAME) {
                this.BUS_NAME = BUS_NAME;
            }

            public String getUSR_CN() {
                return USR_CN;
            }

            public void setUSR_CN(String USR_CN) {
                this.USR_CN = USR_CN;
            }
        }

        /**
         * Static nested class for one entry in the detail list; it has its own ID and DEP_NAME,
         * kept apart from the same-named fields in BaseBean.
         */
        public static class DetailBean {

            private String IV_ADDRESS;
            /**
             * Int code with no range check; the class gives no meaning to particular values.
             */
            private int CONCLUSION;
            private int ID;
            private String COMMENT;
            private int IV_TYPE;
            private int IV_ID;
            /**
             * Only stored; nothing here sorts the detail list by this value, so list position and
             * ORDER can differ.
             */
            private int ORDER;
            private String SCORE;
            private String IV_NAME;
            private String IV_UID;
            /**
             * IV_STATE and STATE_SURE are two independent ints; neither is updated when the other
             * changes.
             */
            private int IV_STATE;
            private int STATE_SURE;
            private String DEP_NAME;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getIV_ID() {
                return IV_ID;
            }

            public void setIV_ID(int IV_ID) {
                this.IV_ID = IV_ID;
            }

            public String getIV_UID() {
                return IV_UID;
            }

            public void setIV_UID(String IV_UID) {
                this.IV_UID = IV_UID;
            }

            public String getIV_NAME() {
                return IV_NAME;
            }

            public void setIV_NAME(String IV_NAME) {
                this.IV_NAME = IV_NAME;
            }

            public int getIV_TYPE() {
                return IV_TYPE;
            }

            public void setIV_TYPE(int IV_TYPE) {
                this.IV_TYPE = IV_TYPE;
            }

            public String getIV_ADDRESS() {
                return IV_ADDRESS;
            }

            public void setIV_ADDRESS(String IV_ADDRESS) {
                this.IV_ADDRESS = IV_ADDRESS;
            }

            public int getORDER() {
                return ORDER;
            }

            public void setORDER(int ORDER) {
                this.ORDER = ORDER;
            }

            public String getSCORE() {
                return SCORE;
            }

            public void setSCORE(String SCORE) {
                this.SCORE = SCORE;
            }

            public String getCOMMENT() {
                return COMMENT;
            }

            public void setCOMMENT(String COMMENT) {
                this.COMMENT = COMMENT;
            }

            public int getCONCLUSION() {
                return CONCLUSION;
            }

            public void setCONCLUSION(int CONCLUSION) {
                this.CONCLUSION = CONCLUSION;
            }

            public int getIV_STATE() {
                return IV_STATE;
            }

            public void setIV_STATE(int IV_STATE) {
                this.IV_STATE = IV_STATE;
            }

            public int getSTATE_SURE() {
                return STATE_SURE;
            }

            public void setSTATE_SURE(int STATE_SURE) {
                this.STATE_SURE = STATE_SURE;
            }

            public String getDEP_NAME() {
                return DEP_NAME;
            }

            public void setDEP_NAME(String DEP_NAME) {
                this.DEP_NAME = DEP_NAME;
            }
        }
    }
}
