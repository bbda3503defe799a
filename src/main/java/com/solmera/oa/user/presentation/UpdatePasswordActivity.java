/*
 * Changes the signed-in user's password: the three trimmed fields go to the presenter, which
 * reports back through processComplete. On status 1 the local session is torn down: user info,
 * push binding and the local database are cleared. The user is then sent to LoginActivity and the
 * rest of the activity stack is closed.
 */
package com.solmera.oa.user.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solmera.common.util.ActivityStack;
import com.solmera.data.db.GreenDaoHelper;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.contract.UpdatePasswordContract;
import com.solmera.oa.user.presenter.UpdatePasswordPresenter;

public class UpdatePasswordActivity extends KnBaseActivity implements UpdatePasswordContract.View {

    EditText mEditOld;
    EditText mEditNew;
    EditText mEditConfirm;
    Button mBtnConfirm;

    private UpdatePasswordContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setTitle(getStrings(R.string.title_update_password));
        // The presenter is expected to hand itself back through setPresenter, which the click
        // handler checks before use.
        new UpdatePasswordPresenter(this);
        initView();
    }

    private void initView() {
        mEditOld = (EditText) findViewById(R.id.mEditOld);
        mEditNew = (EditText) findViewById(R.id.mEditNew);
        mEditConfirm = (EditText) findViewById(R.id.mEditConfirm);
        mBtnConfirm = (Button) findViewById(R.id.mBtnConfirm);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mPresenter) {
                    // All three fields are trimmed, so whitespace-only input reaches the presenter
                    // as an empty string.
                    String oldPwd = mEditOld.getText().toString().trim();
                    String newPwd = mEditNew.getText().toString().trim();
                    String confirmPwd = mEditConfirm.getText().toString().trim();
                    mPresenter.updatePwd(oldPwd, newPwd, confirmPwd);
                }
            }
        });

    }

    @Override
    public void processComplete(int status, String msg) {
        // Only status 1 is treated as success; every other status just shows the message.
        if (status == 1) {
            showToast(msg);
            //清空用户信息
            UserSharedPreferences.clearUserInfo();
            AppSetSharedPreferences.setPush(getApplicationContext(), true);
            PushUtils.unBindAlias(getApplicationContext());
            PushUtils.exitPush(getApplicationContext());
            PushUtils.unBindAlias(getApplicationContext());
            //删除本地数据库
            GreenDaoHelper.clearAll();
            //跳转到登录界面
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            // CLEAR_TOP, together with the ActivityStack exit below, leaves the login screen as
            // the only page after the password change.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            //包括当前页面销毁
            ActivityStack.getInstanse().exit();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void setPresenter(UpdatePasswordContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
