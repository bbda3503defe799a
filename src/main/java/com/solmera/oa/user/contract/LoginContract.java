package com.solmera.oa.user.contract;

import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {

        /**
         * Status codes passed to processLoginComplete. LOGIN_UN is -1, so it stays apart from the
         * positive result codes.
         */
        int LOGIN_UN = -1;
        int LOGIN_SUCCESS = 1;
        int LOGIN_FAILURE = 2;
        int LOGIN_ALREADY = 3;

        /**
         * 显示进度窗
         */
        void showLoadingView();

        /**
         * 关闭进度窗
         */
        void dismissLoadingView();

        /**
         * 登录完成
         *
         * @param status
         * @param msg
         */
        void processLoginComplete(int status, String msg);

        /**
         * 验证成功
         */
        void verifyCodeSuccess();

        /**
         * 验证失败
         *
         * @param msg
         */
        void verifyCodeFailure(String msg);

    }

    /**
     * Fingerprint login calls login with isToken true and passes an empty username and password.
     */
    interface Presenter extends BasePresenter {

        /**
         * 登录
         *
         * @param username
         * @param password
         * @param isToken
         */
        void login(String username, String password, boolean isToken);

        /**
         * 验证验证码
         *
         * @param code
         * @param key
         */
        void verifyCode(String code, String key);

    }

}
