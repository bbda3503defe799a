/*
 * Reuses the home page's task block type as info instead of a type of its own, so any change to
 * GoldHomeBean.InfoBean.TaskBean changes this page too.
 */
package com.solmera.data.model.bean.gold;

import com.solmera.data.model.bean.gold.GoldHomeBean.InfoBean.TaskBean;

/**
 * 任务列表, one page. The page has the shape of the task block of the gold home page
 * (GoldHomeBean.InfoBean.TaskBean).
 */
public class GoldTaskListBean {

    private int code;
    private TaskBean info;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public TaskBean getInfo() {
        return info;
    }

    public void setInfo(TaskBean info) {
        this.info = info;
    }
}
