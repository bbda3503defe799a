/*
 * Talks to the gateway at ROOT, sending app_id from StatusUtils.YW_APP_ID on every request, and
 * keeps the gateway account, pin and token in UserSharedPreferences. The order of use is login,
 * which stores only the account on success, then verifyDynamicPwd, which stores account, pin and
 * token. After that, loginPin runs without user input and refreshes the token, while scanLogin and
 * changePwd read the stored token and account. Typed answers succeed on a bean code equal to
 * YW_CODE_SUCCESS; DataResult answers also need hasError to be false.
 */
package com.solmera.data.repository.datasource.user;

import com.solmera.data.R;
import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppCompatListCallback;
import com.solmera.data.callback.AppCompatUniversalCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.YWLoginBean;
import com.solmera.data.model.bean.YWLoginScan;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.data.repository.datasource.StatusUtils;
import com.solmera.data.shared.UserSharedPreferences;

import okhttp3.Call;

/**
 * The cloud gateway (云网关), which answers code 0 for success (StatusUtils.YW_CODE_SUCCESS). A
 * password login is confirmed with the dynamic password the gateway sends; that confirmation
 * gives this device a pin, so later logins (fingerprint) need no password. The account (yw_email),
 * pin (yw_pin) and the current gateway token (yw_token) are kept in user_config.
 */
public class YWUserDataSource implements IYWUserDataSource {

    /**
     * ROOT has no trailing slash, so each path begins with one.
     */
    private static final String ROOT = "https://yw.company.example";

    @Override
    public void login(final String userName, String password, final AppCallback<YWLoginBean> callback) {
        // The account is saved only on success, so a failed attempt keeps the previously stored
        // yw_email. No pin or token is stored at this step.
        AppCompatRepository.post()
                .url(ROOT + "/member/login")
                .addParam("email", userName)
                .addParam("password", password)
                .addParam("app_id", String.valueOf(StatusUtils.YW_APP_ID))
                .build().execute(new AppCompatListCallback<YWLoginBean>() {
            @Override
            public void onComplete(YWLoginBean response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == StatusUtils.YW_CODE_SUCCESS) {
                        UserSharedPreferences.saveString(UserSharedPreferences.KEY_YW_EMAIL, userName);
                        callback.onSuccess(response);
                    } else {
                        // The bean's info is passed on as is, without String.valueOf, so a null
                        // info reaches onFailure as null.
                        callback.onFailure(response.getInfo());
                    }
                } else if (compatMsgBean != null) {
                    callback.onFailure(compatMsgBean.getInfo());
                } else {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }

    /**
     * Confirms a QR login of another device (sessionId from the code) with this user's token.
     */
    @Override
    public void scanLogin(String sessionId, final AppCallback<YWLoginScan> callback) {
        // The token is the stored yw_token, which is empty until verifyDynamicPwd or loginPin has
        // succeeded.
        AppCompatRepository.post()
                .url(ROOT + "/member/scan_login")
                .addParam("session_id", sessionId)
                .addParam("token", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_TOKEN, ""))
                .addParam("app_id", String.valueOf(StatusUtils.YW_APP_ID))
                .build().execute(scanCallback(callback));
    }

    @Override
    public void changePwd(String pin, String password, final AppCallback<YWLoginScan> callback) {
        // Sends the stored account and token with the given pin and password. It shares
        // scanCallback, so success arrives as a YWLoginScan bean.
        AppCompatRepository.post()
                .url(ROOT + "/user.php")
                .addParam("email", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_EMAIL, ""))
                .addParam("pin", pin)
                .addParam("password", password)
                .addParam("token", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_TOKEN, ""))
                .addParam("app_id", String.valueOf(StatusUtils.YW_APP_ID))
                .build().execute(scanCallback(callback));
    }

    /**
     * Logs in with the stored account and pin; the answer's token replaces yw_token.
     */
    @Override
    public void loginPin(final AppCallback<DataResult> callback) {
        AppCompatRepository.post()
                .url(ROOT + "/member/pin_login")
                .addParam("email", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_EMAIL, ""))
                .addParam("pin", UserSharedPreferences.getString(UserSharedPreferences.KEY_YW_PIN, ""))
                .addParam("app_id", String.valueOf(StatusUtils.YW_APP_ID))
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                // A result flagged hasError fails even if its status equals YW_CODE_SUCCESS. data
                // is read only after both checks pass.
                if (!result.hasError && StatusUtils.YW_CODE_SUCCESS == result.status) {
                    // Only the token is replaced; the account and pin stay as verifyDynamicPwd
                    // stored them.
                    UserSharedPreferences.saveString(UserSharedPreferences.KEY_YW_TOKEN, result.data.getString("token"));
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.message);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors drop the exception and report the generic load-failure string, as
                // elsewhere here.
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }

    /**
     * Confirms the password login of userCode (the account) with its dynamic password; the answer
     * carries the pin and token kept for later logins.
     */
    @Override
    public void verifyDynamicPwd(final String userCode, String dynamicPwd, final AppCallback<DataResult> callback) {
        AppCompatRepository.post()
                .url(ROOT + "/member/check_dynamic_passwd")
                .addParam("email", userCode)
                .addParam("dynamic_passwd", dynamicPwd)
                .addParam("app_id", String.valueOf(StatusUtils.YW_APP_ID))
                .build().execute(new AppCompatUniversalCallback() {
            @Override
            public void onComplete(DataResult result) {
                // Uses the same hasError-plus-status check as loginPin before any field of data is
                // read.
                if (!result.hasError && StatusUtils.YW_CODE_SUCCESS == result.status) {
                    // All three values are written before onSuccess, so loginPin and
                    // UserDataSource.splashLogin, which read them, can run straight from the
                    // callback.
                    UserSharedPreferences.saveString(UserSharedPreferences.KEY_YW_EMAIL, userCode);
                    UserSharedPreferences.saveString(UserSharedPreferences.KEY_YW_PIN, result.data.getString("pin"));
                    UserSharedPreferences.saveString(UserSharedPreferences.KEY_YW_TOKEN, result.data.getString("token"));
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result.message);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        });
    }

    /**
     * Shared by scanLogin and changePwd. A bean with the success code succeeds; failures use the
     * bean's info, then CompatMsgBean's info, then the format-error text, and network errors give
     * the load-failure text.
     */
    private static AppCompatListCallback<YWLoginScan> scanCallback(final AppCallback<YWLoginScan> callback) {
        return new AppCompatListCallback<YWLoginScan>() {
            @Override
            public void onComplete(YWLoginScan response, CompatMsgBean compatMsgBean) {
                if (response != null) {
                    if (response.getCode() == StatusUtils.YW_CODE_SUCCESS) {
                        callback.onSuccess(response);
                    } else {
                        callback.onFailure(response.getInfo());
                    }
                } else if (compatMsgBean != null) {
                    callback.onFailure(compatMsgBean.getInfo());
                } else {
                    callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure));
            }
        };
    }
}
