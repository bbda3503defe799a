/*
 * Carries a status code and a flat list of replies. The list reuses the comment type of the
 * task-comment page, so each reply here has the same fields as a comment, including its own
 * children list.
 */
package com.solmera.data.model.bean.gold;

import java.util.List;

/**
 * The replies to one task comment; each reply is a comment like those of GoldTaskCommentBean.
 */
public class GoldCommentDetailBean {

    private int code;
    private List<GoldTaskCommentBean.InfoBean.DataBean> info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<GoldTaskCommentBean.InfoBean.DataBean> getInfo() {
        return info;
    }

    public void setInfo(List<GoldTaskCommentBean.InfoBean.DataBean> info) {
        this.info = info;
    }
}
