/*
 * Wraps the parsed version check: info holds the update and forced flags and the download address.
 */
package com.solmera.data.model.bean;

/**
 * Answer to the app version check. update 2 means a newer version exists, forced 2 that it must be
 * installed; url is where it is downloaded.
 */
public class VersionBean {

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

        /**
         * Only 2 signals a newer version; any other value, including the unset default 0, does
         * not.
         */
        private int update;
        private int forced;
        /**
         * Null unless set; it is only worth reading when update is 2.
         */
        private String url;

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public int getForced() {
            return forced;
        }

        public void setForced(int forced) {
            this.forced = forced;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
