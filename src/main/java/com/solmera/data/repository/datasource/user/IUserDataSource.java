/*
 * Remote user operations: login, password update, fetching several views of the user's profile,
 * and managing agent delegations. Every call is asynchronous and reports through an AppCallback.
 */
package com.solmera.data.repository.datasource.user;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.db.User;
import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.data.model.bean.AgentNumBean;
import com.solmera.data.model.bean.AgentProcessBean;
import com.solmera.data.model.model.DataResult;

/**
 * Most profile and agent operations return a raw DataResult. getUserInfoSimple is the exception:
 * it yields the database User entity directly. getAgentList is filtered by an int mode. Starting
 * and stopping an agent addresses the entry by an id string.
 */
public interface IUserDataSource {

    // 用户登录
    void login(String userName, String password, AppCallback<DataResult> callback);

    // 闪屏层登录
    void splashLogin(AppCallback<DataResult> callback);
    // 更新密码
    void updatePassword(String userName, String password, String confirmPassword, AppCallback<DataResult> callback);

    // 获取用户基本信息
    void getUserInfoBase(AppCallback<DataResult> callback);

    // 获取用户个人信息
    void getUserInfoPerson(AppCallback<DataResult> callback);

    // 获取用户在职信息
    void getUserWorkInfo(AppCallback<DataResult> callback);

    // 获取用户简单信息
    void getUserInfoSimple(AppCallback<User> callback);

    // 获取代办人列表
    void getAgentList(int mode, AppCallback<AgentHomeBean> callback);

    // 获取代办数量
    void getAgentNum(AppCallback<AgentNumBean> callback);

    // 添加代办
    void addAgent(String name, String img, String startTime, String endTime, AppCallback<DataResult> callback);

    // 停止代办
    void stopAgent(String id, AppCallback<DataResult> callback);

    // 开始代办
    void startAgent(String id, AppCallback<DataResult> callback);

    // 获取代办流程
    void getAgentProcessList(AppCallback<AgentProcessBean> callback);
}
