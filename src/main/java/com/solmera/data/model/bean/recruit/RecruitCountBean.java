/*
 * Carries two pending counts for the recruiting entry: feedback for resumes awaiting the user's
 * feedback, and interview for interviews awaiting them. Both are ints that read 0 when left out,
 * so a missing count looks the same as none pending.
 */
package com.solmera.data.model.bean.recruit;

/**
 * 招聘待办数量: the feedbacks and the interviews waiting for the user.
 */
public class RecruitCountBean {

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

        private int feedback;
        private int interview;

        public int getFeedback() {
            return feedback;
        }

        public void setFeedback(int feedback) {
            this.feedback = feedback;
        }

        public int getInterview() {
            return interview;
        }

        public void setInterview(int interview) {
            this.interview = interview;
        }
    }
}
