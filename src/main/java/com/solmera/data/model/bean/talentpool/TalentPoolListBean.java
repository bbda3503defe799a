/*
 * Holds one page of talent-pool search results under info.data. Each DataBean reuses the resume
 * base fields from TalentPoolDetailBean's BaseBean, as RecruitFeedbackListBean does. In place of
 * RESUME_ID, SOURCE and a feedback result, it adds inbox_id and STATE.
 */
package com.solmera.data.model.bean.talentpool;

import java.util.List;

/**
 * 人才库搜索结果, one page.
 */
public class TalentPoolListBean {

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
         * One resume found. The resume part has the shape of a resume's base record
         * (TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean); added are its place in the resume box
         * (inbox_id), the candidate's age and the resume's state mark.
         */
        public static class DataBean extends TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean {

            /**
             * Keep inbox_id apart from RecruitFeedbackListBean's RESUME_ID: the two lists name
             * their ids differently, and this one is the resume box entry.
             */
            private int inbox_id;
            private int age;
            /**
             * STATE is a text mark, so compare it as a string. It is null when the response leaves
             * it out.
             */
            private String STATE;

            public int getInbox_id() {
                return inbox_id;
            }

            public void setInbox_id(int inbox_id) {
                this.inbox_id = inbox_id;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }
        }
    }
}
