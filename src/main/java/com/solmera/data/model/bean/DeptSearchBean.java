/*
 * Holds an integer code and a list of InfoBean entries, each carrying string fields plus one int
 * type; the classes only store and return values.
 */
package com.solmera.data.model.bean;

import java.util.List;

public class DeptSearchBean {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this bean; it is null until setInfo runs.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Static, so entries can be made with new DeptSearchBean.InfoBean() without an enclosing
     * DeptSearchBean.
     */
    public static class InfoBean {

        private String DEP_UID;
        private String DEP_NAME;
        /**
         * The one int field; it reads 0 until set, while the string fields read null.
         */
        private int DEP_TYPE;
        private String DEP_PARENT;
        private String DEP_REF_CODE;
        private String DEP_TITLE;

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

        public int getDEP_TYPE() {
            return DEP_TYPE;
        }

        public void setDEP_TYPE(int DEP_TYPE) {
            this.DEP_TYPE = DEP_TYPE;
        }

        public String getDEP_PARENT() {
            return DEP_PARENT;
        }

        public void setDEP_PARENT(String DEP_PARENT) {
            this.DEP_PARENT = DEP_PARENT;
        }

        public String getDEP_REF_CODE() {
            return DEP_REF_CODE;
        }

        public void setDEP_REF_CODE(String DEP_REF_CODE) {
            this.DEP_REF_CODE = DEP_REF_CODE;
        }

        public String getDEP_TITLE() {
            return DEP_TITLE;
        }

        public void setDEP_TITLE(String DEP_TITLE) {
            this.DEP_TITLE = DEP_TITLE;
        }
    }
}
