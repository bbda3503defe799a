/*
 * Shows, and lets managers edit, the key-issues text of one weekly report period. onCreate reads
 * the period id, text and date from Intent extras, displays them, then asks the presenter for the
 * period's issues. sendIssues displays issue text it is given. For a manager the right title text
 * holds the mode: 编辑 switches the label to the edit field, and 保存 sends the trimmed text. A
 * successful sendLocked callback posts a sticky WeeklyEventBus(1) and closes the screen.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WorkReport;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：
 * 部门周报重点事项详情
 *
 */

public class DepartmentWeeklyIssuesDetailActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {

    @Bind(R.id.tv_bz_zj)
    TextView tv_bz_zj;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.et_bz_zj)
    EditText et_bz_zj;


    private DepartmentWeeklyContract.Presenter mPresenter;
    /**
     * Last known issues text. It is loaded into the edit field when editing starts, and sendIssues
     * updates it when it receives non-empty text.
     */
    String content = "";
    String date = "";
    /**
     * Read from the "s_ids" extra, with 0 used when the extra is absent.
     */
    int period_id;
    boolean isAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_issues_detail);
        ButterKnife.bind(this);

        try {
            period_id = getIntent().getIntExtra("s_ids", 0);
            content = getIntent().getStringExtra("k_content");
            date = getIntent().getStringExtra("k_date");

            setTitle("重点事项跟进");

            // Must run before the isAuth check below because it is what sets isAuth.
            getAdminAuth();

            // Both branches show the text in the label; only the manager branch also touches the
            // right title.
            if (isAuth) {
                tv_bz_zj.setText(content);
                tv_bz_zj.setVisibility(View.VISIBLE);
                //如果不是空
                if (!TextUtils.isEmpty(content)) {
                    setRightTitle("编辑");
                }
            } else {
                tv_bz_zj.setText(content);
                tv_bz_zj.setVisibility(View.VISIBLE);
            }

            tv_date.setText(date);

            new DepartmentWeeklyPresenter(this);
            initView();

            if (mPresenter != null) {
                // Requests the issues for period_id from the presenter.
                mPresenter.getIssues(period_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a stored user whose is_manager is 1 gets the right title and its listener, so other
     * users have no way to start editing.
     */
    private void getAdminAuth() {
        try {
            String userObj = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userObj)) {
                User_info userInfo = GsonSingle.stringToObject(userObj, User_info.class);
                if (userInfo != null) {
                    if (userInfo.special_priv != null) {
                        WorkReport reports = userInfo.special_priv.dep_work_report;
                        if (reports != null && reports.is_manager == 1) {
                            isAuth = true;
                            setRightTitle("编辑");
                            setOnRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Tracing two taps: the first finds 编辑, switches the title to
                                    // 保存 and shows the editor filled with content. The second
                                    // finds 保存 and sends the edited text.
                                    if (getRightTextView().getText().toString().equals("编辑")) {
                                        setRightTitle("保存");
                                        et_bz_zj.setText(content);
                                        et_bz_zj.setVisibility(View.VISIBLE);
                                        tv_bz_zj.setVisibility(View.GONE);

                                    } else {
                                        if (mPresenter != null) {
                                            String info = et_bz_zj.getText().toString().trim();
                                            // The title stays 保存 after sending until sendIssues
                                            // receives non-empty text and resets it.
                                            mPresenter.sendIssues(period_id, info);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {

    }


    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }


    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {
        if (data != null && data.info != null) {

        }
    }

    @Override
    public void addWeeklyDetail(boolean success) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void processFailure(String message) {
        showToast(message);
    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void sendNotice(boolean success) {

    }

    @Override
    public void sendIssues(String issues) {
        try {
            if (isAuth) {
                tv_bz_zj.setText(issues);
                tv_bz_zj.setVisibility(View.VISIBLE);
                //如果不是空
                if (!TextUtils.isEmpty(issues)) {
                    setRightTitle("编辑");
                    content = issues;
                }
            } else {
                tv_bz_zj.setText(issues);
                tv_bz_zj.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendLocked(boolean success) {
        if (success) {
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            finish();
        } else
            showToast("操作失败");

    }

    @Override
    public void addUser(boolean success) {

    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
