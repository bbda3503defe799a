/*
 * Has the same shape as GoldReceiveTaskBean: an int code and a plain String info, with no nested
 * object to unwrap.
 */
package com.solmera.data.model.bean.investment;

/**
 * The answer to a meeting notice, a vote or a finance/legal confirmation: code 1 when it went
 * through, else info holds the server's message.
 */
public class InvestmentBean {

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
