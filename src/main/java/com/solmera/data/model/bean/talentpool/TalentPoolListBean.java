package com.solmera.data.model.bean.talentpool;

import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;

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
         * One resume found, shown as a row of the talent pool's list (a resume's base record with the
         * candidate's age and the resume's source); added are its place in the resume box (inbox_id)
         * and the resume's state mark.
         */
        public static class DataBean extends RecruitFeedbackListBean.InfoBean.DataBean {

            private int inbox_id;
            private String STATE;

            public int getInbox_id() {
                return inbox_id;
            }

            public void setInbox_id(int inbox_id) {
                this.inbox_id = inbox_id;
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
