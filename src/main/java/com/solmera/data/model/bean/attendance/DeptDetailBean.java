/*
 * Carries one page of per-member attendance figures for a department: a status code and, under
 * info, a list of rows keyed by user id. Every figure except STANDARD_TIME arrives and stays as
 * text. Any sum, comparison or percentage shown must therefore be parsed by the caller, which must
 * also cope with a null info or list.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 部门成员考勤统计 (one page): per member the average hours (AVG), standard hours, average days and the
 * over-time fraction.
 */
public class DeptDetailBean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * The upper-case names are kept exactly as they stand, and the getters follow them,
             * e.g. getUSR_UID.
             */
            private String USR_UID;
            private String USR_CN;
            private String AVG;
            /**
             * The only numeric figure in the row. An absent value reads as 0, which cannot be told
             * apart from a real standard of zero.
             */
            private int STANDARD_TIME;
            private String DAY_AVG;
            /**
             * Kept as text. Whatever scale it uses is not converted here.
             */
            private String OVER_PERCENT;

            public String getUSR_UID() {
                return USR_UID;
            }

            public void setUSR_UID(String USR_UID) {
                this.USR_UID = USR_UID;
            }

            public String getUSR_CN() {
                return USR_CN;
            }

            public void setUSR_CN(String USR_CN) {
                this.USR_CN = USR_CN;
            }

            public String getAVG() {
                return AVG;
            }

            public void setAVG(String AVG) {
                this.AVG = AVG;
            }

            public int getSTANDARD_TIME() {
                return STANDARD_TIME;
            }

            public void setSTANDARD_TIME(int STANDARD_TIME) {
                this.STANDARD_TIME = STANDARD_TIME;
            }

            public String getDAY_AVG() {
                return DAY_AVG;
            }

            public void setDAY_AVG(String DAY_AVG) {
                this.DAY_AVG = DAY_AVG;
            }

            public String getOVER_PERCENT() {
                return OVER_PERCENT;
            }

            public void setOVER_PERCENT(String OVER_PERCENT) {
                this.OVER_PERCENT = OVER_PERCENT;
            }
        }
    }
}
