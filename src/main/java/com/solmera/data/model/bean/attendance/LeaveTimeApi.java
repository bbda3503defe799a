/*
 * Wraps an int code and one InfoBean of mixed values: two ints, three floats and one String.
 * Accessors store and return fields unchanged, and info stays null until set, so callers should
 * check it before reading any amount.
 */
package com.solmera.data.model.bean.attendance;

/**
 * 员工可用加班调休时长
 */
public class LeaveTimeApi {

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
         * These two values are whole-number ints, unlike the float fields below.
         */
        private int later_time;
        private int leave_earlier_time;
        private float annual_leave_num;
        /**
         * The only String field in InfoBean; it is not parsed here, so any date logic belongs to
         * the caller.
         */
        private String annual_leave_deadline;
        private float annual_leave_deadline_num;
        /**
         * A float that defaults to 0f when unset, so an absent value and a real zero read the
         * same.
         */
        private float off;

        public int getLater_time() {
            return later_time;
        }

        public void setLater_time(int later_time) {
            this.later_time = later_time;
        }

        public int getLeave_earlier_time() {
            return leave_earlier_time;
        }

        public void setLeave_earlier_time(int leave_earlier_time) {
            this.leave_earlier_time = leave_earlier_time;
        }

        public float getAnnual_leave_num() {
            return annual_leave_num;
        }

        public void setAnnual_leave_num(float annual_leave_num) {
            this.annual_leave_num = annual_leave_num;
        }

        public String getAnnual_leave_deadline() {
            return annual_leave_deadline;
        }

        public void setAnnual_leave_deadline(String annual_leave_deadline) {
            this.annual_leave_deadline = annual_leave_deadline;
        }

        public float getAnnual_leave_deadline_num() {
            return annual_leave_deadline_num;
        }

        public void setAnnual_leave_deadline_num(float annual_leave_deadline_num) {
            this.annual_leave_deadline_num = annual_leave_deadline_num;
        }

        public float getOff() {
            return off;
        }

        public void setOff(float off) {
            this.off = off;
        }
    }
}
