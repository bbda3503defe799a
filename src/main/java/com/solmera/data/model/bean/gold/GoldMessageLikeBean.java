/*
 * Wraps one page of like messages in three layers: a status code, an info object, and the data
 * list under info, so an entry is reached through getInfo().getData(). Each entry joins who gave
 * the like (USR_PIC, USR_CN) and when it was given to the comment text and to the task's title,
 * image and gold reward. The getters return the stored objects themselves, so a list changed
 * through getData is changed in the bean as well.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 消息-赞: likes given to the user's comments, one page; each with the task the comment was on.
 */
public class GoldMessageLikeBean {

    /**
     * An unset code reads 0, the default for an int.
     */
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
         * Stays null until setData is called, so a caller that iterates must check for null first.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

            private String USR_PIC;
            private String USR_CN;
            private String TIME;
            private String CONTENT;
            /**
             * TASK_ID links the entry to the task whose TITLE, AD_IMG and GOLD_NUM follow; those
             * three fields describe the task, not the comment.
             */
            private int TASK_ID;
            private String TITLE;
            private String AD_IMG;
            private int GOLD_NUM;

            public String getUSR_PIC() {
                return USR_PIC;
            }

            public void setUSR_PIC(String USR_PIC) {
                this.USR_PIC = USR_PIC;
            }

            public String getUSR_CN() {
                return USR_CN;
            }

            public void setUSR_CN(String USR_CN) {
                this.USR_CN = USR_CN;
            }

            public String getTIME() {
                return TIME;
            }

            public void setTIME(String TIME) {
                this.TIME = TIME;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getTASK_ID() {
                return TASK_ID;
            }

            public void setTASK_ID(int TASK_ID) {
                this.TASK_ID = TASK_ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getAD_IMG() {
                return AD_IMG;
            }

            public void setAD_IMG(String AD_IMG) {
                this.AD_IMG = AD_IMG;
            }

            public int getGOLD_NUM() {
                return GOLD_NUM;
            }

            public void setGOLD_NUM(int GOLD_NUM) {
                this.GOLD_NUM = GOLD_NUM;
            }
        }
    }
}
