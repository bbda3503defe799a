/*
 * Holds one parsed page of car-use records: code and info wrap a ListBean, whose data list holds
 * DataBean rows. The same DataBean also serves as every row of the car-use screen. Three public
 * fields carry the row kind, a time label and a status, which no parse fills, while the private
 * fields carry the record itself. ECarWorkBean reuses DataBean for the uses still under way, so a
 * change here changes both lists.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * One page of car-use records; info.data holds the rows.
 */
public class ECarDetailBean {

    private int code;
    private ListBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ListBean getInfo() {
        return info;
    }

    public void setInfo(ListBean info) {
        this.info = info;
    }

    public static class ListBean {

        /**
         * Stays null until set, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One car-use record. SURE_STATUS is 0 until the user confirms the record, CAN_SURE is 1
         * when the user may confirm it, a *_TIME_STATUS of 2 marks a late sign-in or sign-out, and
         * the mileages are numbers in text. The screen lists work rows, a title row and records in
         * one list; type (1 work, 2 title, 3 record, 4 empty), time and status are that row's own
         * and are never sent by the server; a parsed record keeps type 3.
         */
        public static class DataBean {

            /**
             * Starts at 3, so any DataBean built without setting type, parsed ones included,
             * counts as a record row. A work, title or empty row must set 1, 2 or 4 itself.
             */
            public int type = 3;
            /**
             * Null unless the screen sets it.
             */
            public String time;
            /**
             * Reads 0 unless the screen sets it.
             */
            public int status;
            private int ID;
            private String USE_MAN_NAME;
            private String DRIVER_NAME;
            private String BEGIN_TIME;
            private String END_TIME;
            /**
             * Only the value 2 marks a late sign-in; 0 is what the field holds when it is never
             * set.
             */
            private int BEGIN_TIME_STATUS;
            private int END_TIME_STATUS;
            /**
             * Text, not a number, so a distance needs both mileages parsed first. For example,
             * "12050" and "12080" give 30 only after parsing, and a blank or non-numeric value
             * fails that parse.
             */
            private String BEGIN_MILEAGE;
            private String END_MILEAGE;
            private int DETAIL_TYPE;
            /**
             * Read it together with CAN_SURE: a record can be unconfirmed (0 here) and still not
             * be confirmable by this user, when CAN_SURE is anything but 1.
             */
            private int SURE_STATUS;
            private int CAN_SURE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getUSE_MAN_NAME() {
                return USE_MAN_NAME;
            }

            public void setUSE_MAN_NAME(String USE_MAN_NAME) {
                this.USE_MAN_NAME = USE_MAN_NAME;
            }

            public String getDRIVER_NAME() {
                return DRIVER_NAME;
            }

            public void setDRIVER_NAME(String DRIVER_NAME) {
                this.DRIVER_NAME = DRIVER_NAME;
            }

            public String getBEGIN_TIME() {
                return BEGIN_TIME;
            }

            public void setBEGIN_TIME(String BEGIN_TIME) {
                this.BEGIN_TIME = BEGIN_TIME;
            }

            public String getEND_TIME() {
                return END_TIME;
            }

            public void setEND_TIME(String END_TIME) {
                this.END_TIME = END_TIME;
            }

            public int getBEGIN_TIME_STATUS() {
                return BEGIN_TIME_STATUS;
            }

            public void setBEGIN_TIME_STATUS(int BEGIN_TIME_STATUS) {
                this.BEGIN_TIME_STATUS = BEGIN_TIME_STATUS;
            }

            public int getEND_TIME_STATUS() {
                return END_TIME_STATUS;
            }

            public void setEND_TIME_STATUS(int END_TIME_STATUS) {
                this.END_TIME_STATUS = END_TIME_STATUS;
            }

            public String getBEGIN_MILEAGE() {
                return BEGIN_MILEAGE;
            }

            public void setBEGIN_MILEAGE(String BEGIN_MILEAGE) {
                this.BEGIN_MILEAGE = BEGIN_MILEAGE;
            }

            public String getEND_MILEAGE() {
                return END_MILEAGE;
            }

            public void setEND_MILEAGE(String END_MILEAGE) {
                this.END_MILEAGE = END_MILEAGE;
            }

            public int getDETAIL_TYPE() {
                return DETAIL_TYPE;
            }

            public void setDETAIL_TYPE(int DETAIL_TYPE) {
                this.DETAIL_TYPE = DETAIL_TYPE;
            }

            public int getSURE_STATUS() {
                return SURE_STATUS;
            }

            public void setSURE_STATUS(int SURE_STATUS) {
                this.SURE_STATUS = SURE_STATUS;
            }

            public int getCAN_SURE() {
                return CAN_SURE;
            }

            public void setCAN_SURE(int CAN_SURE) {
                this.CAN_SURE = CAN_SURE;
            }
        }
    }
}
