/*
 * Wraps a person's KPI detail response as a result code plus one InfoBean. InfoBean carries
 * identity, department, workflow step, timestamp, rating and creator fields, two tables of the
 * same TABLEDATABean type, and a list of CHARTBean steps. Some fields are public and some private,
 * and several public ones also have accessors, so a value may be read either way.
 */
package com.solmera.data.model.bean.kpi;

import java.util.ArrayList;

public class KpiPersonDetail {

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
     * Public fields without accessors, such as B_ID, TARGET or RATING, are reached only by direct
     * field access, while NAME, DEPT and the other private fields need their getters.
     */
    public static class InfoBean {

        public int ID;
        /**
         * An int here, while InfoBusiness in KpiNewDepartConfigDateBOSS stores B_ID as a String.
         */
        public int B_ID;
        public String B_NAME;
        public String DEP_NAME;
        public int DEP_UID;
        public int YEAR;
        private String NAME;
        public String TEAM_ID;
        private String DEPT_UID;
        private String DEPT;
        private String POSITION;
        /**
         * Public and also exposed through getSTEP_ID and setSTEP_ID; both routes read and write
         * the same value.
         */
        public int STEP_ID;
        private boolean HAS_FIRST;
        private String CFM_RATING_MAN;
        /**
         * Typed as Object, so callers must check the runtime type before using it.
         */
        private Object C_MAN;
        private String C_TIME;
        private String D_TIME;
        private String T_TIME;
        private String S_TIME;
        public String E_TIME;
        /**
         * TABLE_DATA is private behind accessors, while TARGET below has the same type but is
         * public with none; the two are independent fields.
         */
        private TABLEDATABean TABLE_DATA;
        private ArrayList<CHARTBean> CHART;
        public TABLEDATABean TARGET;
        public String SUBMIT_TIME;
        public String STATE;
        public String OPERATE_BTN;
        public String DEPT_MANAGER;
        public String TEAM_LEADER;

        public int STEP_ID_PRE;//上一步的step_id

        public String DEP_MANAGER_UID;//大区总/部门经理

        public String CREATE_MAN_UID;
        public String CREATE_MAN_NAME;
        public String CREATE_MAN_POSITION;

        public String CURRENT_MAN_UID;
        public String CURRENT_MAN_NAME;

        public String RATING;
        public int QUARTER;
        public String RATING_TIME;

        /**
         * Reached only through its accessors; RATING and RATING_TIME are separate plain fields.
         */
        private KpiPersonRateBean RATING_TABLE;

        public KpiPersonRateBean getRATING_TABLE() {
            return RATING_TABLE;
        }

        public void setRATING_TABLE(KpiPersonRateBean RATING_TABLE) {
            this.RATING_TABLE = RATING_TABLE;
        }

        /**
         * The boolean getter uses the "is" prefix, unlike the other accessors.
         */
        public boolean isHAS_FIRST() {
            return HAS_FIRST;
        }

