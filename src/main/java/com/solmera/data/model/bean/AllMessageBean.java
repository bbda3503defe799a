/*
 * Holds one page of messages whose rows use the database entity type AllMessage. The field names
 * of AllMessage must therefore match the response keys as well as its table columns.
 */
package com.solmera.data.model.bean;

import com.solmera.data.db.AllMessage;

import java.util.List;

/**
 * A page of all messages, read and unread. The rows parse straight into the AllMessage entity.
 */
public class AllMessageBean {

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
         * Null when the response has no data key; otherwise the rows in the order received.
         */
        private List<AllMessage> data;

        public List<AllMessage> getData() {
            return data;
        }

        public void setData(List<AllMessage> data) {
            this.data = data;
        }
    }
}
