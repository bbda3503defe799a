/*
 * Holds one page of system notices as code, info and data, with each entry a plain set of public
 * fields. TASK_ID names the task of a MSG_TYPE 2 notice; because it is an int, it reads 0 when a
 * notice carries none.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 消息-系统通知, one page. MSG_TYPE 1 is about the user's gold, 2 about a task (TASK_ID); CONTENT is
 * HTML-escaped.
 */
public class GoldMessageSystemBean {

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

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            public int MSG_TYPE;
            public int TASK_ID;
            public String TITLE;
            public String TIME;
            public String CONTENT;
        }
    }
}
