/*
 * Holds a count response; info is a primitive int, so a missing key reads as 0, the same as an
 * empty count.
 */
package com.solmera.data.model.bean;

/**
 * The number of the user's agent entries, in info.
 */
public class AgentNumBean {

    private int code;
    private int info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getInfo() {
        return info;
    }

    public void setInfo(int info) {
        this.info = info;
    }
}
