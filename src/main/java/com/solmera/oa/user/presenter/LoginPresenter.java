/*
 * Routes a login request to one of three flows and reports the outcome to the view through
 * processLoginComplete or the verifyCode callbacks. login shows the loading view first, and every
 * path dismisses it before it reports. holdsPin reads the stored gateway e-mail and pin to choose
 * between the OA password login and the gateway login. verifyCode finishes the gateway flow: it
 * confirms the dynamic password, then runs the token login. Both successful OA logins end in
 * saveAccount, which records the account for the login screen's switcher.
 */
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
 * Password login on a device that holds the pin of this account: the OA checks the account and
 * password; on success the session's settings are stored (UserDataSource) and LOGIN_ALREADY sends
 * the screen on to the main page. Without that pin the cloud gateway checks the password and sends
 * a dynamic password; LOGIN_SUCCESS asks for it, and verifyCode confirms it at the gateway, which
 * gives this device the pin, then logs in with the account and pin. Token login (fingerprint): the
 * account and pin kept from the last login log in again; LOGIN_SUCCESS or LOGIN_FAILURE.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private final LoginContract.View mView;
    private final IUserDataSource userDataSource;
    /**
     * The cloud gateway: the first password check and the dynamic-password check.
     */
    private final IYWUserDataSource ywDataSource;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        userDataSource = new UserDataSource();
        ywDataSource = new YWUserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void login(final String username, String password, boolean isToken) {
        mView.showLoadingView();
        if (isToken) {
            // The token path ignores username and password and uses the account and pin kept from
            // the last login.
            userDataSource.splashLogin(new AppCallback<DataResult>() {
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
            return;
        }
        // The gateway path is taken when the typed name is not the stored gateway e-mail or no pin
        // is stored.
        if (!holdsPin(username)) {
            ywDataSource.login(username, password, new AppCallback<YWLoginBean>() {
                @Override
                public void onSuccess(YWLoginBean result) {
                    mView.dismissLoadingView();
                    // LOGIN_SUCCESS here only means the gateway accepted the password; no account
                    // is saved until verifyCode succeeds.
                    mView.processLoginComplete(LoginContract.View.LOGIN_SUCCESS, result.getInfo());
                }

                @Override
                public void onFailure(String msg) {
                    fail(msg);
                }
            });
            return;
        }
        userDataSource.login(username, password, new AppCallback<DataResult>() {
            @Override
            public void onSuccess(DataResult result) {
                // Saved before reporting so that the switcher already lists the account when the
                // view moves on.
                saveAccount(username);
                mView.dismissLoadingView();
                mView.processLoginComplete(LoginContract.View.LOGIN_ALREADY, result.message);
            }

            @Override
            public void onFailure(String msg) {
                fail(msg);
            }
        });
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
                // Only a confirmed dynamic password reaches this login; a failure at either step
                // goes to verifyCodeFailure.
                userDataSource.splashLogin(new AppCallback<DataResult>() {
                    @Override
                    public void onSuccess(DataResult result) {
                        // The e-mail becomes the saved account, with any company suffix removed in
                        // saveAccount.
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

    private static boolean holdsPin(String username) {
        // Letter case is ignored when comparing the name, and an empty stored pin counts as no
        // pin.
        return username.equalsIgnoreCase(UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_EMAIL, ""))
                && !UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_PIN, "").isEmpty();
    }

    private void fail(String msg) {
        // Shared failure path of login: it hides the loading view, then reports LOGIN_FAILURE with
        // the source's message.
        mView.dismissLoadingView();
        mView.processLoginComplete(LoginContract.View.LOGIN_FAILURE, msg);
    }

    /**
     * Keeps the account for the login screen's account switcher, under the name typed there (the
     * login name without the company mail suffix).
     */
    private void saveAccount(String username) {
        // The view must be a Context (the login activity); any other view makes this cast throw.
        Context context = (Context) mView;
        String suffix = context.getString(R.string.app_company_email);
        // A name ending in the company suffix is stored without it; any other name is stored
        // unchanged.
        String account = username.endsWith(suffix) ? username.substring(0, username.length() - suffix.length()) : username;
        // The display name and header image are taken from UserSharedPreferences as they stand
        // after the login.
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
