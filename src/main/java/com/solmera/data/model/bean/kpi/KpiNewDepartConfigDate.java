/*
 * Carries a three-level tree for the staff filter, where each level is a list nested in the entry
 * above it: period, then business line, then department. info is public and has no getter, unlike
 * code, so callers read it directly. None of the lists has an initial value, so any level may be
 * null.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.List;

/**
 * The KPI periods of the staff filter (info, one entry a quarter, value naming it), each with its
 * business lines (ORG_SET) and their departments (CHILDREN). isChecked marks the chosen entry on
 * each level; it is the screen's own.
 */
public class KpiNewDepartConfigDate implements Serializable {

    public List<InfoBean> info;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class InfoBean implements Serializable {

        public String value;
        public boolean isChecked = false;
        public List<InfoORGBean> ORG_SET;
    }

    /**
     * A business line.
     */
    public static class InfoORGBean implements Serializable {

        /**
         * ID is numeric here, unlike the string DEP_UID of KpiDepartConfigDepart.
         */
        public int ID;
        public String NAME;
        public boolean isChecked = false;
        public List<InfoDetailBean> CHILDREN;
    }

    /**
     * A department of a business line.
     */
    public static class InfoDetailBean implements Serializable {

        public int ID;
        public String NAME;
        public boolean isChecked = false;
    }
}
