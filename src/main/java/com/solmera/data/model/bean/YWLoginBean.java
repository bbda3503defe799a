/*
 * Wraps a login answer whose info is a plain string. Note that 0, the success code, is also what
 * an unset code reads.
 */
package com.solmera.data.model.bean;

/**
 * Answer to a password login on the cloud gateway: code 0 on success, else info holds the server's
 * message.
 */
public class YWLoginBean {

    private int code;
    private String info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
