/*
 * Contract for the change-password screen: the presenter receives old, new and confirmation
 * passwords, and reports back through processComplete with a status code and message.
 */
package com.solmera.oa.user.contract;

import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface UpdatePasswordContract {

    interface View extends BaseView<Presenter> {

        /**
         * Status codes passed as processComplete's first argument.
         */
        int STATUS_SUCCESS = 1;
        int STATUS_FAILURE = 2;

        /**
         * 显示进度窗
         */
        void showLoadingView();

        /**
         * 关闭进度窗
         */
        void dismissLoadingView();

        /**
         * 完成
         *
         * @param status
         * @param msg
         */
        void processComplete(int status, String msg);

    }

    interface Presenter extends BasePresenter {

        /**
         * 修改密码
         *
         * @param oldPassword
         * @param newPassword
         * @param confirmPassword
         */
        void updatePwd(String oldPassword, String newPassword, String confirmPassword);

    }

}
