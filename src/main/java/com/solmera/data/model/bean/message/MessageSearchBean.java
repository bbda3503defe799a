/*
 * Holds one page of search hits. Here info is the list itself rather than the info.data wrapper
 * that MessageDetailBean uses. Each hit combines what the type list shows (typename, icon) with a
 * subset of MessageDetailBean.DataBean's fields, enough to open the same kind of target. It has no
 * ID, STATUS, TITLE or CODE, so a hit cannot be marked read from this object. All fields are
 * private and reached only through getters and setters.
 */
package com.solmera.data.model.bean.message;

import java.util.List;

/**
 * Messages found by a search, one page. Each is a message row with its type's name and icon (a path
 * on the OA host) and its time in create_data.
 */
public class MessageSearchBean {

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

        private String typename;
        /**
         * The icon is only a path, so it must be joined to its host before an image can be loaded
         * from it.
         */
        private String icon;
        /**
         * The field name create_data must match the response key as spelled, since Gson maps
         * fields by name. Renaming the field silently leaves it null.
         */
        private String create_data;
        /**
         * TYPE is an int, and it reads 0 when the response leaves it out.
         */
        private int TYPE;
        private String MESSAGE;
        private String MSG_CODE;
        private String TASK_NODE_ID;
        private String ORDER_NODE_ID;
        private String P_NAME;
        private String URL;

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCreate_data() {
            return create_data;
        }

        public void setCreate_data(String create_data) {
            this.create_data = create_data;
        }

        public int getTYPE() {
            return TYPE;
        }

        public void setTYPE(int TYPE) {
            this.TYPE = TYPE;
        }

        public String getMESSAGE() {
            return MESSAGE;
        }

        public void setMESSAGE(String MESSAGE) {
            this.MESSAGE = MESSAGE;
        }

        public String getMSG_CODE() {
            return MSG_CODE;
        }

        public void setMSG_CODE(String MSG_CODE) {
            this.MSG_CODE = MSG_CODE;
        }

        public String getTASK_NODE_ID() {
            return TASK_NODE_ID;
        }

        public void setTASK_NODE_ID(String TASK_NODE_ID) {
            this.TASK_NODE_ID = TASK_NODE_ID;
        }

        public String getORDER_NODE_ID() {
            return ORDER_NODE_ID;
        }

        public void setORDER_NODE_ID(String ORDER_NODE_ID) {
            this.ORDER_NODE_ID = ORDER_NODE_ID;
        }

        public String getP_NAME() {
            return P_NAME;
        }

        public void setP_NAME(String P_NAME) {
            this.P_NAME = P_NAME;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }
    }
}
