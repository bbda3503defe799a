/*
 * Carries the departure statistics reply: a status code and, under info, three totals, a
 * month-by-month trend, two breakdowns by department and a list of people who left. The breakdowns
 * PieBean and DeptPieBean have the same shape but are separate types, so code written for one does
 * not accept the other. Only the innermost DataBean is Serializable. A whole reply cannot be put
 * into an Intent, only a single person's row can.
 */
package com.solmera.data.model.bean.departure;

import java.io.Serializable;
import java.util.List;

/**
 * 离职统计: the monthly trend (dismissed, resigned, total), the departures per business line (pie) and
 * per department (deptPie) with their totals, and for a department the people who left (list.data).
 */
public class DepartureHomeBean {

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
         * The three totals come as given. Nothing here checks them against the trend or pie
         * entries, so a chart's total and the sum of its slices are not forced to agree.
         */
        private int totalNum;
        /**
         * A slice's share is its num over this total, e.g. 6 of 24 is 25%. In int arithmetic 6 /
         * 24 gives 0, so convert to floating point first and check for a total of 0.
         */
        private int totalPie;
        private int totalDeptPie;
        private List<TrendBean> trend;
        private List<PieBean> pie;
        private List<DeptPieBean> deptPie;
        /**
         * An object whose data field holds the rows, not the list of rows itself.
         */
        private ListBean list;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalPie() {
            return totalPie;
        }

        public void setTotalPie(int totalPie) {
            this.totalPie = totalPie;
        }

        public int getTotalDeptPie() {
            return totalDeptPie;
        }

        public void setTotalDeptPie(int totalDeptPie) {
            this.totalDeptPie = totalDeptPie;
        }

        public List<TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<TrendBean> trend) {
            this.trend = trend;
        }

        public List<PieBean> getPie() {
            return pie;
        }

        public void setPie(List<PieBean> pie) {
            this.pie = pie;
        }

        public List<DeptPieBean> getDeptPie() {
            return deptPie;
        }

        public void setDeptPie(List<DeptPieBean> deptPie) {
            this.deptPie = deptPie;
        }

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class TrendBean {

            /**
             * The month label is kept as text, and the trend list keeps the order it was received
             * in.
             */
            private String month;
            /**
             * total is sent next to dismiss and resign, not computed from them. Three dismissed
             * and five resigned would make 8, but nothing here enforces that.
             */
            private int dismiss;
            private int resign;
            private int total;

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public int getDismiss() {
                return dismiss;
            }

            public void setDismiss(int dismiss) {
                this.dismiss = dismiss;
            }

            public int getResign() {
                return resign;
            }

            public void setResign(int resign) {
                this.resign = resign;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * Same fields as DeptPieBean. The reply fills them from two separate keys, pie and
         * deptPie.
         */
        public static class PieBean {

            private String dep_uid;
            private String dep_name;
            private int num;

            public String getDep_uid() {
                return dep_uid;
            }

            public void setDep_uid(String dep_uid) {
                this.dep_uid = dep_uid;
            }

            public String getDep_name() {
                return dep_name;
            }

            public void setDep_name(String dep_name) {
                this.dep_name = dep_name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        public static class DeptPieBean {

            private String dep_uid;
            private String dep_name;
            private int num;

            public String getDep_uid() {
                return dep_uid;
            }

            public void setDep_uid(String dep_uid) {
                this.dep_uid = dep_uid;
            }

            public String getDep_name() {
                return dep_name;
            }

            public void setDep_name(String dep_name) {
                this.dep_name = dep_name;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }

        public static class ListBean {

            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * One person who left. Serializable, so it can go into an Intent; LEAVE_RECORD is the
             * handover record, its lines separated by "<br>".
             */
            public static class DataBean implements Serializable {

                /**
                 * With no serialVersionUID declared, the id comes from the class's shape. Adding
                 * or renaming a field means a row serialized before the change cannot be read back
                 * after it.
                 */
                private String USR_CN;
                private String TYPE_NAME;
                private String JOB_TYPE;
                private String LEAVE_TYPE;
                /**
                 * WF_ID is kept as text.
                 */
                private String WF_ID;
                private String LEAVE_DATE;
                /**
                 * Kept as text, and its unit is not stated here.
                 */
                private String TIMELONG;
                private String LEAVE_REASON;
                /**
                 * To show the record, replace each "<br>" with a line break. For example, "a<br>b"
                 * becomes two lines, "a" and "b".
                 */
                private String LEAVE_RECORD;

                public String getUSR_CN() {
                    return USR_CN;
                }

                public void setUSR_CN(String USR_CN) {
                    this.USR_CN = USR_CN;
                }

                public String getTYPE_NAME() {
                    return TYPE_NAME;
                }

                public void setTYPE_NAME(String TYPE_NAME) {
                    this.TYPE_NAME = TYPE_NAME;
                }

                public String getJOB_TYPE() {
                    return JOB_TYPE;
                }

                public void setJOB_TYPE(String JOB_TYPE) {
                    this.JOB_TYPE = JOB_TYPE;
                }

                public String getLEAVE_TYPE() {
                    return LEAVE_TYPE;
                }

                public void setLEAVE_TYPE(String LEAVE_TYPE) {
                    this.LEAVE_TYPE = LEAVE_TYPE;
                }

                public String getWF_ID() {
                    return WF_ID;
                }

                public void setWF_ID(String WF_ID) {
                    this.WF_ID = WF_ID;
                }

                public String getLEAVE_DATE() {
                    return LEAVE_DATE;
                }

                public void setLEAVE_DATE(String LEAVE_DATE) {
                    this.LEAVE_DATE = LEAVE_DATE;
                }

                public String getTIMELONG() {
                    return TIMELONG;
                }

                public void setTIMELONG(String TIMELONG) {
                    this.TIMELONG = TIMELONG;
                }

                public String getLEAVE_REASON() {
                    return LEAVE_REASON;
                }

                public void setLEAVE_REASON(String LEAVE_REASON) {
                    this.LEAVE_REASON = LEAVE_REASON;
                }

                public String getLEAVE_RECORD() {
                    return LEAVE_RECORD;
                }

                public void setLEAVE_RECORD(String LEAVE_RECORD) {
                    this.LEAVE_RECORD = LEAVE_RECORD;
                }
            }
        }
    }
}
