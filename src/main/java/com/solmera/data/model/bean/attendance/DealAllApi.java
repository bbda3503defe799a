/*
 * Carries the reply to a batch approval as an int status and a text info, with plain getters and
 * setters and no other logic.
 */
package com.solmera.data.model.bean.attendance;

/**
 * 批量审批考勤申请单的结果: code 1 when the whole batch went through, else info holds the server's message.
 */
public class DealAllApi {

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
