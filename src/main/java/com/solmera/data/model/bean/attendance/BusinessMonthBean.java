/*
 * Carries an int code and a list of InfoBean rows, each with one int standard_time and four String
 * values including date; nothing here parses or totals them.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 *  组织月统计工时
 */

public class BusinessMonthBean {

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
     * Has the same field set as the InfoBean rows of DeptMonthBean and PersonalMonthBean, but no
     * shared type links them, so moving data between them means copying each field.
     */
    public static class InfoBean {

        /**
         * This is the only numeric value in the row; comparing it with avg_time or day_avg_time
         * needs those Strings to be parsed first.
         */
        private int standard_time;
        private String avg_time;
        private String over_percent;
        private String day_avg_time;
        private String date;

        public int getStandard_time() {
            return standard_time;
        }

        public void setStandard_time(int standard_time) {
            this.standard_time = standard_time;
        }

        public String getAvg_time() {
            return avg_time;
        }

        public void setAvg_time(String avg_time) {
            this.avg_time = avg_time;
        }

        public String getOver_percent() {
            return over_percent;
        }

        public void setOver_percent(String over_percent) {
            this.over_percent = over_percent;
        }

        public String getDay_avg_time() {
            return day_avg_time;
        }

        public void setDay_avg_time(String day_avg_time) {
            this.day_avg_time = day_avg_time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
