/*
 * Holds one task's detail as an int code plus one InfoBean of flat fields, each read and written
 * directly through its own getter and setter with no checks, copies or derived values. Most fields
 * are ints and strings; QUESTION is a list of strings and OLD_TASK_ID is typed as Object. No call
 * order matters, and unset ints read as 0 while unset references read as null.
 */
package com.solmera.data.model.bean.gold;

import java.util.ArrayList;

/**
 * Follows the same code and info shape as GoldHomeBean and GoldUserBean but declares its own
 * InfoBean, so the nested types of the three classes are not interchangeable.
 */
public class GoldTaskDetailBean {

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
     * A static nested class holding only fields and accessors; its accessors appear in a different
     * order from its fields, which has no effect on behavior.
     */
    public static class InfoBean {

        /**
         * Declared as the concrete ArrayList rather than List, so the setter accepts only an
         * ArrayList or a subclass; the getter returns the stored list itself, so edits through it
         * change this bean.
         */
        private ArrayList<String> QUESTION;

        private int ID;
        private String TITLE;
        private String ABSTRACT;
        private String CONTENT;
        private int GOLD_NUM;
        private int TASK_TYPE;
        private int TASK_ATTR;
        private String LAUNCH_ORG;
        private int NEED_SIGN_UP;
        private int NEED_FEEDBACK;
        private int LIMIT;
        private String BANNER_IMG;
        private String AD_IMG;
        /**
         * Start and end times are separate raw strings; nothing here parses them or checks that
         * one comes before the other.
         */
        private String S_TIME;
        private String E_TIME;
        private String RELEASE_MAN;
        private String CREATE_TIME;
        private String UPDATE_TIME;
        private int STATUS;
        private int BROWSE_NUM;
        private int IS_TOP;
        private String TOP_TIME;
        /**
         * Typed as Object, so it can hold any value, such as a boxed number or a string; callers
         * must test its runtime type with instanceof before casting, or a wrong cast throws
         * ClassCastException.
         */
        private Object OLD_TASK_ID;
        private int IS_ENABLE;
        /**
         * This and the other int flags accept any int; the class defines no allowed values, so any
         * comparison is left to the caller.
         */
        private int MY_STATUS;
        /**
         * A String, while ID is an int, so the two cannot be compared or swapped without
         * conversion.
         */
        private String TASK_LOG_ID;
        private int RECEIVE_NUM;
        private int CAN_RECIEVE;

        /**
         * These counts sit beside the IS_PRAISE and IS_DESPIRE flags but are set separately;
         * changing a flag does not touch either count or the other flag, so a caller that changes
         * one must update the rest itself.
         */
        private int PRAISE_NUM;
        private int DESPIRE_NUM;
        // 是否已点赞
        private int IS_PRAISE;
        // 是否已踩
        private int IS_DESPIRE;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getABSTRACT() {
            return ABSTRACT;
        }

