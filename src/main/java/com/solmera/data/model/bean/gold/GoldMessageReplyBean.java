/*
 * Holds one page of reply messages as code, info and a data list whose entries have public fields.
 * An entry pairs the reply (ID, its author, TIME, CONTENT) with the comment it answered and with
 * the task that comment sits under. The answered comment appears twice: as an id in TO_COMMENT_ID
 * and as text in replay_comment.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * 消息-回复: replies to the user's comments, one page. replay_comment is the user's comment that was
 * answered; IS_ANONYMOUS 1 shows the replier's name and picture; my_upvote is 1 once the user liked
 * the reply.
 */
public class GoldMessageReplyBean {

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
            public int P_ID;
            public int TO_COMMENT_ID;
            public String UID;
            public String USR_CN;
            public String USR_PIC;
            public int IS_ANONYMOUS;
            public String TIME;
            public String CONTENT;
            /**
             * Text of the answered comment; its id is in TO_COMMENT_ID.
             */
            public String replay_comment;
            public int my_upvote;
            public int TASK_ID;
            public String TITLE;
            public String AD_IMG;
            public int GOLD_NUM;
        }
    }
}
