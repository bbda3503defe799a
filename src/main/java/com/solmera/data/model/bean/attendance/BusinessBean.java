/*
 * Wraps an int code and a list of InfoBean records whose fields are Strings, apart from the int
 * DEP_TYPE. Each record also serves as an item for the pickerview library by supplying its own
 * display text.
 */
package com.solmera.data.model.bean.attendance;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class BusinessBean {

    private int code;
    private List<InfoBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Null until set; returns the stored list itself, so changes made through it affect this bean.
     */
    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /**
     * Implementing IPickerViewData lets these records be passed straight to a picker as options,
     * without a wrapper.
     */
    public static class InfoBean implements IPickerViewData {

        private String DEP_UID;
        private String DEP_NAME;
        private int DEP_TYPE;
        private String DEP_PARENT;
        private String DEP_REF_CODE;
        private String DEP_TITLE;

        /**
         * The picker shows DEP_NAME for each item, so a null DEP_NAME gives null text, and two
         * records with equal names look the same even when their DEP_UID differs.
         */
        @Override
        public String getPickerViewText() {
            return DEP_NAME;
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
