/*
 * Holds one page of task comments as code, info and data. Each comment may hold its replies in
 * children, a list of the same type, so the tree can nest to any depth. Only the comment type is
 * Serializable; the page and info types are not. That works because the nested classes are static
 * and need no outer instance. GoldCommentDetailBean reuses this comment type for its list of
 * replies.
 */
package com.solmera.data.model.bean.gold;

import java.io.Serializable;
import java.util.List;

/**
 * 任务评论, one page. A comment's replies are in children.
 */
public class GoldTaskCommentBean {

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

        /**
         * One comment. Serializable, so it can go into a fragment's arguments. IS_ANONYMOUS 1 shows
         * the poster's name and picture; my_upvote is 1 once the user liked it.
         */
        public static class DataBean implements Serializable {

            /**
             * No serialVersionUID is declared, so Java computes one from the class's shape. Adding
             * or renaming a field therefore makes any copy serialized before the change
             * unreadable.
             */
            private int ID;
            private String UID;
            private String USR_CN;
            private String USR_PIC;
            private int IS_ANONYMOUS;
            private String CONTENT;
            private String TIME;
            private int upvote_num;
            private int my_upvote;
            /**
             * Holds replies of the same type and stays null until setChildren is called. For Java
             * serialization the list object stored here must itself be serializable, because the
             * List interface does not extend Serializable.
             */
            private List<DataBean> children;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getUID() {
                return UID;
            }

            public void setUID(String UID) {
                this.UID = UID;
            }

            public String getUSR_CN() {
                return USR_CN;
            }

            public void setUSR_CN(String USR_CN) {
                this.USR_CN = USR_CN;
            }

            public String getUSR_PIC() {
                return USR_PIC;
            }

            public void setUSR_PIC(String USR_PIC) {
                this.USR_PIC = USR_PIC;
            }

            public int getIS_ANONYMOUS() {
                return IS_ANONYMOUS;
            }

            public void setIS_ANONYMOUS(int IS_ANONYMOUS) {
                this.IS_ANONYMOUS = IS_ANONYMOUS;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getTIME() {
                return TIME;
            }

            public void setTIME(String TIME) {
                this.TIME = TIME;
            }

            public int getUpvote_num() {
                return upvote_num;
            }

            public void setUpvote_num(int upvote_num) {
                this.upvote_num = upvote_num;
            }

            public int getMy_upvote() {
                return my_upvote;
            }

            public void setMy_upvote(int my_upvote) {
                this.my_upvote = my_upvote;
            }

            public List<DataBean> getChildren() {
                return children;
            }

            public void setChildren(List<DataBean> children) {
                this.children = children;
            }
        }
    }
}
