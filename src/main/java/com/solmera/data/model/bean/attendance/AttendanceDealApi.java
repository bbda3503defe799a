/*
 * Wraps the approval result as an int code and a string info. An unset code reads 0, not the
 * success value 1.
 */
package com.solmera.data.model.bean.attendance;

/**
 * 审批一张考勤申请单的结果: code 1 when the operation went through, else info holds the server's message.
 */
public class AttendanceDealApi {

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
