/*
 * Shows a period's key-issues text and lets weekly-report managers edit it. onCreate reads the
 * period id, the starting text and the date from the intent, checks manager rights, then asks the
 * presenter for the current issues; the sendIssues(String) callback redraws the text. Managers
 * switch between viewing and editing with the title-bar button, whose label also serves as the
 * mode flag. Saving goes through mPresenter.sendIssues. A successful sendLocked callback posts
 * WeeklyEventBus(1) so WeeklyHomeActivity refetches, then closes this screen.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.data.model.model.Special_priv;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WorkReport;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import org.greenrobot.eventbus.EventBus;

public class WeeklyIssuesDetailActivity extends KnBaseActivity implements WeeklyContract.View {


    @Bind(R.id.tv_bz_zj)
    TextView tv_bz_zj;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.et_bz_zj)
    EditText et_bz_zj;


    private WeeklyContract.Presenter mPresenter;
    /**
     * Read from the "s_ids" extra, 0 when absent; it picks the period for both the fetch and the
     * save.
     */
    int period_id;
    /**
     * content is the last known issues text and seeds the editor. The extras may set both fields
     * to null, which TextUtils.isEmpty treats as empty.
     */
    String content = "", date = "";
    /**
     * Set by getAdminAuth; decides whether sendIssues also resets the edit controls.
     */
    boolean isAuth=false;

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

            // Runs before the text is shown because isAuth picks the branch below and getAdminAuth
            // installs the title-bar listener.
            getAdminAuth();
            if (isAuth) {
                tv_bz_zj.setText(content);
                tv_bz_zj.setVisibility(View.VISIBLE);
                // For managers getAdminAuth has already set this label, so this only repeats it
                // when there is text.
                if (!TextUtils.isEmpty(content)){
                    setRightTitle("编辑");

                }

            }else {
                tv_bz_zj.setText(content);
                tv_bz_zj.setVisibility(View.VISIBLE);
            }
            tv_date.setText(date);
            new WeeklyPresenter(this);


            initView();


            if (mPresenter != null) {

                // Fetches the latest issues for period_id; the intent's text stays on screen until
                // the sendIssues callback replaces it.
                mPresenter.getIssues(period_id);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void initView() {

    }



    /**
     * Reads the cached login user and, when is_manager is 1, sets isAuth and installs the
     * title-bar button. A parse failure is printed and leaves the screen read-only.
     */
    private void getAdminAuth() {


        try {
            String userinfo = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userinfo)) {
                User_info user_info = GsonSingle.stringToObject(userinfo, User_info.class);
                if (user_info != null) {

                    Special_priv special_priv = user_info.special_priv;
                    if (special_priv != null) {
                        WorkReport work_report = special_priv.work_report;
                        if (work_report != null) {
                            if (work_report.is_manager==1) {//是否是周报管理员
                                isAuth = true;
                                setRightTitle("编辑");
                                setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The label is the mode: 编辑 opens the editor filled with
                                        // content, and any other label (保存) sends the trimmed
                                        // editor text for period_id. Changing either label string
                                        // breaks this switch.
                                        if (getRightTextView().getText().toString().equals("编辑")){
                                            setRightTitle("保存");
                                            et_bz_zj.setText(content);
                                            et_bz_zj.setVisibility(View.VISIBLE);
                                            tv_bz_zj.setVisibility(View.GONE);

                                        }else {
                                            if (mPresenter != null ) {
                                                String trim = et_bz_zj.getText().toString().trim();
                                                mPresenter.sendIssues(period_id,trim);
                                            }
                                        }
                                    }
                                });
                            }

                        }

                    }


                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void addUser(boolean success) {

    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void addWeeklyDetail(boolean success) {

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
                et_bz_zj.setVisibility(View.GONE);
                setRightTitle("编辑");
                // An empty result leaves content unchanged, so the next edit starts from the older
                // text even though the view shows nothing.
                if (!TextUtils.isEmpty(issues)){
                    content=issues;
                }
            }else {
                tv_bz_zj.setText(issues);
                tv_bz_zj.setVisibility(View.VISIBLE);
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void sendLocked(boolean success) {
        if (success){
            // postSticky also delivers to subscribers already registered, such as a running
            // WeeklyHomeActivity, which refetches on opt 1; this activity itself never registers.
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));

            finish();
        }else {
            showToast("操作失败");
        }
    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data,boolean isPrevious) {
        if (data != null && data.info != null) {

        }

    }

    @Override
    public void setPresenter(WeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only ButterKnife is released, since this screen never registers with EventBus.
        ButterKnife.unbind(this);

    }
}
