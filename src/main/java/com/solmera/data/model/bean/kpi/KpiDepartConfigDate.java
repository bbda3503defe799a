/*
 * Serializable list of period entries with a status code; each entry shows a label or a
 * YEAR-QUARTER string and has a checked flag.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.List;

public class KpiDepartConfigDate implements Serializable {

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
     * Each entry is either a labelled item built from a String, or a year-and-quarter item whose
     * label is derived.
     */
    public static class InfoBean implements Serializable{
        private int ID;
        private int FLOW_STATE;

        private int YEAR;
        private int QUARTER;
        private String value;
        private boolean isChecked = false;

        /**
         * Sets only the label and checked flag, so YEAR and QUARTER stay 0.
         */
        public InfoBean(String all) {
            value= all;
            isChecked= true;
        }

        public String getValue() {
            // Returns the label if it is non-empty; otherwise it builds one, so YEAR 7 and QUARTER
            // 3 give "7-3", and an empty label with both at 0 gives "0-0".
            return (value==null||value.isEmpty())?YEAR+"-"+QUARTER:value;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }


        /**
         * Leaves value null and isChecked false, so getValue always builds the YEAR-QUARTER form
         * for these entries.
         */
        public InfoBean(int YEAR, int QUARTER) {
            this.YEAR = YEAR;
            this.QUARTER = QUARTER;
        }
        public int getYEAR() {
            return YEAR;
        }

        public void setYEAR(int YEAR) {
            this.YEAR = YEAR;
        }

        public int getQUARTER() {
            return QUARTER;
        }

        public void setQUARTER(int QUARTER) {
            this.QUARTER = QUARTER;
        }

    }
}
