/*
 * Holds the parsed list of attendance cycles. Each InfoBean carries only its date and can be built
 * locally from a date string as well as parsed.
 */
package com.solmera.data.model.bean.attendance;

import java.io.Serializable;
import java.util.List;

/**
 * 考勤周期列表: one entry a cycle (month), date naming the cycle.
 */
public class AttendanceCycleApi {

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

    /**
     * Serializable, so a cycle can go into a fragment's arguments.
     */
    public static class InfoBean implements Serializable {

        private String date;

        /**
         * Creates an empty cycle with date null. It is declared explicitly because the
         * one-argument constructor would otherwise remove the implicit no-argument one.
         */
        public InfoBean() {
        }

        public InfoBean(String date) {
            this.date = date;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
