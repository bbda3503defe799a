/*
 * Wraps only the upload's status code, with no message. A code that is never set reads 0, which is
 * not success.
 */
package com.solmera.data.model.bean;

/**
 * Answer to a login-log upload; code 1 means the server stored the file.
 */
public class UpdateLoginApi {

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
