/*
 * Holds one page of sign-ups, each a set of public fields. ID, SIGN_UP_TIME, OPER_TYPE and
 * NEED_FEEDBACK describe the sign-up; TASK_ID, TITLE, AD_IMG and GOLD_NUM describe its task. The
 * two ids are both ints and nothing here tells them apart. NEED_FEEDBACK reads 0 when unset, so a
 * missing flag asks for no feedback.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 我的任务, one page: the tasks the user signed up for (ID is the sign-up, TASK_ID the task). OPER_TYPE
 * is the sign-up's state; NEED_FEEDBACK 1 asks for a feedback.
 */
public class GoldMineTaskBean {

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

            public int ID;
            public int TASK_ID;
            public String TITLE;
            public String AD_IMG;
            public int GOLD_NUM;
            public String SIGN_UP_TIME;
            public int OPER_TYPE;
            public int NEED_FEEDBACK;
        }
    }
}
