/*
 * Carries an int code and a list of InfoBean records holding the same six DEP_ fields as
 * BusinessBean's records. Getters and setters only store and return values, so a list that was
 * never set reads as null.
 */
package com.solmera.data.model.bean.attendance;

import java.util.List;

/**
 *  组织搜索
 */

public class BusinessSearchBean {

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
     * Unlike BusinessBean.InfoBean, this type does not implement IPickerViewData, so it cannot be
     * handed to a picker as it is; a caller must first copy it into a type that supplies display
     * text.
     */
    public static class InfoBean {

        private String DEP_UID;
        private String DEP_NAME;
        /**
         * The only int field; the other fields are null until they are set.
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
