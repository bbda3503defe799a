package com.solmera.oa.user.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.IUserDataSource;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.user.contract.UpdatePasswordContract;

/**
 * Changes the OA password; the server checks the old one. A new password that differs from its
 * confirmation is refused here, before any request.
 */
public class UpdatePasswordPresenter implements UpdatePasswordContract.Presenter {

    private final UpdatePasswordContract.View mView;
    private final IUserDataSource dataSource;

    public UpdatePasswordPresenter(UpdatePasswordContract.View view) {
        mView = view;
        dataSource = new UserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void updatePwd(String oldPassword, String newPassword, String confirmPassword) {
        if (!newPassword.equals(confirmPassword)) {
            mView.processComplete(UpdatePasswordContract.View.STATUS_FAILURE, "两次输入的新密码不一致");
            return;
        }
        mView.showLoadingView();
        dataSource.updatePassword(oldPassword, newPassword, confirmPassword, new AppCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                mView.dismissLoadingView();
                mView.processComplete(UpdatePasswordContract.View.STATUS_SUCCESS,
                        "".equals(result.message) ? "密码修改成功" : result.message);
            }

            @Override
            public void onFailure(String msg) {
                mView.dismissLoadingView();
                mView.processComplete(UpdatePasswordContract.View.STATUS_FAILURE, msg);
            }
        });
    }

    @Override
    public void start() {

    }
}
