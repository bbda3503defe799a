/*
 * Holds a department KPI list response: an int status code and a list of InfoBean rows, each a
 * flat set of one record's fields behind getters and setters. A row carries the base fields of the
 * detail bean's BaseBean. RATING_TABLE, S_NUM, TOP_STAFF and STANDARD are stored as untyped
 * Object, and list display fields BOSS_NAME, OPERATE and SHOW_STATE are added. No method parses or
 * converts anything; readers must check and cast the Object fields themselves.
 */
package com.solmera.data.model.bean.kpi;

import java.util.List;

public class KpiDepartListBean {

    /**
     * Reads 0 when never set, like the detail bean's code.
     */
    private int code;
    /**
     * Null until setInfo is called; rows keep whatever order the list given to the setter has.
     */
    private List<InfoBean> info;
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Holds one row of the list. ID, DEP_NAME, STEP_ID, RATING, OPERATE and SHOW_STATE are public
     * and also have accessors; both paths use the same field.
     */
    public static class InfoBean {

        public int ID;
        private int YEAR;
        private int QUARTER;
        private String DEP_UID;
        public String DEP_NAME;
        private String B_ID;
        private String B_NAME;
        private String DEP_VP;
        private String STATE;
        public int STEP_ID;
        private int STEP_ID_PRE;
        private String CURRENT_MAN_UID;
        private String CURRENT_MAN_NAME;
        private String CREATE_MAN_UID;
        private String CREATE_MAN_NAME;
        private String CREATE_TIME;
        public String RATING;
        /**
         * Typed as Object here, whereas the detail bean stores the same name as a String, and no
         * parsing is done. Its runtime type depends on whatever set it, so check it with
         * instanceof before casting.
         */
        private Object RATING_TABLE;
        private String UPDATE_TIME;
        private int DEP_TYPE;
        /**
         * S_NUM, TOP_STAFF and STANDARD are also Object and follow the same check-then-cast rule;
         * all three stay null until set.
         */
        private Object S_NUM;
        private Object TOP_STAFF;
        private Object STANDARD;
        private String BOSS_NAME;
        public String OPERATE;
        public String SHOW_STATE;
        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getYEAR() {
            return YEAR;
        }

        public void setYEAR(int YEAR) {
            this.YEAR = YEAR;
        }

        public int getQUARTER() {
            return QUARTER;
        }

        public void setQUARTER(int QUARTER) {
            this.QUARTER = QUARTER;
        }

        public String getDEP_UID() {
            return DEP_UID;
        }

        public void setDEP_UID(String DEP_UID) {
            this.DEP_UID = DEP_UID;
        }

        public String getDEP_NAME() {
            return DEP_NAME;
        }

        public void setDEP_NAME(String DEP_NAME) {
            this.DEP_NAME = DEP_NAME;
        }

        public String getB_ID() {
            return B_ID;
        }

        public void setB_ID(String B_ID) {
            this.B_ID = B_ID;
        }

        public String getB_NAME() {
            return B_NAME;
        }

        public void setB_NAME(String B_NAME) {
            this.B_NAME = B_NAME;
        }

        public String getDEP_VP() {
            return DEP_VP;
        }

        public void setDEP_VP(String DEP_VP) {
            this.DEP_VP = DEP_VP;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public int getSTEP_ID() {
            return STEP_ID;
        }

        public void setSTEP_ID(int STEP_ID) {
            this.STEP_ID = STEP_ID;
        }

        public int getSTEP_ID_PRE() {
            return STEP_ID_PRE;
        }

        public void setSTEP_ID_PRE(int STEP_ID_PRE) {
            this.STEP_ID_PRE = STEP_ID_PRE;
        }

        public String getCURRENT_MAN_UID() {
            return CURRENT_MAN_UID;
        }

        public void setCURRENT_MAN_UID(String CURRENT_MAN_UID) {
            this.CURRENT_MAN_UID = CURRENT_MAN_UID;
        }

        public String getCURRENT_MAN_NAME() {
            return CURRENT_MAN_NAME;
        }

        public void setCURRENT_MAN_NAME(String CURRENT_MAN_NAME) {
            this.CURRENT_MAN_NAME = CURRENT_MAN_NAME;
        }

        public String getCREATE_MAN_UID() {
            return CREATE_MAN_UID;
        }

        public void setCREATE_MAN_UID(String CREATE_MAN_UID) {
            this.CREATE_MAN_UID = CREATE_MAN_UID;
        }

        public String getCREATE_MAN_NAME() {
            return CREATE_MAN_NAME;
        }

        public void setCREATE_MAN_NAME(String CREATE_MAN_NAME) {
            this.CREATE_MAN_NAME = CREATE_MAN_NAME;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getRATING() {
            return RATING;
        }

        public void setRATING(String RATING) {
            this.RATING = RATING;
        }

        /**
         * Returns the stored reference as is, so changes to a mutable object obtained here also
         * change the row.
         */
        public Object getRATING_TABLE() {
            return RATING_TABLE;
        }

        public void setRATING_TABLE(Object RATING_TABLE) {
            this.RATING_TABLE = RATING_TABLE;
        }

        public String getUPDATE_TIME() {
            return UPDATE_TIME;
        }

        public void setUPDATE_TIME(String UPDATE_TIME) {
            this.UPDATE_TIME = UPDATE_TIME;
        }

        public int getDEP_TYPE() {
            return DEP_TYPE;
        }

        public void setDEP_TYPE(int DEP_TYPE) {
            this.DEP_TYPE = DEP_TYPE;
        }

        public Object getS_NUM() {
            return S_NUM;
        }

        public void setS_NUM(Object S_NUM) {
            this.S_NUM = S_NUM;
        }

        public Object getTOP_STAFF() {
            return TOP_STAFF;
        }

        public void setTOP_STAFF(Object TOP_STAFF) {
            this.TOP_STAFF = TOP_STAFF;
        }

        public Object getSTANDARD() {
            return STANDARD;
        }

        public void setSTANDARD(Object STANDARD) {
            this.STANDARD = STANDARD;
        }

        public String getBOSS_NAME() {
            return BOSS_NAME;
        }

        public void setBOSS_NAME(String BOSS_NAME) {
            this.BOSS_NAME = BOSS_NAME;
        }

        public String getOPERATE() {
            return OPERATE;
        }

        public void setOPERATE(String OPERATE) {
            this.OPERATE = OPERATE;
        }

        public String getSHOW_STATE() {
            return SHOW_STATE;
        }

        public void setSHOW_STATE(String SHOW_STATE) {
            this.SHOW_STATE = SHOW_STATE;
        }

        /**
         * Holds a wildcard list whose elements read as Object; through List<?>, nothing but null
         * can be added, so build a new list and pass it to the setter instead.
         */
        public static class TABLEDATABean {
            private List<?> CURRENT_Q_POINT;
            public List<?> getCURRENT_Q_POINT() {
                return CURRENT_Q_POINT;
            }

            /**
             * Stores the given reference, not a copy, so later changes to the caller's list show
             * through getCURRENT_Q_POINT.
             */
            public void setCURRENT_Q_POINT(List<?> CURRENT_Q_POINT) {
                this.CURRENT_Q_POINT = CURRENT_Q_POINT;
            }
        }
    }
}
