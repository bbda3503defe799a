/*
 * Fingerprint sign-in screen for a user whose avatar and account name are already saved. onCreate
 * creates a LoginPresenter, starts fingerprint identification with five attempts and shows a
 * fingerprint dialog. A match triggers a presenter login, whose result comes back through
 * processLoginComplete and, after a one-second delay, leads to MainActivity or LoginActivity, or
 * simply closes this screen. Repeated failures schedule a restart of identification after 30
 * seconds and reveal a switch-account option in the dialog. Switching account, or an
 * identification exception, goes through setFinish, which clears saved user data and push binding
 * and opens LoginActivity.
 */
package com.solmera.oa.user.presentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.common.fingerprintidentify.FingerprintIdentify;
import com.solmera.common.fingerprintidentify.base.BaseFingerprint;
import com.solmera.common.util.ActivityStack;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.contract.LoginContract;
import com.solmera.oa.user.presenter.LoginPresenter;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * 指纹登录
 */
@TargetApi(23)
public class FingerActivity extends KnBaseParamActivity implements LoginContract.View {

    protected ImageView mImageHeader;
    protected TextView mTextEmail;

    /**
     * Two handlers keep concerns apart: removeCallbacksAndMessages(null) on mRestartHandler in
     * onFailed drops only pending restarts, not a pending login result posted on mHandler.
     */
    private Handler mHandler = new Handler();
    private Handler mRestartHandler = new Handler();
    /**
     * Attempt budget handed to startIdentify each time identification starts or restarts.
     */
    private static final int MAX_AVAILABLE_TIMES = 5;
    private static final int RESTART_FINGER_TIME = 30 * 1000;//五次机会用完后30秒恢复
    private static final int SPLASH_TIME = 1000;//延时

    private LoginContract.Presenter mPresenter;

    private FingerprintIdentify mFingerprintIdentify;

