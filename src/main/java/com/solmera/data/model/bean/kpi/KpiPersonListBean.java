/*
 * Wraps one page of staff KPI records. info.data is the page's list, and each DataBean is a flat
 * row of public fields that the list reads directly.
 */
package com.solmera.data.model.bean.kpi;

import java.util.List;

/**
 * 员工绩效列表, one page.
 */
public class KpiPersonListBean {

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

        /**
         * One person's KPI record. DEPT_KPI_ID is the department KPI it belongs to (empty or "null"
         * when none); OPERATE_BTN "rating" means the user may rate it. RATING_TABLE, when present,
         * holds the ratings of a person under review; otherwise RATING is the plain rating.
         */
        public static class DataBean {

            public int ID;
            public String STAFF_NAME;
            public String POSITION;
            public String DEP_NAME;
            public String LEADER;
            public String STATE;
            /**
             * Test DEPT_KPI_ID against both the empty string and the text "null". A plain null
             * check misses the second case.
             */
            public String DEPT_KPI_ID;
            public String RATING;
            /**
             * RATING_TABLE is a nested object. Check it for null before falling back to RATING,
             * since only one of the two carries the rating for a given row.
             */
            public KpiPersonRateBean RATING_TABLE;
            public String OPERATE_BTN;
            public int STEP_ID;
            public String TEAM_LEADER;
            public String DEP_MANAGER_UID;
        }
    }
}
