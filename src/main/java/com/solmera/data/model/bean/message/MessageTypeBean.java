/*
 * Lists the message types shown on the message home, one InfoBean per type's summary row. info
 * starts as an empty list, so reading it before any response gives no rows rather than null.
 * setInfo(null) can still make it null.
 */
package com.solmera.data.model.bean.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The message types, each with its newest message, its time and the number of unread messages. top
 * marks a type the user pinned; it is kept on the device, not sent by the server.
 */
public class MessageTypeBean {

    private int code;
    private List<InfoBean> info = new ArrayList<>();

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

        private int type;
        private String typename;
        private String icon;
        private String message;
        /**
         * time is preformatted text; nothing here parses or compares it as a time.
         */
        private String time;
        /**
         * notread reads 0 when absent, so a missing count looks the same as nothing unread.
         */
        private int notread;
        /**
         * top is false on every freshly parsed row. The pinned state has to be copied back from
         * the device after each load, or the pins disappear from the list.
         */
        private boolean top;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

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

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getNotread() {
            return notread;
        }

        public void setNotread(int notread) {
            this.notread = notread;
        }

        public boolean isTop() {
            return top;
        }

        public void setTop(boolean top) {
            this.top = top;
        }
    }
}
