/*
 * Holds the list of available years from one response, one InfoBean for each year, in the order
 * received.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The years for which realtime attendance statistics exist, one entry a year.
 */
public class AttendanceTimeScope {

    private int code;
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

    public static class InfoBean {

        /**
         * A primitive int, so an entry without YEAR reads as 0.
         */
        private int YEAR;

        public int getYEAR() {
            return YEAR;
        }

        public void setYEAR(int YEAR) {
            this.YEAR = YEAR;
        }
    }
}
