/*
 * Runs the sign-in screen: it collects a user name and password, sends them to the presenter, and
 * reacts to the result through the LoginContract.View callbacks. The name field drives an avatar
 * and display-name lookup in AppSetSharedPreferences, and a dropdown of saved accounts fills
 * mLayoutOtherAccount when more than one account is stored. A remembered password is restored from
 * RememberPwdSharedPreferences unless its save time is too old, and it is written back only after
 * a successful login. On success the launch values type and params are passed on to MainActivity
 * and this screen finishes.
 */
package com.solmera.oa.user.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.common.util.ActivityStack;
import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.RememberPwdSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.contract.LoginContract;
import com.solmera.oa.user.presenter.LoginPresenter;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends KnBaseParamActivity implements LoginContract.View {

    private EditText mEditUserName;
    private EditText mEditPassword;
    private ImageView mImageEye;
    Button mBtnLogin;
    private ImageView mViewCheckDown;
    private LinearLayout mLayoutOtherAccount;
    private ImageView mImageLogo;
    TextView mTextAccountName;
    ImageView mImageClear;
    ImageView mImagePwdClear;
    CheckBox mCheckBoxRemember;

    private LoginContract.Presenter mPresenter;
    /**
     * True while the password is shown as plain text; only the eye icon's click handler flips it.
     */
    private boolean isShow = false;
    /**
     * True while the saved-account dropdown is open. Every path that closes it also removes its
     * rows and resets the chevron, so the next open rebuilds the list without duplicate rows.
     */
    private boolean isPull = false;
    private DialogPlus dialogPlus;
    /**
     * params and type come from the launching intent through onInitParams and are handed unchanged
     * to MainActivity after login.
     */
    private Parcelable params = null;
    private int type = 0;
    private List<String> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // mPresenter stays null until the presenter calls setPresenter, so every handler checks it
        // for null before using it.
        new LoginPresenter(this);
        initView();
    }

    private void initView() {
        mEditUserName = (EditText) findViewById(R.id.mEditUserName);
        mEditPassword = (EditText) findViewById(R.id.mEditPassword);
        mImageEye = (ImageView) findViewById(R.id.mImageEye);
        mBtnLogin = (Button) findViewById(R.id.mBtnLogin);
        mViewCheckDown = (ImageView) findViewById(R.id.mViewCheckDown);
        mLayoutOtherAccount = (LinearLayout) findViewById(R.id.mLayoutOtherAccount);
        mImageLogo = (ImageView) findViewById(com.solmera.data.R.id.mImageLogo);
        mTextAccountName = (TextView) findViewById(R.id.mTextAccountName);
        mImageClear = (ImageView) findViewById(R.id.mImageClear);
        mImagePwdClear = (ImageView) findViewById(R.id.mImagePwdClear);
        mCheckBoxRemember = (CheckBox) findViewById(R.id.mCheckBoxRemember);

        mImageEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two input types and swaps the eye icon to match.
                if (isShow) {
                    isShow = false;
                    mImageEye.setImageResource(R.drawable.ic_eye_close);
                    mEditPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable text = mEditPassword.getText();
                    // Puts the cursor back at the end of the text after the input type has
                    // changed.
                    Selection.setSelection(text, text.length());
                } else {
                    isShow = true;
                    mImageEye.setImageResource(R.drawable.ic_eye_open);
                    mEditPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable text = mEditPassword.getText();
                    Selection.setSelection(text, text.length());
                }
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A string resource is appended to the typed name, so the user types only the
                // first part. The verify-code dialog builds the same value, so both places must
                // stay in sync.
                String username = mEditUserName.getText().toString() + getStrings(R.string.app_company_email);
                String password = mEditPassword.getText().toString();
                //收起软键盘
                InputMethodUtils.hideSoftInput(LoginActivity.this);
                if (null != mPresenter) {
                    mPresenter.login(username, password, false);
                }
            }
        });

        mEditUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the name first closes the dropdown. The avatar and display name are
                // then looked up by the exact current text, and the default logo and an empty
                // label are used when nothing is stored for it.
                if (s != null) {
                    if (isPull) {
                        isPull = false;
                        mLayoutOtherAccount.removeAllViews();
                        mLayoutOtherAccount.setVisibility(View.GONE);
                        mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_down);
                    }
                    String picUrl = AppSetSharedPreferences.getLoginUserPic(LoginActivity.this, s.toString());
                    if (!"".equals(picUrl)) {
                        ImageViewUtils.bindCircleImageView(mImageLogo, picUrl);
                    } else {
                        mImageLogo.setImageResource(R.drawable.image_header_logo);
                    }
                    String accountName = AppSetSharedPreferences.getLoginAccountName(LoginActivity.this, s.toString());
                    if (!"".equals(accountName)) {
                        mTextAccountName.setText(accountName);
                    } else {
                        mTextAccountName.setText("");
                    }
                    if ("".equals(s.toString())) {
                        mImageClear.setVisibility(View.GONE);
                    } else {
                        mImageClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mEditUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("".equals(mEditUserName.getText().toString())) {
                        mImageClear.setVisibility(View.GONE);
                        // The button uses one text color while the name is empty. It switches to
                        // the other color only when both fields have text, the same rule the
                        // password watcher applies.
                        mBtnLogin.setTextColor(0x80FFFFFF);
                    } else {
                        mImageClear.setVisibility(View.VISIBLE);
                        if (mEditPassword.getText().toString().length() > 0) {
                            mBtnLogin.setTextColor(0xFFFFFFFF);
                        }
                    }
                } else {
                    mImageClear.setVisibility(View.GONE);
                }
            }
        });

        mEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (isPull) {
                        isPull = false;
                        mLayoutOtherAccount.removeAllViews();
                        mLayoutOtherAccount.setVisibility(View.GONE);
                        mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_down);
                    }
                }
            }
        });
        mEditPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing in the password closes an open dropdown before the text changes.
                if (isPull) {
                    isPull = false;
                    mLayoutOtherAccount.removeAllViews();
                    mLayoutOtherAccount.setVisibility(View.GONE);
                    mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_down);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    // An empty password shows the eye icon again; the icon is hidden while a
                    // restored password fills the field.
                    if ("".equals(mEditPassword.getText().toString())) {
                        mImageEye.setVisibility(View.VISIBLE);
                        mImagePwdClear.setVisibility(View.GONE);
                        mBtnLogin.setTextColor(0x80FFFFFF);
                    } else {
                        mImagePwdClear.setVisibility(View.VISIBLE);
                        if (mEditUserName.getText().toString().length() > 0) {
                            mBtnLogin.setTextColor(0xFFFFFFFF);
                        }
                    }
                }
            }
        });
        mEditPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if ("".equals(mEditPassword.getText().toString())) {
                        mImagePwdClear.setVisibility(View.GONE);
                    } else {
                        mImagePwdClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    mImagePwdClear.setVisibility(View.GONE);
                }
            }
        });
        // Clearing the text fires the password watcher, which resets the icons and the button
        // color.
        mImagePwdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditPassword.setText("");
            }
        });

        // The number of saved accounts decides the layout. With none, there is no dropdown; with
        // one, it is prefilled but there is nothing to pick; with two or more, the dropdown is
        // enabled.
        accounts = AppSetSharedPreferences.getLoginUserList(this);
        if (accounts.size() == 0) {
            mViewCheckDown.setVisibility(View.GONE);
        } else if (accounts.size() == 1) {
            String lastUser = AppSetSharedPreferences.getLoginAccountLast(this);
            if (!"".equals(lastUser)) {
                mEditUserName.setText(lastUser);
            }
            mViewCheckDown.setVisibility(View.GONE);
        } else {
            String lastUser = AppSetSharedPreferences.getLoginAccountLast(this);
            if (!"".equals(lastUser)) {
                mEditUserName.setText(lastUser);
            }
            mViewCheckDown.setVisibility(View.VISIBLE);
            mViewCheckDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isPull) {
                        isPull = false;
                        mLayoutOtherAccount.removeAllViews();
                        mLayoutOtherAccount.setVisibility(View.GONE);
                        mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_down);
                    } else {
                        isPull = true;
                        mLayoutOtherAccount.setVisibility(View.VISIBLE);
                        // Each time the dropdown opens, the list is reloaded from preferences with
                        // the current trimmed name passed in, so it reflects the field as it is
                        // now.
                        accounts = AppSetSharedPreferences.getLoginUserList(LoginActivity.this, mEditUserName.getText().toString().trim());
                        for (String item : accounts) {
                            mLayoutOtherAccount.addView(addItemView(item));
                        }
                        mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_up);
                        //收起软键盘
                        InputMethodUtils.hideSoftInput(LoginActivity.this);
                    }
                }
            });
        }
        mImageClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the name fires afterTextChanged, which resets the avatar, label and
                // clear icon.
                mEditUserName.setText("");
            }
        });

        boolean isRemember = RememberPwdSharedPreferences.getBoolean("login_pass_word_remember", false);
        // The default is the current time, so a missing timestamp gives an elapsed time of about
        // zero and counts as not expired.
        long rememberTimeStamp = RememberPwdSharedPreferences.getLong("login_pass_word_remember_time", System.currentTimeMillis());

        // A remembered password expires after 15 days
        if (isRemember) {
            // 24*60*60*1000*15 is 1,296,000,000 ms. This is below the int limit, so the int
            // product does not overflow before it is compared with the long difference.
            if (System.currentTimeMillis() - rememberTimeStamp > 24 * 60 * 60 * 1000 * 15) {
                showToast("检测到你已经有很长时间未登录过云办公，为保障账户安全性，请重新输入密码");
                // Expiry clears the flag, so the checkbox shows unchecked and rememberPassword
                // saves nothing until the user checks it again.
                RememberPwdSharedPreferences.saveBoolean("login_pass_word_remember", false);
                isRemember = false;
            } else {
                mEditPassword.setText(RememberPwdSharedPreferences.getString("password", ""));
                mImageEye.setVisibility(View.GONE);
            }
        }

        // The checked state is set before the listener is attached, so restoring it does not write
        // back to preferences.
        mCheckBoxRemember.setChecked(isRemember);

        mCheckBoxRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag is stored here; the password and its timestamp are saved in
                // rememberPassword after a successful login.
                RememberPwdSharedPreferences.saveBoolean("login_pass_word_remember", isChecked);
            }
        });
    }

    /**
     * Starts this screen with a type and a Parcelable, which are read back in onInitParams and
     * later forwarded to MainActivity.
     */
    public static void showClass(Activity paramsActivity, int type, Parcelable params) {
        Intent intent = new Intent(paramsActivity, LoginActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("params", params);
        paramsActivity.startActivity(intent);
    }

    /**
     * Builds one dropdown row. Tapping it closes the list, fills in the name and moves focus to
     * the password field.
     */
    private View addItemView(String name) {
        View view = View.inflate(this, R.layout.item_login_account, null);
        TextView mTextName = (TextView) view.findViewById(com.solmera.data.R.id.mTextName);
        mTextName.setText(name);
        mTextName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPull = false;
                mLayoutOtherAccount.removeAllViews();
                mLayoutOtherAccount.setVisibility(View.GONE);
                mViewCheckDown.setImageResource(R.drawable.ic_svg_chevron_down);
                // setText fires the name watcher, which looks up the avatar again. The avatar is
                // then bound directly with this name's stored picture, even if that value is
                // empty.
                mEditUserName.setText(name);
                String picUrl = AppSetSharedPreferences.getLoginUserPic(LoginActivity.this, name);
                ImageViewUtils.bindCircleImageView(mImageLogo, picUrl);
                mEditPassword.requestFocus();
            }
        });
        return view;
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // If the extras are absent, type is 0 and params is null.
        type = bundle.getInt("type", 0);
        params = bundle.getParcelable("params");
    }

    @Override
    public void processLoginComplete(int code, String msg) {
        // Code 2 only shows the message. Code 3 saves the password and opens the main screen. Any
        // other code opens the verification-code dialog, and its outcome arrives in
        // verifyCodeSuccess or verifyCodeFailure.
        if (code == 0x00000002) {
            showToast(msg);
        } else if (code == 0x00000003) {
            rememberPassword();
            //跳转
            MainActivity.showClass(this, type, params);
            finish();
        } else {
            IDialog dialog = new KnDialogPlus();
            dialogPlus = dialog.showLoginVerifyDialogPlus(this, new KnDialogPlus.OnVerifyCodeListener() {
                @Override
                public void onConfirm(String code) {
                    if (null != mPresenter) {
                        // The same suffixed name as the login call is sent with the entered code.
                        String email = mEditUserName.getText().toString() + getStrings(R.string.app_company_email);
                        mPresenter.verifyCode(email, code);
                    }
                }
            });
            dialogPlus.show();
        }
    }

    /**
     * 保存密码
     */
    private void rememberPassword() {
        // The flag is read at the moment of success, so it reflects the checkbox as it is then.
        // The time saved here is what the expiry check in initView measures from.
        boolean isRemember = RememberPwdSharedPreferences.getBoolean("login_pass_word_remember", false);
        if (isRemember) {
            RememberPwdSharedPreferences.saveString("password", mEditPassword.getText().toString());
            RememberPwdSharedPreferences.saveLong("login_pass_word_remember_time", System.currentTimeMillis());
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void verifyCodeSuccess() {
        // The dialog is closed before leaving the screen so it is not left attached to a finishing
        // activity.
        dismissDialog();
        rememberPassword();
        //跳转
        MainActivity.showClass(this, type, params);
        finish();
    }

    @Override
    public void verifyCodeFailure(String msg) {
        showToast(msg);
    }

    private void dismissDialog() {
        // dialogPlus is created only on the verification path, so it may be null here.
        if (null != dialogPlus && dialogPlus.isShowing()) {
            dialogPlus.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on this screen resets the push setting, unbinds push, finishes and exits the
        // activity stack instead of going back. Every key returns false.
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
