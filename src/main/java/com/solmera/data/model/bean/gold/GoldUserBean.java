/*
 * Holds a list of user records, each of which can lazily turn its USR_CN string into a full
 * spelling and into first letters through Pinyin4jUtil, caching each result in its own field. The
 * two getters share USR_CN as input but keep separate caches, and the plain setters never clear
 * either cache.
 */
package com.solmera.data.model.bean.gold;

import com.solmera.common.util.Pinyin4jUtil;

import java.io.Serializable;
import java.util.List;

public class GoldUserBean {

    public static class InfoBean implements Serializable {
        /**
         * An explicit null, the same as the default for a reference field.
         */
        private String ACCOUNT_ID = null;
        private String ORG_NAME = null;

        /**
         * Both caches start as empty strings and, having no transient modifier, are written out
         * with the rest of the object when it is serialized.
         */
        private String mPinYin = "";
        private String mSZMPinyin = "";
        /**
         * 获取全拼
         * @return
         */
        public String getmPinYin() {
            // Converts only when USR_CN has text and the cache is null or empty; with USR_CN null
            // or empty it returns the cache as it is, "" at first. Once filled, the cache keeps
            // the earlier result after a later setUSR_CN, and if the conversion yields null or
            // empty the next call tries again.
            if (USR_CN != null && !USR_CN.isEmpty()) {
                if (mPinYin == null || mPinYin.isEmpty()) {
                    mPinYin = Pinyin4jUtil.converterToSpell(USR_CN);
                }
            }
            return mPinYin;
        }

        /**
         * 获取拼音首字母
         * @return
         */
        public String getmSZMPinyin() {
            if (USR_CN != null && !USR_CN.isEmpty()) {
                if (mSZMPinyin == null || mSZMPinyin.isEmpty()) {
                    mSZMPinyin = Pinyin4jUtil.converterToFirstSpell(USR_CN);
                }
            }
            return mSZMPinyin;
        }

        /**
         * The only setter for either cache; setting null or "" makes the next getmSZMPinyin call
         * convert USR_CN again.
         */
        public void setmSZMPinyin(String mSZMPinyin) {
            this.mSZMPinyin = mSZMPinyin;
        }

        private String USR_UID;
        private String USR_CN;
        private String USR_USERNAME;
        private String USR_EMAIL;

        public String getUSR_UID() {
            return USR_UID;
        }

        public void setUSR_UID(String USR_UID) {
            this.USR_UID = USR_UID;
        }

        public String getUSR_CN() {
            return USR_CN;
        }

        public void setUSR_CN(String USR_CN) {
            this.USR_CN = USR_CN;
        }

        public String getUSR_USERNAME() {
            return USR_USERNAME;
        }

        public void setUSR_USERNAME(String USR_USERNAME) {
            this.USR_USERNAME = USR_USERNAME;
        }

        public String getUSR_EMAIL() {
            return USR_EMAIL;
        }

        public void setUSR_EMAIL(String USR_EMAIL) {
            this.USR_EMAIL = USR_EMAIL;
        }

        public String getORG_NAME() {
            return ORG_NAME;
        }

        public void setORG_NAME(String ORG_NAME) {
            this.ORG_NAME = ORG_NAME;
        }

        public String getACCOUNT_ID() {
            return ACCOUNT_ID;
        }

        public void setACCOUNT_ID(String ACCOUNT_ID) {
            this.ACCOUNT_ID = ACCOUNT_ID;
        }

    }

    private int code;
    private List<com.solmera.data.model.bean.gold.GoldUserBean.InfoBean> info;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<com.solmera.data.model.bean.gold.GoldUserBean.InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<com.solmera.data.model.bean.gold.GoldUserBean.InfoBean> info) {
        this.info = info;
    }

}
