/*
 * Reads the total unread count from info. Because new is a Java keyword, the field is named newX
 * and @SerializedName points Gson at it. Without the annotation the count would always stay 0.
 */
package com.solmera.data.model.bean.message;

import com.google.gson.annotations.SerializedName;

/**
 * The number of unread messages, which the server sends under the key "new".
 */
public class MessageUnReadNum {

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

        @SerializedName("new")
        private int newX;

        public int getNewX() {
            return newX;
        }

        public void setNewX(int newX) {
            this.newX = newX;
        }
    }
}
