/*
 * Shows a splash screen that can display a downloaded advert with a skip countdown, then sends the
 * user to fingerprint login, password login or the main screen. On create it asks for the
 * phone-state permission where needed; otherwise it asks the advert presenter to load.
 * processComplete either goes straight to login() or loads the advert image, and the image
 * loader's callbacks start the countdown or fall back to login(). login() picks FingerActivity or
 * LoginActivity from stored settings, and processLoginComplete handles login results after a
 * delay. Two Handlers carry the delayed work and are cleared in onDestroy.
 */
package com.solmera.oa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.presentation.H5ActivityActivity;
import com.solmera.oa.user.contract.AdvertsContract;
import com.solmera.oa.user.contract.LoginContract;
import com.solmera.oa.user.presentation.FingerActivity;
import com.solmera.oa.user.presentation.LoginActivity;
import com.solmera.oa.user.presenter.AdvertsPresenter;
import com.solmera.oa.user.presenter.LoginPresenter;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 类描述：开始闪屏页面
 */

public class SplashActivity extends KnBaseParamActivity implements LoginContract.View, AdvertsContract.View {

    /**请求权限*/
    private static final int REQUEST_PERMISSION = 0;
    /**
     * Delay in milliseconds before the fingerprint hand-off and before a login result is acted on.
     */
    private static final int SPLASH_TIME = 1000;
    /**
     * Starting value of the skip countdown; with 2, login() fires about two seconds after the
     * advert has loaded.
     */
    private static final int ADVERTS_TIME = 2;
    /**
     * A type value for which a successful login just finishes this screen instead of opening
     * MainActivity.
     */
    public static final int SPLASH_TYPE = -999;

    private AdvertsContract.Presenter mAdvertsPresenter;

    private Handler mHandler = new Handler();
    private Handler mTimeHandler = new Handler();
    /**实现登录界面跳转到主页面用到的参数*/
    private Parcelable params = null;
    /**
     * Routing value passed on to the login screens and checked in processLoginComplete.
     */
    private int type = 0;
    private int step = ADVERTS_TIME;

    private TextView mTextAdvertsTime;
    private ImageView mImageView;
    private boolean isEnterActivity = false;
    /**
     * 是否为指纹功能
     */
    protected FingerprintManager mFingerprintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // mAdvertsPresenter is set only through setAdvertsPresenter, so the null check below
        // decides whether an advert is loaded or login() runs directly.
        new LoginPresenter(this);
        new AdvertsPresenter(this);

