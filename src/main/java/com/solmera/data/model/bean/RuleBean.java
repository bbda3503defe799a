/*
 * Holds the parsed company rules as a two-level list. info groups the rules by department, and
 * each group's RULE_LIST names its posts by id and title.
 */
package com.solmera.data.model.bean;

import java.util.List;

/**
 * The company rules, grouped by department: each group has the department's name and picture
 * (IMG_URL, a path on the OA host) and its rule posts.
 */
public class RuleBean {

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

        private String DEP_NAME;
        /**
         * A path, not a full address, so it must be joined to the OA host before the picture is
         * loaded. It is null when the response does not set it.
         */
        private String IMG_URL;
        /**
         * Null until set; a department with no rules may come with null or an empty list.
         */
        private List<RULELISTBean> RULE_LIST;

        public String getDEP_NAME() {
            return DEP_NAME;
        }

        public void setDEP_NAME(String DEP_NAME) {
            this.DEP_NAME = DEP_NAME;
        }

        public String getIMG_URL() {
            return IMG_URL;
        }

        public void setIMG_URL(String IMG_URL) {
            this.IMG_URL = IMG_URL;
        }

        public List<RULELISTBean> getRULE_LIST() {
            return RULE_LIST;
        }

        public void setRULE_LIST(List<RULELISTBean> RULE_LIST) {
            this.RULE_LIST = RULE_LIST;
        }

        public static class RULELISTBean {

            /**
             * The only key to the post here. The rule's body is not in this bean, only its id and
             * title.
             */
            private int POST_ID;
            private String POST_TITLE;

            public int getPOST_ID() {
                return POST_ID;
            }

            public void setPOST_ID(int POST_ID) {
                this.POST_ID = POST_ID;
            }

            public String getPOST_TITLE() {
                return POST_TITLE;
            }

            public void setPOST_TITLE(String POST_TITLE) {
                this.POST_TITLE = POST_TITLE;
            }
        }
    }
}
