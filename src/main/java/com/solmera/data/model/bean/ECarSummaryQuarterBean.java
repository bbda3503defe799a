/*
 * Holds a quarterly summary response with the same outer shape as ECarSummaryBean: a code, then
 * info with an identity and a per-driver list. Each driver maps string keys to ItemQuarter records
 * through a LinkedTreeMap held in QUARTER. Each record stores every value as a String. The classes
 * only carry data through getters and setters, with no parsing or checks.
 */
package com.solmera.data.model.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 季度
 */
public class ECarSummaryQuarterBean {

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
     * InfoBean, DataBean and ItemQuarter are non-static and nested one inside the next. An
     * ItemQuarter holds a reference to its DataBean, which holds its InfoBean, which holds the
     * outer bean, so building one by hand takes the whole chain of instances.
     */
    public class InfoBean {

        private String identity;
        private List<DataBean> data;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public class DataBean {

            private String DRIVER_UID;
            private String DRIVER_NAME;
            /**
             * LinkedTreeMap iterates in insertion order, so entries come back in the order they
             * were inserted rather than sorted by key.
             */
            private LinkedTreeMap<String,ItemQuarter> QUARTER;

            public String getDRIVER_UID() {
                return DRIVER_UID;
            }

            public void setDRIVER_UID(String DRIVER_UID) {
                this.DRIVER_UID = DRIVER_UID;
            }

            public String getDRIVER_NAME() {
                return DRIVER_NAME;
            }

            public void setDRIVER_NAME(String DRIVER_NAME) {
                this.DRIVER_NAME = DRIVER_NAME;
            }


            public LinkedTreeMap<String,ItemQuarter> getQUARTER() {
                return QUARTER;
            }

            public void setQUARTER(LinkedTreeMap<String,ItemQuarter> QUARTER) {
                this.QUARTER = QUARTER;
            }


            /**
             * Carries the same time and mileage totals as the monthly ItemBean, but three EVAULATE
             * fields take the place of its three SURE fields.
             */
            public class ItemQuarter {

                private String WORKDAY_TIME;
                private String WEEKEND_TIME;
                private String OVER_TIME;
                private String TOTLE_TIME;
                /**
                 * These flags are Strings, so a check such as whether evaluation is allowed has to
                 * compare text rather than test a boolean.
                 */
                private String CAN_EVAULATE;
                private String EVAULATE;
                private String EVAULATE_PRIV;
                private String ID;
                private String HOLIDAY_TIME;
                private String TOTAL_MEILAGE;

                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }


                public String getWEEKEND_TIME() {
                    return WEEKEND_TIME;
                }

                public void setWEEKEND_TIME(String WEEKEND_TIME) {
                    this.WEEKEND_TIME = WEEKEND_TIME;
                }


                public String getEVAULATE() {
                    return EVAULATE;
                }

                public void setEVAULATE(String EVAULATE) {
                    this.EVAULATE = EVAULATE;
                }

                public String getEVAULATE_PRIV() {
                    return EVAULATE_PRIV;
                }

                public void setEVAULATE_PRIV(String EVAULATE_PRIV) {
                    this.EVAULATE_PRIV = EVAULATE_PRIV;
                }

                public String getCAN_EVAULATE() {
                    return CAN_EVAULATE;
                }

                public void setCAN_EVAULATE(String CAN_EVAULATE) {
                    this.CAN_EVAULATE = CAN_EVAULATE;
                }

                public String getTOTAL_MEILAGE() {
                    return TOTAL_MEILAGE;
                }

                public void setTOTAL_MEILAGE(String TOTAL_MEILAGE) {
                    this.TOTAL_MEILAGE = TOTAL_MEILAGE;
                }

                public String getWORKDAY_TIME() {
                    return WORKDAY_TIME;
                }

                public void setWORKDAY_TIME(String WORKDAY_TIME) {
                    this.WORKDAY_TIME = WORKDAY_TIME;
                }

                public String getOVER_TIME() {
                    return OVER_TIME;
                }

                public void setOVER_TIME(String OVER_TIME) {
                    this.OVER_TIME = OVER_TIME;
                }

                public String getHOLIDAY_TIME() {
                    return HOLIDAY_TIME;
                }

                public void setHOLIDAY_TIME(String HOLIDAY_TIME) {
                    this.HOLIDAY_TIME = HOLIDAY_TIME;
                }

                public String getTOTLE_TIME() {
                    return TOTLE_TIME;
                }

                public void setTOTLE_TIME(String TOTLE_TIME) {
                    this.TOTLE_TIME = TOTLE_TIME;
                }
            }
        }
    }
}
