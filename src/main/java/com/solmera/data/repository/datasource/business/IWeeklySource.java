/*
 * Declares the weekly-report data operations as callback methods. Each takes its inputs plus an
 * AppCallback typed to the expected response bean and returns nothing, so results reach the caller
 * only through that callback. The reads yield home, user, detail or issue beans, while every write
 * or action method reports back through WeeklyUserRsponseBean.
 */
package com.solmera.data.repository.datasource.business;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyIssuesRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;

/**
 * Period and record identifiers are ints, while people are identified by String uid. So addUser
 * and addWeeklyReport take a uid, but deleteUser removes an entry by its int id.
 */
public interface IWeeklySource {

    //主页面
    void getWeeklyHomeList(AppCallback<WeeklyHomeRsponseBean> listener);

    //获取所有人
    void getWeeklyUserList(AppCallback<WeeklyUserRsponseBean> listener);

    //搜索
    void searchWeeklyUserList(String key_word, AppCallback<WeeklyUserRsponseBean> listener);

    //删除人
    void deleteUser(int id, AppCallback<WeeklyUserRsponseBean> listener);

    //添加人
    void addUser(String uid, String name, AppCallback<WeeklyUserRsponseBean> listener);

    //添加周报
    void addWeeklyReport(
            String uid,
            String name,
            String next_week_plan,
            String face_problem,
            String this_week_summary,
            String need_support,
            int period_id,
            int operation_id,
            String operation,
            AppCallback<WeeklyUserRsponseBean> listener);

    //查询周报
    void getWeeklyDetail(int id, int period_id, String uid, AppCallback<WeeklyDetailRsponseBean> listener);

    //周报通知
    void sendNotice(int period_id, AppCallback<WeeklyUserRsponseBean> listener);

    //发送邮件
    void sendEmail(int period_id, AppCallback<WeeklyUserRsponseBean> listener);

    //周报锁定
    void sendLocked(int period_id, AppCallback<WeeklyUserRsponseBean> listener);

    //关键点添加
    void sendIssues(int period_id, String content, AppCallback<WeeklyUserRsponseBean> listener);

    //获取关键点
    void getIssues(int period_id, AppCallback<WeeklyIssuesRsponseBean> listener);
}
