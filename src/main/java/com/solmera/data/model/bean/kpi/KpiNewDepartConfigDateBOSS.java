/*
 * Holds a result code and a map of period entries, each carrying a list of businesses. addAllBean
 * inserts a checked entry with a fixed label at the front of every business list, so it should run
 * once per loaded object, since each call adds another such entry.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KpiNewDepartConfigDateBOSS implements Serializable {

    public Map<String, InfoBean> info;
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class InfoBean implements Serializable {
        public int ID;
        public int YEAR;
        public int QUARTER;
        public int FLOW_STATE;
        public boolean isChecked = false;
        public String value;
        public List<InfoBusiness> BUSINESS;

        /**
         * Marks the entry checked; the no-label path has no constructor, so entries built
         * otherwise start unchecked.
         */
        public InfoBean(String value) {
            this.value = value;
            this.isChecked = true;
        }

        /**
         * Built from YEAR and QUARTER, not from value, so YEAR 1 and QUARTER 4 give "1-4".
         */
        public String getValue() {
            return YEAR + "-" + QUARTER;
        }
    }

    public static class InfoBusiness implements Serializable {

        public String B_ID;
        public String B_NAME;
        public boolean isChecked = false;

        public InfoBusiness(String name) {
            this.B_NAME = name;
            this.isChecked = true;
            B_ID = "";
        }

        /**
         * Leaves B_ID null and isChecked false, unlike the one-argument constructor.
         */
        public InfoBusiness() {
        }
    }

    public void addAllBean(){
        try {
            // Any exception, such as a null BUSINESS list, is caught below and ends the loop, so
            // entries visited after the failing one get no added item.
            if (info != null && info.size() > 0) {

                Iterator<Map.Entry<String, InfoBean>> entries = info.entrySet().iterator();
                while (entries.hasNext()) {

                    Map.Entry<String, InfoBean> entry = entries.next();

                    InfoBean infoBean = entry.getValue();
                    infoBean.BUSINESS.add(0, new InfoBusiness("全部"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
