/*
 * Holds a search reply: a code and a flat list info in which each entry is either a person with a
 * department or a department alone. Nothing marks which kind an entry is. The only difference is
 * which fields are filled, so a department-only entry leaves the USR_* fields null.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 * 考勤搜索结果: people (USR_*) with their department, or departments (DEP_*) alone.
 */
public class SearchBean {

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
         * Null for an entry that holds only a department.
         */
        private String USR_UID;
        private String USR_CN;
        private String DEP_UID;
        private String DEP_NAME;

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
