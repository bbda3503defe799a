/*
 * Serializable holder for business data: a status code and an InfoBaseBean listing the role flags,
 * owned orgs and owned businesses. InfoBean is one selectable business or department entry, and
 * InfoBeanORG is one org entry with public fields.
 */
package com.solmera.data.model.bean.kpi;

import java.io.Serializable;
import java.util.List;

public class KpiDepartConfigBusiness implements Serializable {

    private int code;
    /**
     * The type is the inner InfoBaseBean defined below, not the class of the same name in the
     * investment package.
     */
    private InfoBaseBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public InfoBaseBean getInfo() {
        return info;
    }

    public void setInfo(InfoBaseBean info) {
        this.info = info;
    }

    /**
     * Both constructors mark the entry checked, which differs from the false field default.
     */
    public static class InfoBean implements Serializable{

        private int B_ID;
        /**
         * The second constructor does not set this field, so an entry built from a department
         * keeps this default name.
         */
        private String B_NAME = "全部";
        private String DEP_UID ="";
        private String DEP_NAME;
        private boolean isChecked = false;

        /**
         * Leaves DEP_UID as an empty string and DEP_NAME as null.
         */
        public InfoBean(int b_ID, String b_NAME) {
            B_ID = b_ID;
            B_NAME = b_NAME;
            this.isChecked = true;
        }

        /**
         * Leaves B_ID at 0 while B_NAME keeps its default.
         */
        public InfoBean(String DEP_UID, String DEP_NAME) {
            this.DEP_UID = DEP_UID;
            this.DEP_NAME= DEP_NAME;
            this.isChecked = true;
        }


        public int getB_ID() {
            return B_ID;
        }

        public void setB_ID(int b_ID) {
            B_ID = b_ID;
        }

        public String getB_NAME() {
            return B_NAME;
        }

        public void setB_NAME(String b_NAME) {
            B_NAME = b_NAME;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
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

    public static class InfoBeanROLE implements Serializable {

        private boolean ORG_BOSS =
                false;
        private boolean ORG_MANAGER = false;
        private boolean ORG_VP = false;
    }

    /**
     * String fields start as empty strings, not null, so they can be read without a null check
     * until something sets them to null.
     */
    public static class InfoBeanORG implements Serializable {

        public int B_ID;
        public String DEP_NAME = "";
        public String DEP_UID = "";
        public String DEP_VP = "";
        public String STEP_2_UID = "";
        public String CREATE_MAN_NAME = "";
        public String CREATE_MAN_UID = "";
        public String B_NAME = "";
        public boolean isChecked = false;

    }

    /**
     * Not static, so each instance needs an enclosing KpiDepartConfigBusiness instance to be
     * created.
     */
    public class InfoBaseBean implements Serializable {

        public String MAX_ROLE = "";
        public InfoBeanROLE ROLE;
        public List<InfoBeanORG> OWN_ORG;
        public List<InfoBean> OWN_BUS;

    }

}