        public void setABSTRACT(String ABSTRACT) {
            this.ABSTRACT = ABSTRACT;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public int getGOLD_NUM() {
            return GOLD_NUM;
        }

        public void setGOLD_NUM(int GOLD_NUM) {
            this.GOLD_NUM = GOLD_NUM;
        }

        public int getTASK_TYPE() {
            return TASK_TYPE;
        }

        public void setTASK_TYPE(int TASK_TYPE) {
            this.TASK_TYPE = TASK_TYPE;
        }

        public int getTASK_ATTR() {
            return TASK_ATTR;
        }

        public void setTASK_ATTR(int TASK_ATTR) {
            this.TASK_ATTR = TASK_ATTR;
        }

        public String getLAUNCH_ORG() {
            return LAUNCH_ORG;
        }

        public void setLAUNCH_ORG(String LAUNCH_ORG) {
            this.LAUNCH_ORG = LAUNCH_ORG;
        }

        public int getNEED_SIGN_UP() {
            return NEED_SIGN_UP;
        }

        public void setNEED_SIGN_UP(int NEED_SIGN_UP) {
            this.NEED_SIGN_UP = NEED_SIGN_UP;
        }

        public int getNEED_FEEDBACK() {
            return NEED_FEEDBACK;
        }

        public void setNEED_FEEDBACK(int NEED_FEEDBACK) {
            this.NEED_FEEDBACK = NEED_FEEDBACK;
        }

        public int getLIMIT() {
            return LIMIT;
        }

        public void setLIMIT(int LIMIT) {
            this.LIMIT = LIMIT;
        }

        public String getBANNER_IMG() {
            return BANNER_IMG;
        }

        public void setBANNER_IMG(String BANNER_IMG) {
            this.BANNER_IMG = BANNER_IMG;
        }

        public String getAD_IMG() {
            return AD_IMG;
        }

        public void setAD_IMG(String AD_IMG) {
            this.AD_IMG = AD_IMG;
        }

        public String getS_TIME() {
            return S_TIME;
        }

        public void setS_TIME(String S_TIME) {
            this.S_TIME = S_TIME;
        }

        public String getE_TIME() {
            return E_TIME;
        }

        public void setE_TIME(String E_TIME) {
            this.E_TIME = E_TIME;
        }

        public String getRELEASE_MAN() {
            return RELEASE_MAN;
        }

        public void setRELEASE_MAN(String RELEASE_MAN) {
            this.RELEASE_MAN = RELEASE_MAN;
        }

        public String getCREATE_TIME() {
            return CREATE_TIME;
        }

        public void setCREATE_TIME(String CREATE_TIME) {
            this.CREATE_TIME = CREATE_TIME;
        }

        public String getUPDATE_TIME() {
            return UPDATE_TIME;
        }

        public void setUPDATE_TIME(String UPDATE_TIME) {
            this.UPDATE_TIME = UPDATE_TIME;
        }

        public int getSTATUS() {
            return STATUS;
        }

        public void setSTATUS(int STATUS) {
            this.STATUS = STATUS;
        }

        public int getBROWSE_NUM() {
            return BROWSE_NUM;
        }

        public void setBROWSE_NUM(int BROWSE_NUM) {
            this.BROWSE_NUM = BROWSE_NUM;
        }

        public int getIS_TOP() {
            return IS_TOP;
        }

        public void setIS_TOP(int IS_TOP) {
            this.IS_TOP = IS_TOP;
        }

        public String getTOP_TIME() {
            return TOP_TIME;
        }

        public void setTOP_TIME(String TOP_TIME) {
            this.TOP_TIME = TOP_TIME;
        }

        public Object getOLD_TASK_ID() {
            return OLD_TASK_ID;
        }

        public void setOLD_TASK_ID(Object OLD_TASK_ID) {
            this.OLD_TASK_ID = OLD_TASK_ID;
        }

        public int getIS_ENABLE() {
            return IS_ENABLE;
        }

        public void setIS_ENABLE(int IS_ENABLE) {
            this.IS_ENABLE = IS_ENABLE;
        }

        public int getPRAISE_NUM() {
            return PRAISE_NUM;
        }

        public void setPRAISE_NUM(int PRAISE_NUM) {
            this.PRAISE_NUM = PRAISE_NUM;
        }

        public int getDESPIRE_NUM() {
            return DESPIRE_NUM;
        }

        public void setDESPIRE_NUM(int DESPIRE_NUM) {
            this.DESPIRE_NUM = DESPIRE_NUM;
        }

        public int getIS_PRAISE() {
            return IS_PRAISE;
        }

        public void setIS_PRAISE(int IS_PRAISE) {
            this.IS_PRAISE = IS_PRAISE;
        }

        public int getIS_DESPIRE() {
            return IS_DESPIRE;
        }

        public void setIS_DESPIRE(int IS_DESPIRE) {
            this.IS_DESPIRE = IS_DESPIRE;
        }

        public int getMY_STATUS() {
            return MY_STATUS;
        }

        public void setMY_STATUS(int MY_STATUS) {
            this.MY_STATUS = MY_STATUS;
        }

        public String getTASK_LOG_ID() {
            return TASK_LOG_ID;
        }

        public void setTASK_LOG_ID(String TASK_LOG_ID) {
            this.TASK_LOG_ID = TASK_LOG_ID;
        }

        public int getCAN_RECIEVE() {
            return CAN_RECIEVE;
        }

        public void setCAN_RECIEVE(int CAN_RECIEVE) {
            this.CAN_RECIEVE = CAN_RECIEVE;
        }

        public int getRECEIVE_NUM() {
            return RECEIVE_NUM;
        }

        public void setRECEIVE_NUM(int RECEIVE_NUM) {
            this.RECEIVE_NUM = RECEIVE_NUM;
        }

        public ArrayList<String> getQUESTION() {
            return QUESTION;
        }

        public void setQUESTION(ArrayList<String> QUESTION) {
            this.QUESTION = QUESTION;
        }

    }
}
