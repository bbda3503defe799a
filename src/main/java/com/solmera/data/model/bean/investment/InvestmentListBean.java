/*
 * Holds one page of a project list as a nested bean: a top-level code and info, info holding a
 * list of per-project records. Nothing is computed or checked here; every accessor only stores or
 * returns its field. Readers go getInfo() then getData() then each record, and must handle null at
 * each step, since no object or String field has a default.
 */
package com.solmera.data.model.bean.investment;

import java.util.List;

/**
 * 投资项目列表, one page.
 */
public class InvestmentListBean {

    /**
     * An int, so it reads 0 until setCode is called.
     */
    private int code;
    /**
     * Null until setInfo is called; getInfo returns it as is.
     */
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
         * May be null, and setData keeps the caller's list reference, so later changes to that
         * list show through getData.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One project. project_state is its state (1 已立项 ... 15 已归档), project_stage its stage (1
         * 立项阶段 ... 6 淘汰/作废).
         */
        public static class DataBean {

            /**
             * Reads 0 if never set, so 0 cannot be told apart from an unset id.
             */
            private int pro_id;
            private String project_name;
            /**
             * Paired with project_stage_name; the two are set separately, so nothing here keeps
             * the number and its name in step.
             */
            private int project_stage;
            private String project_stage_name;
            /**
             * Likewise paired with project_state_name, with no check that the number and the name
             * match.
             */
            private int project_state;
            private String project_state_name;
            private String company_name;
            private String industry_field_name;
            private String create_man_name;
            /**
             * Kept as text exactly as set; nothing here parses or checks its format.
             */
            private String create_time;

            public int getPro_id() {
                return pro_id;
            }

            public void setPro_id(int pro_id) {
                this.pro_id = pro_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public int getProject_stage() {
                return project_stage;
            }

            public void setProject_stage(int project_stage) {
                this.project_stage = project_stage;
            }

            public String getProject_stage_name() {
                return project_stage_name;
            }

            public void setProject_stage_name(String project_stage_name) {
                this.project_stage_name = project_stage_name;
            }

            public int getProject_state() {
                return project_state;
            }

            public void setProject_state(int project_state) {
                this.project_state = project_state;
            }

            public String getProject_state_name() {
                return project_state_name;
            }

            public void setProject_state_name(String project_state_name) {
                this.project_state_name = project_state_name;
            }

            public String getCompany_name() {
                return company_name;
            }

            public void setCompany_name(String company_name) {
                this.company_name = company_name;
            }

            public String getIndustry_field_name() {
                return industry_field_name;
            }

            public void setIndustry_field_name(String industry_field_name) {
                this.industry_field_name = industry_field_name;
            }

            public String getCreate_man_name() {
                return create_man_name;
            }

            public void setCreate_man_name(String create_man_name) {
                this.create_man_name = create_man_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
