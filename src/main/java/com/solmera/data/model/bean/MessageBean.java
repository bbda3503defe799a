/*
 * Wraps a parsed page of unread messages: code is the response's status, and info carries the
 * server-wide unread total and this page's UnReadMessage rows.
 */
package com.solmera.data.model.bean;

import com.solmera.data.db.UnReadMessage;

import java.util.List;

/**
 * A page of unread messages. The rows parse straight into the UnReadMessage entity; total is the
 * number of unread messages on the server, not the size of this page.
 */
public class MessageBean {

    private int code;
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
         * Use this for a badge count, not data.size(). With 40 unread on the server and a page of
         * 20, total is 40 while data holds 20.
         */
        private int total;
        private List<UnReadMessage> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<UnReadMessage> getData() {
            return data;
        }

        public void setData(List<UnReadMessage> data) {
            this.data = data;
        }
    }
}