        PackageManager pkgManager = getPackageManager();
        // Checks READ_PHONE_STATE for this package; the result only matters on API 23+, where
        // runtime grants apply.
        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        mTextAdvertsTime = (TextView) findViewById(R.id.mTextAdvertsTime);
        mImageView = (ImageView) findViewById(R.id.mImageView);
        // When the permission is missing, the flow continues in onRequestPermissionsResult, which
        // goes straight to login() without loading an advert.
        if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission) {
            requestPermission();
        } else {
            if (mAdvertsPresenter != null){
                mAdvertsPresenter.loadAdverts();
            } else {
                login();
            }
        }
    }

    /**
     * 必须地方调用的参数
     */
    public static void showClass(Activity activity, int type) {
        // The caller's type travels as the "type" extra, the same key onInitParams reads back.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    //实现登录界面跳转到主页面方法重写
    @Override
    protected void onInitParams(final Bundle bundle) {
        // type defaults to 0, the value that sends a successful login to MainActivity; params is
        // forwarded unchanged to the login screens.
        this.type = bundle.getInt("type", 0);
        this.params = bundle.getParcelable("params");
    }

    private void processAdvertsTime(String imageurl, final String actiUrl){
        // Failure or cancellation of the advert image goes straight to login(), while success
        // enables the skip button, the optional click-through and the countdown.
        ImageViewUtils.bindImageViewClean(mImageView, imageurl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                login();
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // An empty actiUrl leaves the image unclickable; otherwise the URL is saved in
                // preferences before the click handler can open H5ActivityActivity.
                if (!actiUrl.isEmpty()){
                    UserSharedPreferences.saveString("activity_permission_url", actiUrl);
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Setting the flag makes login() do nothing while the web page is
                            // open, so the running countdown cannot leave the splash;
                            // onActivityResult clears it.
                            isEnterActivity = true;
                            startActivityForResult(new Intent(SplashActivity.this, H5ActivityActivity.class), 10086);
                        }
                    });
                }
                mTextAdvertsTime.setVisibility(View.VISIBLE);
                mTextAdvertsTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling the pending tick first stops the countdown from calling
                        // login() a second time after a skip.
                        mTimeHandler.removeCallbacksAndMessages(null);
                        mTextAdvertsTime.setVisibility(View.GONE);
                        mImageView.setImageResource(R.drawable.image_splash);
                        login();
                    }
                });
                // Countdown from step 2: the tick at 0 ms shows 1, the tick at 1000 ms shows 0,
                // and the tick at 2000 ms finds step 0 and calls login().
                mTimeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (step <= 0){
                            login();
                        } else {
                            step --;
                            String skip = "跳过 " + String.valueOf(step);
                            mTextAdvertsTime.setText(skip);
                            mTimeHandler.postDelayed(this, 1000);
                        }
                    }
                }, 0);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                super.onLoadingCancelled(imageUri, view);
                login();
            }
        });
    }

    private void login() {
        // Does nothing while the advert web page is open; otherwise it shows the default splash
        // image and leaves this screen, at once or after the fingerprint delay.
        if (!isEnterActivity) {
            mTextAdvertsTime.setVisibility(View.GONE);
            //图片获取方式------------------------------------------------------------------------------------------------------------
            mImageView.setImageResource(R.drawable.image_splash);
            //指纹登录
            String email = UserSharedPreferences.getString("yw_email", "");
            String pin = UserSharedPreferences.getString("yw_pin", "");
            // Fingerprint login is tried only on API 23+, with the app setting on and a stored
            // email and pin that are both non-empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && AppSetSharedPreferences.getFingerprint(this) && !"".equals(email) && !"".equals(pin)) {
                try {
                    mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                    // Without hardware or enrolled fingerprints, the setting is switched off so
                    // later launches skip straight to password login.
                    if (mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints()) {
                        //指纹登录
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FingerActivity.showClass(SplashActivity.this, type, params);
                                finish();
                            }
                        }, SPLASH_TIME);
                    } else {
                        //回到正常登陆，并关闭指纹登录
                        AppSetSharedPreferences.setFingerprint(this, false);
                        LoginActivity.showClass(this, type, params);
                        finish();
                    }
                } catch (SecurityException e) {
                    // A SecurityException from the fingerprint service gets the same fallback: the
                    // setting is turned off and password login opens.
                    AppSetSharedPreferences.setFingerprint(this, false);
                    LoginActivity.showClass(this, type, params);
                    finish();
                }
            } else {
                // The setting is reset here too, so it ends up off whenever the conditions above
                // fail.
                AppSetSharedPreferences.setFingerprint(this, false);
                LoginActivity.showClass(this, type, params);
                finish();
            }
        }
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Only a single granted result counts; a denial or an empty result closes the splash
            // without logging in.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                login();
            } else {
                finish();
            }
        } else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The login presenter is not kept; this screen only receives its results through
     * processLoginComplete.
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    @Override
    public void processLoginComplete(final int code, final String message) {
        // After SPLASH_TIME ms: code 1 opens MainActivity for type 0, only finishes for
        // SPLASH_TYPE, and leaves this screen open for any other type; code 2 shows the message
        // and opens LoginActivity; code -1 opens LoginActivity without a message; other codes do
        // nothing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 1: {
                        switch (type) {
                            case 0: {
                                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                                finish();
                                break;
                            }
                            case SPLASH_TYPE: {
                                finish();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    break;
                    case 2:
                        showToast(message);
                        LoginActivity.showClass(SplashActivity.this, type, params);
                        finish();
                        break;
                    case -1:
                        LoginActivity.showClass(SplashActivity.this, type, params);
                        SplashActivity.this.finish();
                        break;
                    default:
                        break;
                }
            }
        }, SPLASH_TIME);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued runnables stops a delayed fingerprint hand-off, login result or
        // countdown tick from starting activities after this screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        mTimeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void processComplete(String imageurl, String actiUrl) {
        // An empty image URL means there is no advert, so login starts at once.
        if ("".equals(imageurl)){
            login();
        } else {
            processAdvertsTime(imageurl, actiUrl);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the advert page, clearing the flag lets the resumed countdown reach
        // login(); if step already reached 0 during the visit, login() runs on the first tick.
        if (requestCode == 10086){
            isEnterActivity = false;
            mTimeHandler.postDelayed(mTimeRunnable, 0);
        }
    }

    /**
     * The same countdown as the one started after the advert loads, kept as a field so
     * onActivityResult can restart it; step keeps its value, so the count resumes rather than
     * starting over.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if (step <= 0){
                login();
            } else {
                step --;
                String skip = "跳过 " + String.valueOf(step);
                if (mTextAdvertsTime != null) {
                    mTextAdvertsTime.setText(skip);
                }
                mTimeHandler.postDelayed(this, 1000);
            }
        }
    };


    @Override
    public void setAdvertsPresenter(AdvertsContract.Presenter presenter) {
        // This is the only place mAdvertsPresenter is set, and onCreate relies on it to start the
        // advert load.
        mAdvertsPresenter = presenter;
    }

    /**
     * The code-verification callbacks from LoginContract.View have empty bodies here.
     */
    @Override
    public void verifyCodeSuccess() {

    }

    @Override
    public void verifyCodeFailure(String message) {

    }
}
