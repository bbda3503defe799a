/*
 * A flat pair with no nested object: info here is a plain String, while most gold beans hold an
 * object in info.
 */
package com.solmera.data.model.bean.gold;

/**
 * 领取任务的结果: code 1 when the task was taken, else info holds the server's message.
 */
public class GoldReceiveTaskBean {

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
