/*
 * Sends a password change to the server and reports the outcome to the view with a status and a
 * message. The constructor registers the presenter with the view. updatePwd shows the loading
 * view, passes all three passwords to the data source unchecked, and dismisses the loading view
 * before reporting success or failure.
 */
package com.solmera.oa.user.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.IUserDataSource;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.user.contract.UpdatePasswordContract;

/**
 * Changes the OA password. The server checks the old password and the repeat of the new one, and
 * its message (success or why not) is what the screen shows.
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
                // The failure message from the data source is shown as it arrives.
                mView.processComplete(UpdatePasswordContract.View.STATUS_FAILURE, msg);
            }
        });
    }

    /**
     * Nothing needs preparing; work starts only with updatePwd.
     */
    @Override
    public void start() {

    }
}
