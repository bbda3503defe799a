/*
 * Plain data holder for a points-system user record: an int status code and one nested InfoBean
 * with the user's details. Nothing here validates, converts or checks values, so each field holds
 * exactly what was last set. Until set, int fields read as 0 and String or object fields read as
 * null. Callers read the code and then go through getInfo() to the details, so they must allow for
 * info being null.
 */
package com.solmera.data.model.bean.gold;

/**
 * 积分系统用户信息
 */

public class GoldUserInfoBean {

    /**
     * Status code for the whole record; the class gives no meaning to any particular value.
     */
    private int code;
    /**
     * Null until setInfo is called; getInfo returns this same reference, so changes made through
     * it change this bean.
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

    /**
     * Static nested class, so it can be created and filled on its own without a GoldUserInfoBean
     * around it.
     */
    public static class InfoBean {

        /**
         * This and the other has_ flags are ints, not booleans, so any int can be stored; nothing
         * here limits them to 0 and 1.
         */
        private int is_assistant;
        private int continue_num;
        private String name;
        private int has_checkin;
        private int has_admin;
        /**
         * A String, separate from the int gold field below; neither is computed from the other, so
         * the two can disagree.
         */
        private String MY_SUM_GOLD;
        private String uid;
        private String USR_PIC;
        private int has_send_gold_pri;
        /**
         * Plain int with no range check, so a negative value is kept as set.
         */
        private int gold;
        private String OA_SITE;
        private String SITE_DOMAIN;
        /**
         * Like OA_SITE and SITE_DOMAIN, stored as given with no check on its format.
         */
        private String logout_url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public int getHas_checkin() {
            return has_checkin;
        }

        public void setHas_checkin(int has_checkin) {
            this.has_checkin = has_checkin;
        }

        public int getContinue_num() {
            return continue_num;
        }

        public void setContinue_num(int continue_num) {
            this.continue_num = continue_num;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getHas_admin() {
            return has_admin;
        }

        public void setHas_admin(int has_admin) {
            this.has_admin = has_admin;
        }

        public int getIs_assistant() {
            return is_assistant;
        }

        public void setIs_assistant(int is_assistant) {
            this.is_assistant = is_assistant;
        }

        public int getHas_send_gold_pri() {
            return has_send_gold_pri;
        }

        public void setHas_send_gold_pri(int has_send_gold_pri) {
            this.has_send_gold_pri = has_send_gold_pri;
        }

        public String getMY_SUM_GOLD() {
            return MY_SUM_GOLD;
        }

        public void setMY_SUM_GOLD(String MY_SUM_GOLD) {
            this.MY_SUM_GOLD = MY_SUM_GOLD;
        }

        public String getUSR_PIC() {
            return USR_PIC;
        }

        public void setUSR_PIC(String USR_PIC) {
            this.USR_PIC = USR_PIC;
        }

        public String getOA_SITE() {
            return OA_SITE;
        }

        public void setOA_SITE(String OA_SITE) {
            this.OA_SITE = OA_SITE;
        }

        public String getSITE_DOMAIN() {
            return SITE_DOMAIN;
        }

        public void setSITE_DOMAIN(String SITE_DOMAIN) {
            this.SITE_DOMAIN = SITE_DOMAIN;
        }

        public String getLogout_url() {
            return logout_url;
        }

        public void setLogout_url(String logout_url) {
            this.logout_url = logout_url;
        }
    }
}
