/*
 * Holds the week's sign-in answer as a status code plus a list of per-day entries, and computes
 * nothing: each getter hands back exactly what was stored. An int that is never filled reads 0, so
 * a missing has_checkin looks the same as a day without a sign-in.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 本周签到记录, one entry a day ("yyyy-MM-dd"); has_checkin is 1 for a day the user signed in.
 */
public class CheckInByDayBean {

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

        private String date;
        private int has_checkin;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getHas_checkin() {
            return has_checkin;
        }

        public void setHas_checkin(int has_checkin) {
            this.has_checkin = has_checkin;
        }
    }
}
