/*
 * Settings screen for toggling push delivery and fingerprint unlock, opening password change, and
 * logging out. Both switches persist through AppSetSharedPreferences: the push switch writes and
 * calls PushManager at once. The fingerprint switch stores true only after startListen gets a
 * successful scan, and stores false on cancel, failure or lockout. Enrollment shares
 * mFingerprintIdentify and the lazily built dialogPlus, and stopListen cancels identification when
 * the dialog closes early or the activity is destroyed. Logout unbinds push, then routes to
 * FingerActivity or LoginActivity by API level, the stored fingerprint flag and the device's
 * enrolled fingerprints.
 */
package com.solmera.oa.mine.presentation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.igexin.sdk.PushManager;
import com.solmera.common.fingerprintidentify.FingerprintIdentify;
import com.solmera.common.fingerprintidentify.base.BaseFingerprint;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.presentation.FingerActivity;
import com.solmera.oa.user.presentation.LoginActivity;
import com.solmera.oa.user.presentation.UpdatePasswordActivity;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;

/**
 * 描述：设置
 */
public class SetActivity extends KnBaseParamActivity {
    /**
     * Dialog factory used only by startListen; the logout handler builds its own local
     * KnDialogPlus instead.
     */
    IDialog dialog;
    Switch switch_usersetting_push;
    Switch switch_usersetting_fingerprint;
    /**
     * Built on the first startListen and reused on later toggles, so each callback checks
     * isShowing before dismissing it.
     */
    DialogPlus dialogPlus;
    /**
     * Filled from the "isAutoFinger" extra by onInitParams; when true, the end of onCreate turns
     * the fingerprint switch on programmatically, which starts enrollment.
     */
    private boolean isAutoFinger = false;
    /**
     * Stays 0 in this class and is only forwarded as the "type" extra to FingerActivity on logout.
     */
    private int type = 0;
    private FingerprintIdentify mFingerprintIdentify;
    /**
     * Attempt limit handed to startIdentify; onNotMatch then toasts the remaining count it
     * receives.
     */
    private static final int MAX_AVAILABLE_TIMES =5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setTitle(getStrings(R.string.title_set));
        switch_usersetting_push = (Switch) findViewById(R.id.switch_usersetting_push);
        switch_usersetting_fingerprint = (Switch) findViewById(R.id.switch_usersetting_fingerprint);
        boolean isChecked = AppSetSharedPreferences.getPushSet(this);
        switch_usersetting_push.setChecked(isChecked);
        // The listener is attached after the saved value is applied, so restoring the switch state
        // does not call the push SDK again.
        switch_usersetting_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSetSharedPreferences.setPush(SetActivity.this, isChecked);
                if(isChecked)//推送开关
                {
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                }
                else
                {
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                }
            }
        });
        //指纹开关
        mFingerprintIdentify = new FingerprintIdentify(getApplicationContext(), new BaseFingerprint.FingerprintIdentifyExceptionListener() {
            // Any exception reported by the fingerprint wrapper hides the whole fingerprint row,
            // so the switch can't be reached on a device that can't serve it.
            @Override
            public void onCatchException(Throwable exception) {
                findViewById(R.id.mLayoutFingerprint).setVisibility(View.GONE);
            }
        });

        // The row is visible only when the wrapper reports usable hardware; a SecurityException
        // from that check is handled like missing hardware.
        try {
            if(mFingerprintIdentify.isHardwareEnable())
              findViewById(R.id.mLayoutFingerprint).setVisibility(View.VISIBLE);
            else{
                findViewById(R.id.mLayoutFingerprint).setVisibility(View.GONE);
            }
        }catch(SecurityException exception)
        {
          findViewById(R.id.mLayoutFingerprint).setVisibility(View.GONE);
        }
        boolean isFingerprint = AppSetSharedPreferences.getFingerprint(this);
        switch_usersetting_fingerprint.setChecked(isFingerprint);
        // Also attached after the stored value is applied, so opening the screen with the flag
        // already true does not start a scan.
        switch_usersetting_fingerprint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int sdkVersionInt = Build.VERSION.SDK_INT;
                try{
                    // Below API 23 toggling does nothing: neither a scan nor the stored flag
                    // changes, so the switch can disagree with the preference.
                    if(sdkVersionInt >= 23) {
                        // Turning on only opens the scan dialog, and the flag becomes true in
                        // onSucceed; turning off clears the flag directly.
                        if(isChecked){
                            startListen();
                        }else{
                            AppSetSharedPreferences.setFingerprint(SetActivity.this, false);
                        }
                    }
                }catch(SecurityException jude)
                {
                    // A SecurityException while starting a scan leaves the stored flag false.
                    AppSetSharedPreferences.setFingerprint(SetActivity.this, false);
                }
            }
        });

        findViewById(R.id.mLayoutUpdatePwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SetActivity.this, UpdatePasswordActivity.class));
            }
        });

        findViewById(R.id.mLayoutExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final IDialog dialog = new KnDialogPlus();
                dialog.showDialogNoCancel(SetActivity.this, getStrings(R.string.dialog_exit_title),
                        getStrings(R.string.dialog_exit_content), getStrings(R.string.confirm),
                        getStrings(R.string.cancel), new DialogCallBack() {
                            @Override
                            public void onClick(int what) {
                                // Only the positive button logs out; any other button value leaves
                                // the user on this screen.
                                if (what == DialogInterface.BUTTON_POSITIVE) {
                                    /*关闭推送*/
                                    AppSetSharedPreferences.setPush(getApplicationContext(),true);
                                    // The stored push flag has just been reset to true; the push
                                    // alias is then unbound and push exited before navigation.
                                    PushUtils.unBindAlias(getApplicationContext());
                                    PushUtils.exitPush(getApplicationContext());
                                    PushUtils.unBindAlias(getApplicationContext());
                                    // Routing example: API 23+, flag true, sensor present and a
                                    // finger enrolled opens FingerActivity; flag true but no
                                    // enrolled finger clears the flag and opens LoginActivity; API
                                    // below 23 or flag false goes straight to LoginActivity.
                                    if(Build.VERSION.SDK_INT >= 23)
                                    {
                                        if(AppSetSharedPreferences.getFingerprint(SetActivity.this)){
                                            try {
                                                FingerprintManager mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
                                                // Both hardware and at least one enrolled finger are
                                                // required, otherwise the fingerprint login screen
                                                // would have nothing to verify against.
                                                if (mFingerprintManager.isHardwareDetected() && mFingerprintManager.hasEnrolledFingerprints()) {
                                                    Intent intent = new Intent(SetActivity.this,FingerActivity.class);
                                                    intent.putExtra("type",type);
                                                    // CLEAR_TOP together with finish() removes this
                                                    // settings screen from the back stack after logout.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }else
                                                {
                                                    AppSetSharedPreferences.setFingerprint(SetActivity.this,false);
                                                    Intent intent = new Intent(SetActivity.this,LoginActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            }catch(SecurityException e){
                                                // A SecurityException here goes to login without
                                                // clearing the stored fingerprint flag, unlike the
                                                // no-enrollment branch.
                                                Intent intent = new Intent(SetActivity.this,LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }else
                                        {
                                            Intent intent = new Intent(SetActivity.this,LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                    else{
                                        Intent intent = new Intent(SetActivity.this,LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    }

                                }
                            }
                        });
            }
        });
        // Example: launched via showClass(activity, true) with the flag false, this changes the
        // switch from off to on, firing its listener and calling startListen; if the flag was
        // already true, the state doesn't change and no scan starts.
        if (isAutoFinger){
            switch_usersetting_fingerprint.setChecked(true);
        }
    }

    /**
     * Launcher helper; the boolean travels as the "isAutoFinger" extra that onInitParams reads
     * back.
     */
    public static void showClass(Activity paramsActivity, boolean isAutoFinger) {
        Intent mIntent = new Intent(paramsActivity, SetActivity.class);
        mIntent.putExtra("isAutoFinger",isAutoFinger);
        paramsActivity.startActivity(mIntent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Defaults to false when the extra is absent, for example when the activity is started
        // without showClass.
        isAutoFinger = bundle.getBoolean("isAutoFinger", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running scan so identification doesn't continue after the screen is gone.
        stopListen();
    }

    private void startListen() {
        // Both objects are created lazily, and the dialog's callback is bound only once.
        if (dialog == null) dialog = new KnDialogPlus();
        if (dialogPlus == null) {

            dialogPlus = dialog.showFingerPrintDialogPlus(SetActivity.this, new DialogCallBack() {
                @Override
                public void onClick(int what) {
                    // Dialog button: unchecking fires the switch listener again with false, which
                    // on API 23+ also clears the flag; the scan is then cancelled and the dialog
                    // closed.
                    switch_usersetting_fingerprint.setChecked(false);
                    AppSetSharedPreferences.setFingerprint(SetActivity.this,false);
                    if(dialogPlus.isShowing())
                    {
                        stopListen();
                        dialogPlus.dismiss();
                    }
                }
            });
        }
        // Identification is started before the dialog is shown, and every outcome below updates
        // the switch and closes the dialog.
        mFingerprintIdentify.startIdentify(MAX_AVAILABLE_TIMES, new BaseFingerprint.FingerprintIdentifyListener() {
            @Override
            public void onSucceed() {
                // The user's toggle already checked the switch, so this call normally doesn't
                // re-fire the listener and only the explicit write below stores true.
                switch_usersetting_fingerprint.setChecked(true);
                AppSetSharedPreferences.setFingerprint(SetActivity.this, true);
                showToast(getStrings(R.string.set_finger_open));
                if(dialogPlus.isShowing()) {
                    dialogPlus.dismiss();
                }
            }
            @Override
            public void onNotMatch(int availableTimes) {
                showToast(getString(R.string.not_match, availableTimes));
            }
            @Override
            public void onFailed(boolean isDeviceLocked) {
                // 错误次数达到上限或者API报错停止了验证
                switch_usersetting_fingerprint.setChecked(false);
                AppSetSharedPreferences.setFingerprint(SetActivity.this,false);
                // The lockout toast appears only when the failure came from a device lock; the
                // switch and flag are reset in every failure case.
                if (isDeviceLocked) {
                    showToast("验证失败次数过多,设备锁定一段时间");
                }
                if(dialogPlus.isShowing()) {
                    stopListen();
                    dialogPlus.dismiss();
                }
            }
            @Override
            public void onStartFailedByDeviceLocked() {
                // 第一次调用startIdentify失败，因为设备被暂时锁定
                showToast("开始失败，设备暂时锁定");
                // Unchecking re-fires the switch listener, which clears the stored flag on API
                // 23+.
                switch_usersetting_fingerprint.setChecked(false);
                if(dialogPlus.isShowing()) {
                    stopListen();
                    dialogPlus.dismiss();
                }
            }
        });
        // Shown only after startIdentify has been called.
        dialogPlus.show();
    }

    private void stopListen() {
        // Guard for destruction before onCreate assigned the wrapper.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }
    }
}
