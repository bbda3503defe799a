/*
 * Holds a nested response as plain mutable data: the outer object carries an int code and one
 * InfoBean, which holds a CycleBean and a list of ListBean entries, each keyed by a date string
 * and each able to hold its own list of ApplyForm records. No method computes or validates
 * anything; each getter returns the stored field and each setter overwrites it, so reading goes
 * getInfo(), then getList(), then getApply_form() on each entry. Fields that are never set keep
 * Java defaults, so references are null and numbers are 0, and each level must be null-checked
 * before going deeper.
 */
package com.solmera.data.model.bean.attendance;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 员工考勤日历api
 */
public class AttendanceCalendarApi {

    /**
     * Kept beside info as a plain int; this class gives its values no meaning and never checks it
     * before info is read.
     */
    private int code;
    /**
     * Null until set or filled from input, so callers should check it before reaching cycle or
     * list.
     */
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
     * Both cycle and list start null, and a missing list and an empty list are different states
     * that a caller may need to handle separately.
     */
    public static class InfoBean {
        private CycleBean cycle;
        private List<ListBean> list;


        public CycleBean getCycle() {
            return cycle;
        }

        public void setCycle(CycleBean cycle) {
            this.cycle = cycle;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through the result
         * changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Both values stay raw Strings, so any date arithmetic needs the caller to parse them
         * first.
         */
        public static class CycleBean {
            private String date;
            private String current_cycle;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getCurrent_cycle() {
                return current_cycle;
            }

            public void setCurrent_cycle(String current_cycle) {
                this.current_cycle = current_cycle;
            }
        }

        /**
         * Times and remarks are kept as Strings, while status values such as has_statistic,
         * day_type, is_lock and is_absence are ints, so flags are tested by comparing numbers
         * rather than booleans, and an absent int reads as 0.
         */
        public static class ListBean {
            /**
             * date_week: 星期
             * is_current_cycle:是否在当前时间考勤中
             * is_absence:是否缺勤
             */
            private String date;
            private String date_week;
            private int has_statistic;

            private int day_type;
            private String day_remark;
            private String begin_time;
            private String end_time;
            private int begin_time_type;
            private int is_current_cycle;
            private int end_time_type;
            private int is_lock;
            private int later_time;
            private int leave_earlier_time;
            /**
             * Under Gson's default naming, this field is filled from an input key spelled exactly
             * specail_remark, so renaming the field would stop it from being filled.
             */
            private String specail_remark;
            private int is_absence;
            /**
             * Null when no forms were supplied; otherwise each ApplyForm in it belongs to this
             * entry.
             */
            private List<ApplyForm> apply_form;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getHas_statistic() {
                return has_statistic;
            }

            public void setHas_statistic(int has_statistic) {
                this.has_statistic = has_statistic;
            }

            public String getDate_week() {
                return date_week;
            }

            public void setDate_week(String date_week) {
                this.date_week = date_week;
            }


            public int getDay_type() {
                return day_type;
            }

            public void setDay_type(int day_type) {
                this.day_type = day_type;
            }

            public String getDay_remark() {
                return day_remark;
            }

            public void setDay_remark(String day_remark) {
                this.day_remark = day_remark;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public int getBegin_time_type() {
                return begin_time_type;
            }

            public void setBegin_time_type(int begin_time_type) {
                this.begin_time_type = begin_time_type;
            }

            public int getEnd_time_type() {
                return end_time_type;
            }

            public void setEnd_time_type(int end_time_type) {
                this.end_time_type = end_time_type;
            }

            public int getIs_lock() {
                return is_lock;
            }

            public void setIs_lock(int is_lock) {
                this.is_lock = is_lock;
            }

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

            public String getSpecail_remark() {
                return specail_remark;
            }

            public void setSpecail_remark(String specail_remark) {
                this.specail_remark = specail_remark;
            }

            public int getIs_current_cycle() {
                return is_current_cycle;
            }

            public void setIs_current_cycle(int is_current_cycle) {
                this.is_current_cycle = is_current_cycle;
            }

            /**
             * Reads is_absence; the accessor pair for that field is spelled getIs_absebce and
             * setIs_absebce, so callers and any bean-style lookup must use these names rather than
             * ones derived from the field.
             */
            public int getIs_absebce() {
                return is_absence;
            }

            public void setIs_absebce(int is_absebce) {
                this.is_absence = is_absebce;
            }

            public List<ApplyForm> getApply_form() {
                return apply_form;
            }

            public void setApply_form(List<ApplyForm> apply_form) {
                this.apply_form = apply_form;
            }

            /**
             * Holds three int values, a float amount and a free-text reason.
             */
            public static class ApplyForm {
                /**
                 * long:时长
                 */
                private int apply_form_type;
                private int apply_form_id;
                private int apply_form_state;
                /**
                 * Because long is a Java keyword and cannot be a field name, this Gson annotation
                 * maps the input key long onto longX; without it, longX would stay 0.
                 */
                @SerializedName("long")
                private float longX;
                private String reason;

                public String getReason() {
                    return reason;
                }

                public void setReason(String reason) {
                    this.reason = reason;
                }

                public int getApply_form_type() {
                    return apply_form_type;
                }

                public void setApply_form_type(int apply_form_type) {
                    this.apply_form_type = apply_form_type;
                }

                public int getApply_form_id() {
                    return apply_form_id;
                }

                public void setApply_form_id(int apply_form_id) {
                    this.apply_form_id = apply_form_id;
                }

                public int getApply_form_state() {
                    return apply_form_state;
                }

                public void setApply_form_state(int apply_form_state) {
                    this.apply_form_state = apply_form_state;
                }

                /**
                 * The value read from key long is kept as a float, so fractional amounts are
                 * preserved.
                 */
                public float getLongX() {
                    return longX;
                }

                public void setLongX(float longX) {
                    this.longX = longX;
                }
            }
        }
    }
}
