/*
 * Carries a person's daily attendance as a code plus the list info, with one InfoBean per day.
 * Here info is itself the list rather than an object wrapping it. Each day keeps the date text,
 * the first and last clock times, the real worked time, the standard time as an int and the
 * over-time figure as text. Nothing here computes or checks any of them.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 个人每日考勤明细, one entry a day. time is a date like "2017年3月9日"; day_type 3 is a working day.
 */
public class PersonalDetailBean {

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
         * Display text, not an ISO date, so sorting these strings does not give calendar order.
         * For example, "2017年3月10日" sorts before "2017年3月9日".
         */
        private String time;
        private String begin;
        private String end;
        private int day_type;
        private String real_time;
        /**
         * An int, so a missing value reads as 0.
         */
        private int standard_time;
        private String over_percent;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getBegin() {
            return begin;
        }

        public void setBegin(String begin) {
            this.begin = begin;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }

        public int getDay_type() {
            return day_type;
        }

        public void setDay_type(int day_type) {
            this.day_type = day_type;
        }

        public String getReal_time() {
            return real_time;
        }

        public void setReal_time(String real_time) {
            this.real_time = real_time;
        }

        public int getStandard_time() {
            return standard_time;
        }

        public void setStandard_time(int standard_time) {
            this.standard_time = standard_time;
        }

        public String getOver_percent() {
            return over_percent;
        }

        public void setOver_percent(String over_percent) {
            this.over_percent = over_percent;
        }
    }
}
