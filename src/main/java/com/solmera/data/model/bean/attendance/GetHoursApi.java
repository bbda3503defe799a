/*
 * Holds an int code and a single double info; if info is never set it reads 0.0, which looks the
 * same as a real zero.
 */
package com.solmera.data.model.bean.attendance;

/**
 * 获取工时api
 */
public class GetHoursApi {

    private int code;
    private double info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public double getInfo() {
        return info;
    }

    public void setInfo(double info) {
        this.info = info;
    }
}
