/*
 * Holds one lookup answer; the same info text carries either an address or a message, so callers
 * must check code before using it.
 */
package com.solmera.data.model.bean;

/**
 * Answer to the cause lookup of one workflow (by wf_id). On success info is the address of the
 * cause page; otherwise it is the server's message.
 */
public class CauseDetailBean {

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
