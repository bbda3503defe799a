/*
 * Holds a monthly summary response: an integer code and an info block that lists, per driver, a
 * map from a key string to one ItemBean of statistics. The types only hold data, and every
 * accessor is a plain get or set with no parsing or validation. All statistics are Strings, even
 * those that look numeric, so any arithmetic or display formatting falls to the caller.
 */
package com.solmera.data.model.bean;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class ECarSummaryBean {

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
     * InfoBean, DataBean and ItemBean are non-static inner classes. Every instance therefore
     * carries a hidden reference to an ECarSummaryBean, and direct construction needs an outer
     * instance, as in outer.new ItemBean().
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

    }

    public class DataBean {

        private String DRIVER_UID;
        private String DRIVER_NAME;
        /**
         * Gson's LinkedTreeMap iterates in insertion order, so entries come back in the order they
         * were put in, not sorted by key.
         */
        private LinkedTreeMap<String,ItemBean> MONTH;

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


        public LinkedTreeMap<String,ItemBean> getMONTH() {
            return MONTH;
        }

        public void setMONTH(LinkedTreeMap<String,ItemBean> MONTH) {
            this.MONTH = MONTH;
        }
    }

    public class ItemBean {

        /**
         * Every statistic, including mileage and the time totals, is kept as a String. A caller
         * summing values must parse each one and handle empty or non-numeric text itself.
         */
        private String STATISTICS_TIME;
        private String TOTAL_MEILAGE;
        private String WORKDAY_TIME;
        private String OVER_TIME;
        private String HOLIDAY_TIME;
        private String WEEKEND_TIME;
        private String TOTLE_TIME;
        private String SURE_PRIV;
        /**
         * SURE_PRIV, SURE_STATUS and CAN_SURE are also plain Strings, so any flag test is a string
         * comparison rather than a boolean check.
         */
        private String SURE_STATUS;
        private String CAN_SURE;
        private String ID;

        public String getWEEKEND_TIME() {
            return WEEKEND_TIME;
        }

        public void setWEEKEND_TIME(String WEEKEND_TIME) {
            this.WEEKEND_TIME = WEEKEND_TIME;
        }


        public String getSTATISTICS_TIME() {
            return STATISTICS_TIME;
        }

        public void setSTATISTICS_TIME(String STATISTICS_TIME) {
            this.STATISTICS_TIME = STATISTICS_TIME;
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

        public String getSURE_PRIV() {
            return SURE_PRIV;
        }

        public void setSURE_PRIV(String SURE_PRIV) {
            this.SURE_PRIV = SURE_PRIV;
        }

        public String getSURE_STATUS() {
            return SURE_STATUS;
        }

        public void setSURE_STATUS(String SURE_STATUS) {
            this.SURE_STATUS = SURE_STATUS;
        }

        public String getCAN_SURE() {
            return CAN_SURE;
        }

        public void setCAN_SURE(String CAN_SURE) {
            this.CAN_SURE = CAN_SURE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }
}
