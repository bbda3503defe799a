/*
 * Holds one reply about today's clock-ins: a status code, and under info the type of the day and
 * the list of clock-in times. Values leave only through the getters, and nothing here checks or
 * converts them, so callers must cope with a null info or list and must parse hit_card_time
 * themselves.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 今天的打卡记录, with the type of the day (1 法定节假日, 2 周末, 3 工作日).
 */
public class AttendanceSignListApi {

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
         * This is a bare int. Nothing here limits it to the three documented values.
         */
        private int day_type;
        private List<DataBean> data;

        public int getDay_type() {
            return day_type;
        }

        public void setDay_type(int day_type) {
            this.day_type = day_type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            /**
             * Kept as text. No time format is enforced here.
             */
            private String hit_card_time;

            public String getHit_card_time() {
                return hit_card_time;
            }

            public void setHit_card_time(String hit_card_time) {
                this.hit_card_time = hit_card_time;
            }
        }
    }
}
