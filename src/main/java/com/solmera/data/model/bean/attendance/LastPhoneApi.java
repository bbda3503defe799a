/*
 * Holds the reply that pre-fills a form: a status code and, under info, the last mobile number, a
 * notice text and two dates. All four values are kept as raw strings. Parsing s_date and edc_date
 * with their stated patterns is left to the caller, and any of them may be null.
 */
package com.solmera.data.model.bean.attendance;

/**
 * 最近一次填写的联系电话及表单提示. s_date is the server time ("yyyy-MM-dd HH:mm:ss"), edc_date the last expected
 * date of confinement ("yyyy-MM-dd").
 */
public class LastPhoneApi {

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

        private String mobile;
        private String notice;
        /**
         * Holds a date only, so to compare it with s_date use only the date part of s_date, e.g.
         * "2017-03-09 10:00:00" cut to its first 10 characters gives "2017-03-09".
         */
        private String edc_date;
        private String s_date;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getEdc_date() {
            return edc_date;
        }

        public void setEdc_date(String edc_date) {
            this.edc_date = edc_date;
        }

        public String getS_date() {
            return s_date;
        }

        public void setS_date(String s_date) {
            this.s_date = s_date;
        }
    }
}
