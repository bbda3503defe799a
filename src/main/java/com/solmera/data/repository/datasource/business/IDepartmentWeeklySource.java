/*
 * Declares the department weekly-report calls: reading the home list and the user list, searching,
 * adding and removing list entries, submitting and viewing reports, the per-period management
 * actions of notice, email and lock, and publishing or reading key issues. Each method returns
 * nothing and delivers its result through an AppCallback typed by the bean the response parses
 * into.
 */
package com.solmera.data.repository.datasource.business;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyIssuesRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;

/**
 * Every period-scoped action takes the period id as an int. Users are addressed by a String uid,
 * except deleteUser, which takes an int id for the entry.
 */
public interface IDepartmentWeeklySource {

    /**
     * 获取周报首页列表数据
     */
    void getWeeklyHomeList(AppCallback<WeeklyHomeRsponseBean> callback);

    /**
     * 获取周报首页人员显示列表
     */
    void getWeeklyUserList(AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 根据关键字查询周报首页人员显示列表
     */
    void searchWeeklyUserList(String key_word, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 根据用户id删除显示列表中人员
     */
    void deleteUser(int id, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 根据用户id添加显示列表中人员
     */
    void addUser(String uid, String name, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 填写周报
     */
    void addWeeklyReport(String uid, String name, String next_week_plan, String face_problem,
                         String this_week_summary, String need_support, int period_id, int id,
                         String operation, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 查看周报详情(按周期id和id/uid查看)
     */
    void getWeeklyDetail(int id, int period_id, String uid, AppCallback<WeeklyDetailRsponseBean> callback);

    /**
     * 管理页-发送通知
     */
    void sendNotice(int period_id, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 管理页-发送邮件
     */
    void sendEmail(int period_id, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 管理页-周期锁定
     */
    void sendLocked(int period_id, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 发布重要事项
     */
    void sendIssues(int period_id, String content, AppCallback<WeeklyUserRsponseBean> callback);

    /**
     * 查看重要事项
     */
    void getIssues(int period_id, AppCallback<WeeklyIssuesRsponseBean> callback);
}
