/*
 * Holds one page of interview arrangements as code, info and a data list. Each interview is a
 * Serializable object whose fields are public and also wrapped by getters and setters. A write
 * through either path changes the same value.
 */
package com.solmera.data.model.bean.interview;

import java.io.Serializable;
import java.util.List;

/**
 * 面试安排, one page. Besides the getters the fields are public, read directly by the list screens.
 */
public class InterViewListBean {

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
         * One interview (ID) of one candidate (RESUME_ID); DETAIL_ID is the arrangement detail the
         * detail screen loads. Serializable, so it can go into an Intent. GENDER 2 is female;
         * LOCK_STATE 4 and 5 mark an interview closed as passed or failed; INTERVIEW_TIME is
         * "yyyy-MM-dd HH:mm:ss".
         */
        public static class DataBean implements Serializable {

            /**
             * ID, DETAIL_ID and RESUME_ID are three different ints that nothing here checks, so
             * passing the wrong one loads the wrong record. No serialVersionUID is declared, so
             * adding or renaming a field changes the computed one.
             */
            public int ID;
            public int DETAIL_ID;
            public int RESUME_ID;
            public String NAME;
            /**
             * Only 2 is named as female; 0, the value when unset, names no gender here.
             */
            public int GENDER;
            public String AVATAR;
            public String POSITION;
            public String DEP_NAME;
            public String BUS_NAME;
            /**
             * A String, not a date, so it is never parsed here. With the fixed-width pattern
             * "yyyy-MM-dd HH:mm:ss", plain string order matches time order, so compareTo orders
             * two times correctly.
             */
            public String INTERVIEW_TIME;
            /**
             * Any value other than 4 or 5, including 0 when unset, names neither closed state.
             */
            public int LOCK_STATE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getDETAIL_ID() {
                return DETAIL_ID;
            }

            public void setDETAIL_ID(int DETAIL_ID) {
                this.DETAIL_ID = DETAIL_ID;
            }

            public int getRESUME_ID() {
                return RESUME_ID;
            }

            public void setRESUME_ID(int RESUME_ID) {
                this.RESUME_ID = RESUME_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getGENDER() {
                return GENDER;
            }

            public void setGENDER(int GENDER) {
                this.GENDER = GENDER;
            }

            public String getAVATAR() {
                return AVATAR;
            }

            public void setAVATAR(String AVATAR) {
                this.AVATAR = AVATAR;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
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

            public String getINTERVIEW_TIME() {
                return INTERVIEW_TIME;
            }

            public void setINTERVIEW_TIME(String INTERVIEW_TIME) {
                this.INTERVIEW_TIME = INTERVIEW_TIME;
            }

            public int getLOCK_STATE() {
                return LOCK_STATE;
            }

            public void setLOCK_STATE(int LOCK_STATE) {
                this.LOCK_STATE = LOCK_STATE;
            }
        }
    }
}
