/*
 * Holds one page of resumes awaiting feedback, with info.data as the page's rows. Each DataBean
 * inherits the resume's base fields from TalentPoolDetailBean's BaseBean and adds the list-only
 * fields. A row can therefore be passed wherever that base record is expected.
 */
package com.solmera.data.model.bean.recruit;

import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;

import java.util.List;

/**
 * 人才库-反馈列表, one page.
 */
public class RecruitFeedbackListBean {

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
         * One resume with its feedback. The resume part has the shape of a resume's base record
         * (TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean); added are the resume id, the
         * candidate's age, where the resume came from (SOURCE) and the feedback result ("合适" or
         * "不合适").
         */
        public static class DataBean extends TalentPoolDetailBean.InfoBean.BaseBeanX.BaseBean {

            /**
             * RESUME_ID is an int here and reads 0 when absent.
             */
            private int RESUME_ID;
            /**
             * age arrives as a ready number; nothing here works it out from a birth date.
             */
            private int age;
            private String SOURCE;
            /**
             * Compare with "合适".equals(FEEDBACK_RESULT) so that a null result simply fails to
             * match. Avoid contains: "不合适" also contains "合适" and would wrongly match.
             */
            private String FEEDBACK_RESULT;

            public int getRESUME_ID() {
                return RESUME_ID;
            }

            public void setRESUME_ID(int RESUME_ID) {
                this.RESUME_ID = RESUME_ID;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getSOURCE() {
                return SOURCE;
            }

            public void setSOURCE(String SOURCE) {
                this.SOURCE = SOURCE;
            }

            public String getFEEDBACK_RESULT() {
                return FEEDBACK_RESULT;
            }

            public void setFEEDBACK_RESULT(String FEEDBACK_RESULT) {
                this.FEEDBACK_RESULT = FEEDBACK_RESULT;
            }
        }
    }
}
