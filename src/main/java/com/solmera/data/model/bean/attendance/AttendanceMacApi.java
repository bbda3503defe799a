/*
 * Holds the parsed list of WiFi hotspots where clocking in is allowed, one mac_addr string per
 * entry.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 允许打卡的 WiFi 热点 (their BSSIDs in mac_addr).
 */
public class AttendanceMacApi {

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
         * Text. Comparing it with a scanned BSSID works only if both use the same letter case and
         * separators, since nothing here normalizes them.
         */
        private String mac_addr;

        public String getMac_addr() {
            return mac_addr;
        }

        public void setMac_addr(String mac_addr) {
            this.mac_addr = mac_addr;
        }
    }
}