    private DialogPlus dialogPlus;
    /**
     * Launch type meaning that a successful login should only close this screen, returning to
     * whatever started it.
     */
    public static final int SPLASH_TYPE = -999;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finger);

        // mPresenter is assigned only in setPresenter; until then a fingerprint match does not log
        // in.
        new LoginPresenter(this);

        initView();

        // Any exception reported by the fingerprint library logs the user out and sends them to
        // the password login screen.
        mFingerprintIdentify = new FingerprintIdentify(
                getApplicationContext(),
                new BaseFingerprint.FingerprintIdentifyExceptionListener() {
                    @Override
                    public void onCatchException(Throwable exception) {
                        showToast("指纹登录出现异常");
                        setFinish();
                    }
                });

        // The listener is a field initializer, so it is already set when onCreate runs.
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, mFingerprintIdentifyListener);

        startListen();
    }

    /**
     * 显示
     *
     * @param activity,context
     * @param type
     */
    public static void showClass(Activity activity, int type, Parcelable params) {
        // The extra keys "type" and "params" must match those read in onInitParams.
        Intent intent = new Intent(activity, FingerActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("params", params);
        activity.startActivity(intent);
    }

    private Parcelable params = null;
    private int type = 0;

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing type defaults to 0, which sends a successful login to MainActivity.
        type = bundle.getInt("type", 0);
        params = bundle.getParcelable("params");
    }

    private void initView() {
        mImageHeader = (ImageView) findViewById(R.id.mImageHeader);
        mTextEmail = (TextView) findViewById(R.id.mTextEmail);
        ImageViewUtils.bindCircleImageView(mImageHeader, UserSharedPreferences.getString("user_header", ""));
        mTextEmail.setText(UserSharedPreferences.getString("account_name", ""));

        findViewById(R.id.mLayoutOtherAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinish();
            }
        });
    }

    /**
     * Clears saved user info, push settings and the local database before returning to login;
     * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing LoginActivity in the task.
     */
    private void setFinish() {
        UserSharedPreferences.clearUserInfo();
        AppSetSharedPreferences.setPush(getApplicationContext(), true);
        PushUtils.unBindAlias(getApplicationContext());
        PushUtils.exitPush(getApplicationContext());
        PushUtils.unBindAlias(getApplicationContext());
        GreenDaoHelper.clearAll();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private BaseFingerprint.FingerprintIdentifyListener mFingerprintIdentifyListener =
            new BaseFingerprint.FingerprintIdentifyListener() {
                @Override
                public void onSucceed() {
                    if (mPresenter != null) {
                        showLoadingView();
                        // Username and password are passed empty; only isToken set to true
                        // distinguishes this call.
                        mPresenter.login("", "", true);
                    }
                }

                @Override
                public void onNotMatch(final int availableTimes) {
                    // The not_match text is formatted with the remaining attempt count, for
                    // example 3 after two misses out of five.
                    showToast(getString(R.string.not_match, availableTimes));
                }

                @Override
                public void onFailed(boolean isDeviceLocked) {
                    if (isDeviceLocked) {
                        showToast("验证失败次数过多,请验证登录密码");
                    }

                    //开启一个30秒的定时器,在30秒后调用startIdentify方法重新开启指纹识别
                    mRestartHandler.removeCallbacksAndMessages(null);
                    // Clearing first keeps at most one restart pending when onFailed fires more
                    // than once; 30 * 1000 gives a 30000 ms delay.
                    mRestartHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, mFingerprintIdentifyListener);
                        }
                    }, RESTART_FINGER_TIME);

                    // dialogPlus is assigned in startListen, after identification starts, so an
                    // early failure skips revealing the switch-account option.
                    if (dialogPlus != null) {
                        final TextView mTextOtherAccount = (TextView) dialogPlus.findViewById(R.id.mTextOtherAccount);
                        final View mLine = (View) dialogPlus.findViewById(com.solmera.data.R.id.mLine);
                        mTextOtherAccount.setVisibility(View.VISIBLE);
                        mLine.setVisibility(View.VISIBLE);

                        mTextOtherAccount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setFinish();
                            }
                        });
                    }
                }

                @Override
                public void onStartFailedByDeviceLocked() {
                    // 第一次调用startIdentify失败，因为设备被暂时锁定
                    showToast("指纹解锁启动失败，设备暂时锁定");
                }
            };

    /**
     * 开启指纹监听
     */
    private void startListen() {

        IDialog knDialogPlus = new KnDialogPlus();

        // The callback ignores clicks; the dialog only shows the fingerprint prompt.
        dialogPlus = knDialogPlus.showFingerPrintDialogPlus(this, new DialogCallBack() {
            @Override
            public void onClick(final int what) {

            }
        });

        dialogPlus.show();

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void verifyCodeSuccess() {

    }

    @Override
    public void verifyCodeFailure(String msg) {

    }

    @Override
    public void processLoginComplete(final int status, final String msg) {
        // The result is acted on 1000 ms later; onDestroy removes this runnable if the activity
        // goes away first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingView();
                // Statuses without a case, such as LOGIN_ALREADY, only dismiss the loading view
                // and leave this screen open.
                switch (status) {
                    case LOGIN_SUCCESS: {
                        // Type 0 and every type other than SPLASH_TYPE both open MainActivity with
                        // the received type and params; SPLASH_TYPE (-999) just finishes.
                        if (type == 0) {
                            MainActivity.showClass(FingerActivity.this, type, params);
                            finish();
                        } else if (type == SPLASH_TYPE) {
                            finish();
                        } else {
                            MainActivity.showClass(FingerActivity.this, type, params);
                            finish();
                        }
                        break;
                    }
                    // On failure the message is shown and the password login screen receives the
                    // same type and params.
                    case LOGIN_FAILURE: {
                        showToast(msg);
                        LoginActivity.showClass(FingerActivity.this, type, params);
                        finish();
                        break;
                    }
                    case LOGIN_UN: {
                        LoginActivity.showClass(FingerActivity.this, type, params);
                        finish();
                        break;
                    }
                }
            }
        }, SPLASH_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops identification and drops any pending restart or login-result runnable so none of
        // them runs after destruction.
        mFingerprintIdentify.cancelIdentify();
        mRestartHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back resets push state and exits the whole app through ActivityStack rather than
        // returning to a previous screen; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppSetSharedPreferences.setPush(this, true);
            PushUtils.unBindAlias(this);
            PushUtils.exitPush(this);
            PushUtils.unBindAlias(this);
            finish();
            ActivityStack.getInstanse().exit();
        }
        return false;
    }

}
