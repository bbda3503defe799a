/*
 * Event object that carries department lists for an organization picker: an opt code plus either a
 * left or a right list of InfoBean entries, depending on which constructor is used. Unlike most
 * events here, its OPT_NULL is 0 rather than -1.
 */
package com.solmera.oa.eventbus;

import com.solmera.data.model.bean.OrganizationalBean;

import java.util.List;

public class OrganizationalEventBus {
    public static final int OPT_NULL = 0;//null值
    public static final int OPT_LOADED = 1;//加载完成
    public static final int OPT_CHECKED_LEFT = 2;//单选,左侧,只有一级列表,
    public static final int OPT_LEVEL_3_1 = 3;//3级列表左侧
    public static final int OPT_LEVEL_1 = 4;//1级列表右侧,重置
    public static final int OPT_AGENT = 5;//添加委托人,重置
    public static final int OPT_RECRUIT = 6;//选择招聘人员
    public int opt = OPT_NULL;
    public List<OrganizationalBean.InfoBean> mLeftInfo;
    public List<OrganizationalBean.InfoBean> mRightInfo;
    public String checkedDept = "选择部门";

    /**
     * Fills only the left list; mRightInfo stays null and checkedDept keeps its default
     * placeholder text.
     */
    public OrganizationalEventBus(int opt, List<OrganizationalBean.InfoBean> mLeftInfo) {
        this.opt = opt;
        this.mLeftInfo = mLeftInfo;
    }

    /**
     * Fills only the right list and the selected department name; mLeftInfo stays null.
     */
    public OrganizationalEventBus(int opt, List<OrganizationalBean.InfoBean> mRightInfo, String dept) {
        this.opt = opt;
        this.mRightInfo = mRightInfo;
        this.checkedDept = dept;
    }
}
