package com.solmera.oa.user.presenter;

import android.content.Context;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.YWLoginBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.IUserDataSource;
import com.solmera.data.repository.datasource.user.IYWUserDataSource;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.data.repository.datasource.user.YWUserDataSource;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.user.contract.LoginContract;

/**
 * Login of the three start screens (splash, password, fingerprint).
 * <p>
 * Password login: an account that already holds this device's pin (confirmed before) logs in to
 * the OA with its password and reports LOGIN_ALREADY. Any other account signs in at the cloud
 * gateway first, which sends a dynamic password, and reports LOGIN_SUCCESS so the screen asks for
 * it; verifyCode confirms it (which gives the device its pin) and then logs in to the OA with the
 * gateway token.
 * <p>
 * Token login (fingerprint): the stored pin signs in at the gateway, then the gateway token logs in
 * to the OA; LOGIN_SUCCESS or LOGIN_FAILURE.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View mView;
    private final IUserDataSource userDataSource;
    private final IYWUserDataSource ywDataSource;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        userDataSource = new UserDataSource();
        ywDataSource = new YWUserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void login(final String username, final String password, boolean isToken) {
        mView.showLoadingView();
        if (isToken) {
            ywDataSource.loginPin(new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult result) {
                    tokenLogin(new AppCallback<DataResult>() {
                        @Override
                        public void onSuccess(DataResult result) {
                            mView.dismissLoadingView();
                            mView.processLoginComplete(LoginContract.View.LOGIN_SUCCESS, result.message);
                        }

                        @Override
                        public void onFailure(String msg) {
                            fail(msg);
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }
            });
            return;
        }
        String pin = UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_PIN, "");
        String email = UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_EMAIL, "");
        if (!"".equals(pin) && username.equals(email)) {
            userDataSource.login(username, password, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult result) {
                    saveAccount(username);
                    mView.dismissLoadingView();
                    mView.processLoginComplete(LoginContract.View.LOGIN_ALREADY, result.message);
                }

                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }
            });
        } else {
            ywDataSource.login(username, password, new AppCallback<YWLoginBean>() {
                @Override
                public void onSuccess(YWLoginBean result) {
                    mView.dismissLoadingView();
                    mView.processLoginComplete(LoginContract.View.LOGIN_SUCCESS, result.getInfo());
                }

                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }
            });
        }
    }

    /**
     * Called as verifyCode(email, dynamic password).
     */
    @Override
    public void verifyCode(final String email, String code) {
        mView.showLoadingView();
        ywDataSource.verifyDynamicPwd(email, code, new AppCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                tokenLogin(new AppCallback<DataResult>() {
                    @Override
                    public void onSuccess(DataResult result) {
                        saveAccount(email);
                        mView.dismissLoadingView();
                        mView.verifyCodeSuccess();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.dismissLoadingView();
                        mView.verifyCodeFailure(msg);
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                mView.dismissLoadingView();
                mView.verifyCodeFailure(msg);
            }
        });
    }

    /**
     * OA login with the gateway token the last gateway step stored.
     */
    private void tokenLogin(final AppCallback<DataResult> callback) {
        userDataSource.splashLogin(callback);
    }

    private void fail(String msg) {
        mView.dismissLoadingView();
        mView.processLoginComplete(LoginContract.View.LOGIN_FAILURE, msg);
    }

    /**
     * Keeps the account for the login screen's account switcher, under the name typed there (the
     * login name without the company mail suffix).
     */
    private void saveAccount(String username) {
        Context context = (Context) mView;
        String suffix = context.getString(R.string.app_company_email);
        String account = username.endsWith(suffix) ? username.substring(0, username.length() - suffix.length()) : username;
        AppSetSharedPreferences.addLoginAccount(context, account,
                UserSharedPreferences.getString(UserSharedPreferences.KEY_ACCOUNT_NAME, ""),
                UserSharedPreferences.getString(UserSharedPreferences.KEY_USER_HEADER, ""));
        AppSetSharedPreferences.setLoginAccountLast(context, account);
        AppSetSharedPreferences.setLoginTime(context);
    }

    @Override
    public void start() {

    }
}
