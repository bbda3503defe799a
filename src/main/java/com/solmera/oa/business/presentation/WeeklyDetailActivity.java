/*
 * Shows one weekly report read-only. onCreate reads a user id and a period id from the starting
 * intent and asks the presenter for that report. The reply arrives in getWeeklyDetail, which
 * passes the report to setData. setData either shows an empty placeholder, when the report was not
 * submitted, or fills the four text sections, the reporter line and a title built from year, month
 * and week. The toolbar is shown in portrait and hidden in landscape, both at start and on
 * configuration change.
 */
package com.solmera.oa.business.presentation;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyDetailBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

//周报详情
public class WeeklyDetailActivity extends KnBaseActivity implements WeeklyContract.View {


    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.tv_bz_zj)
    TextView tv_bz_zj;
    @Bind(R.id.tv_bz_wt)
    TextView tv_bz_wt;
    @Bind(R.id.tv_xz_jh)
    TextView tv_xz_jh;
    @Bind(R.id.tv_xz_zc)
    TextView tv_xz_zc;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;
    @Bind(R.id.sv_body)
    ScrollView sv_body;
    @Bind(R.id.ll_last_week)
    LinearLayout ll_last_week;
    private WeeklyContract.Presenter mPresenter;
    WeeklyInfoBean weeklyInfoBean;

    /**
     * User id read from the "s_ids" intent extra; null when the extra is missing.
     */
    String uid;
    /**
     * Period id read from the "k_ids" intent extra, 0 when absent.
     */
    int last_period_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_detail);
        ButterKnife.bind(this);
        uid = getIntent().getStringExtra("s_ids");
        last_period_id = getIntent().getIntExtra("k_ids",0);
        // Nothing in this class makes the last-week section visible again.
        ll_last_week.setVisibility(View.GONE);
        // A generic title that stays until setData replaces it with the report's own.
        setTitle(getStrings(R.string.title_weekly_home));
        new WeeklyPresenter(this);
        initView();
        // The report is requested only if setPresenter has already run; otherwise the screen keeps
        // its initial title.
        if (mPresenter != null) {
            mPresenter.getWeeklyDetail(-1, last_period_id,uid, true);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showToolbar();
        } else {
            hideToolbar();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // An orientation that is neither portrait nor landscape leaves the toolbar as it is.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            showToolbar();
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            hideToolbar();
        }
    }

    private void initView() {

    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void processFailure(String msg) {
        // Unlike the search screen, the message is shown without checking for null or empty.
        showToast(msg);
    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void addUser(boolean success) {
    }

    @Override
    public void addWeeklyDetail(boolean added) {

    }

    @Override
    public void sendIssues(String issues) {
    }

    @Override
    public void sendNotice(boolean notice) {

    }

    @Override
    public void sendLocked(boolean locked) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean isLook) {
        // A null response or null info leaves the screen untouched.
        if (data != null && data.info != null) {
            setData(data.info, isLook);
        }
    }

    private void setData(WeeklyDetailBean info, boolean lastWeek) {
        // Any exception is printed and swallowed, which can leave some views already updated.
        try {
            // A zero is_submitted shows the empty placeholder; any other value shows the body.
            if(info.is_submitted==0){
                sv_body.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            }else{
                sv_body.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                // Null or empty section texts are shown as blank.
                tv_bz_zj.setText(TextUtils.isEmpty(info.this_week_summary)?"":info.this_week_summary);
                tv_bz_wt.setText(TextUtils.isEmpty(info.face_problem)?"":info.face_problem);
                tv_xz_jh.setText(TextUtils.isEmpty(info.next_week_plan)?"":info.next_week_plan);
                tv_xz_zc.setText(TextUtils.isEmpty(info.need_support)?"":info.need_support);
                tv_user.setText("报告人:"+info.name);

                // The month is padded to two digits and the week spelled in Chinese: year Y, month
                // 3, week 2 gives "Y03 第二周", while month 11 stays "11".
                String title = info.year+ (info.month>9?(""+info.month):("0"+info.month)) + " 第"+getTxt(info.week)+"周";

                setTitle(title+"-"+info.name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps weeks 1 to 6 to the Chinese numerals 一 to 六; any other value, including 0 or a
     * negative, falls back to 一.
     */
    private String getTxt(int week) {
        String txt = "一";
        switch (week) {
            case 1:
                txt = "一";
                break;
            case 2:
                txt = "二";
                break;
            case 3:
                txt = "三";
                break;
            case 4:
                txt = "四";
                break;
            case 5:
                txt = "五";
                break;
            case 6:
                txt = "六";
                break;
             default:
                 txt="一";
                 break;
        }
            return txt;
    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void setPresenter(WeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after destruction.
        ButterKnife.unbind(this);
    }
}
