/*
 * The answer is a list rather than a single object, so the interview is info.get(0). A null or
 * empty list means no interview came back, and calling get(0) on it then fails.
 */
package com.solmera.data.model.bean.interview;

import java.util.List;

/**
 * 面试详情: the interview asked for, as a list of one entry of the interview list's shape.
 */
public class InterViewDetail {

    private int code;
    private List<InterViewListBean.InfoBean.DataBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<InterViewListBean.InfoBean.DataBean> getInfo() {
        return info;
    }

    public void setInfo(List<InterViewListBean.InfoBean.DataBean> info) {
        this.info = info;
    }
}
