/*
 * Login operations: password login, login by scanning a session id, password change by pin, pin
 * login and dynamic-password checks, each reporting through an AppCallback.
 */
package com.solmera.data.repository.datasource.user;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.YWLoginBean;
import com.solmera.data.model.bean.YWLoginScan;
import com.solmera.data.model.model.DataResult;

public interface IYWUserDataSource {

    // 用户登录
    void login(String userName, String password,AppCallback<YWLoginBean> callback);
    // 扫码登录
    void scanLogin(String sessionId, AppCallback<YWLoginScan> callback);    // 修改密码
    /**
     * The password change returns the same YWLoginScan type as scan login.
     */
    void changePwd(String pin,String password, AppCallback<YWLoginScan> callback);

    /**
     * Pin login takes no arguments and returns a plain DataResult.
     */
    void loginPin(AppCallback<DataResult> callback);

    // 验证动态密码
    void verifyDynamicPwd(String userCode, String dynamicPwd,AppCallback<DataResult> callback);
}
