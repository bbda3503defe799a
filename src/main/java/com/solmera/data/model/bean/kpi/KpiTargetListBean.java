/*
 * Holds a target-list response: an int code and an InfoBean with two ints, QUARTER and YEAR, and
 * an ArrayList of LISTBean rows, each an int ID plus five strings. Every member is a plain private
 * field behind a getter and setter; nothing validates, sorts or derives values. Ints read 0 and
 * references read null until their setters run.
 */
package com.solmera.data.model.bean.kpi;

import java.util.ArrayList;

public class KpiTargetListBean {

    /**
     * code : 0
     * info : {"QUARTER":0,"YEAR":0,"LIST":[{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"}]}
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
         * QUARTER : 0
         * YEAR : 0
         * LIST : [{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"},{"ID":0,"B_NAME":"AAA","DEP_NAME":"BBB","STAFF_NAME":"HHH","POSITION":"KKK","STATE":"LLL"}]
         */

        private int QUARTER;
        /**
         * QUARTER and YEAR accept any int; nothing limits QUARTER to a range or ties the two
         * values together.
         */
        private int YEAR;
        /**
         * Typed as ArrayList rather than List, so setLIST accepts only an ArrayList, and callers
         * get ArrayList methods without a cast.
         */
        private ArrayList<LISTBean> LIST;

        public int getQUARTER() {
            return QUARTER;
        }

        public void setQUARTER(int QUARTER) {
            this.QUARTER = QUARTER;
        }

        public int getYEAR() {
            return YEAR;
        }

        public void setYEAR(int YEAR) {
            this.YEAR = YEAR;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing rows through the
         * result changes this bean.
         */
        public ArrayList<LISTBean> getLIST() {
            return LIST;
        }

        public void setLIST(ArrayList<LISTBean> LIST) {
            this.LIST = LIST;
        }

        public static class LISTBean {
            /**
             * ID : 0
             * B_NAME : AAA
             * DEP_NAME : BBB
             * STAFF_NAME : HHH
             * POSITION : KKK
             * STATE : LLL
             */

            private int ID;
            /**
             * Unlike the int ID above, which reads 0 when unset, these string fields read null, so
             * callers need a null check before using them.
             */
            private String B_NAME;
            private String DEP_NAME;
            private String STAFF_NAME;
            private String POSITION;
            /**
             * STATE is a String, so comparisons must use equals rather than ==.
             */
            private String STATE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getB_NAME() {
                return B_NAME;
            }

            public void setB_NAME(String B_NAME) {
                this.B_NAME = B_NAME;
            }

            public String getDEP_NAME() {
                return DEP_NAME;
            }

            public void setDEP_NAME(String DEP_NAME) {
                this.DEP_NAME = DEP_NAME;
            }

            public String getSTAFF_NAME() {
                return STAFF_NAME;
            }

            public void setSTAFF_NAME(String STAFF_NAME) {
                this.STAFF_NAME = STAFF_NAME;
            }

            public String getPOSITION() {
                return POSITION;
            }

            public void setPOSITION(String POSITION) {
                this.POSITION = POSITION;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }
        }
    }
}