        public void setHAS_FIRST(boolean HAS_FIRST) {
            this.HAS_FIRST = HAS_FIRST;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getTEAM_ID() {
            return TEAM_ID;
        }

        public void setTEAM_ID(String TEAM_ID) {
            this.TEAM_ID = TEAM_ID;
        }

        public String getDEPT_UID() {
            return DEPT_UID;
        }

        public void setDEPT_UID(String DEPT_UID) {
            this.DEPT_UID = DEPT_UID;
        }

        public String getDEPT() {
            return DEPT;
        }

        public void setDEPT(String DEPT) {
            this.DEPT = DEPT;
        }

        public String getPOSITION() {
            return POSITION;
        }

        public void setPOSITION(String POSITION) {
            this.POSITION = POSITION;
        }

        public int getSTEP_ID() {
            return STEP_ID;
        }

        public void setSTEP_ID(int STEP_ID) {
            this.STEP_ID = STEP_ID;
        }

        public String getCFM_RATING_MAN() {
            return CFM_RATING_MAN;
        }

        public void setCFM_RATING_MAN(String CFM_RATING_MAN) {
            this.CFM_RATING_MAN = CFM_RATING_MAN;
        }

        public Object getC_MAN() {
            return C_MAN;
        }

        public void setC_MAN(Object C_MAN) {
            this.C_MAN = C_MAN;
        }

        public String getC_TIME() {
            return C_TIME;
        }

        public void setC_TIME(String C_TIME) {
            this.C_TIME = C_TIME;
        }

        public String getD_TIME() {
            return D_TIME;
        }

        public void setD_TIME(String D_TIME) {
            this.D_TIME = D_TIME;
        }

        public String getT_TIME() {
            return T_TIME;
        }

        public void setT_TIME(String T_TIME) {
            this.T_TIME = T_TIME;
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

        public TABLEDATABean getTABLE_DATA() {
            return TABLE_DATA;
        }

        public void setTABLE_DATA(TABLEDATABean TABLE_DATA) {
            this.TABLE_DATA = TABLE_DATA;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public ArrayList<CHARTBean> getCHART() {
            return CHART;
        }

        public void setCHART(ArrayList<CHARTBean> CHART) {
            this.CHART = CHART;
        }

        /**
         * PA holds rows of three strings and UW, CSD and ZSC are string lists; only CSD is also a
         * public field. All four are null until set, so a caller iterating getPA() on a new object
         * must check for null first.
         */
        public static class TABLEDATABean {
            private ArrayList<PABean> PA;
            private ArrayList<String> UW;
            public ArrayList<String> CSD;
            private ArrayList<String> ZSC;

            public ArrayList<PABean> getPA() {
                return PA;
            }

            public void setPA(ArrayList<PABean> PA) {
                this.PA = PA;
            }

            public ArrayList<String> getUW() {
                return UW;
            }

            public void setUW(ArrayList<String> UW) {
                this.UW = UW;
            }

            public ArrayList<String> getCSD() {
                return CSD;
            }

            public void setCSD(ArrayList<String> CSD) {
                this.CSD = CSD;
            }

            public ArrayList<String> getZSC() {
                return ZSC;
            }

            public void setZSC(ArrayList<String> ZSC) {
                this.ZSC = ZSC;
            }

            /**
             * Each row has three public string fields plus matching accessors.
             */
            public static class PABean {

                public String WT;
                public String MS;
                public String STC;

                public String getWT() {
                    return WT;
                }

                public void setWT(String WT) {
                    this.WT = WT;
                }

                public String getMS() {
                    return MS;
                }

                public void setMS(String MS) {
                    this.MS = MS;
                }

                public String getSTC() {
                    return STC;
                }

                public void setSTC(String STC) {
                    this.STC = STC;
                }
            }
        }

        /**
         * STEP_TYPE, STEP_SN, WF_TYPE and ID have no getters or setters here, unlike STEP_ID,
         * STEP_NAME and APP_STEP_NAME, of which STEP_ID and APP_STEP_NAME are public fields as
         * well.
         */
        public static class CHARTBean {

            public int STEP_ID;
            private String STEP_NAME;
            public String APP_STEP_NAME;
            private int STEP_TYPE;
            private int STEP_SN;
            private int WF_TYPE;
            private int ID;

            public String getAPP_STEP_NAME() {
                return APP_STEP_NAME;
            }

            public void setAPP_STEP_NAME(String APP_STEP_NAME) {
                this.APP_STEP_NAME = APP_STEP_NAME;
            }

            public int getSTEP_ID() {
                return STEP_ID;
            }

            public void setSTEP_ID(int STEP_ID) {
                this.STEP_ID = STEP_ID;
            }

            public String getSTEP_NAME() {
                return STEP_NAME;
            }

            public void setSTEP_NAME(String STEP_NAME) {
                this.STEP_NAME = STEP_NAME;
            }
        }
    }
}
