/*
 * Holds both envelope shapes in one class and has no setters, so the fields are filled only by
 * parsing. A field whose key is absent stays 0 or null, and callers read whichever pair applies to
 * the endpoint they called.
 */
package com.solmera.data.model.bean;

/**
 * The envelope every response shares: code (1 success, -100 session ended) and info, a message
 * text; the community endpoint answers with ret (0 success) and msg instead.
 */
public class CompatMsgBean {

    private int code;
    private String info;
    private int ret;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getInfo() {
        return info;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }
}
