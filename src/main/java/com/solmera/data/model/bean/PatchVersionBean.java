/*
 * Wraps the parsed answer to the hot-patch check, a status code plus one nested field.
 */
package com.solmera.data.model.bean;

/**
 * Answer to the hot-patch check: info.download is the address of the patch file for this version.
 */
public class PatchVersionBean {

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
         * Stays null unless set. With no address there is nothing to fetch, so check it before
         * starting a download.
         */
        private String download;

        public String getDownload() {
            return download;
        }

        public void setDownload(String download) {
            this.download = download;
        }
    }
}
