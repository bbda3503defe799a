/*
 * Holds the department list a KPI filter loads: code is the response status and info the
 * departments, each read through getters.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.List;

/**
 * The departments a KPI filter offers, for a business line or for the user's teams.
 */
public class KpiDepartConfigDepart implements Serializable {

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
     * One department. DEP_UID is a string id, not a number, so compare it with equals. DEP_NAME is
     * the text the filter shows.
     */
    public static class InfoBean implements Serializable {

        private String DEP_UID;
        private String DEP_NAME;

        public String getDEP_UID() {
            return DEP_UID;
        }

        public void setDEP_UID(String DEP_UID) {
            this.DEP_UID = DEP_UID;
        }

        public String getDEP_NAME() {
            return DEP_NAME;
        }

        public void setDEP_NAME(String DEP_NAME) {
            this.DEP_NAME = DEP_NAME;
        }
    }
}
