/*
 * Holds the interviewers an interview notice can go to, listed under info.detail. Each DetailBean
 * is a row of public fields giving an id, a name and a state.
 */
package com.solmera.data.model.bean.recruit;

import java.util.List;

/**
 * 面试通知配置: the interviewers (detail) an interview notice can go to; IV_STATE 1 marks one who is
 * available.
 */
public class RecruitNoticeBean {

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

        private List<DetailBean> detail;

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        public static class DetailBean {

            public int ID;
            public String IV_NAME;
            /**
             * Any IV_STATE other than 1 counts as not available. That includes 0, which is what an
             * absent value leaves.
             */
            public int IV_STATE;
        }
    }
}
