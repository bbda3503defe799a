/*
 * Uses the same three-layer page as the other message beans, but its entries expose public fields
 * with no getters, so screens read them directly. Each entry carries the comment's own ids
 * (COMMENT_ID, P_ID) and its author, then the task the comment belongs to.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 消息-提到我: comments that mention the user, one page; each with the task it was on. my_upvote is 1
 * once the user liked the comment.
 */
public class GoldMessageMarkBean {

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

            public int COMMENT_ID;
            public int P_ID;
            public String USR_UID;
            public String USR_CN;
            public String USR_PIC;
            public String TIME;
            public String CONTENT;
            /**
             * This is an int flag, so a missing value reads 0, the same as not liked.
             */
            public int my_upvote;
            public int TASK_ID;
            public String TITLE;
            public String AD_IMG;
            public int GOLD_NUM;
        }
    }
}
