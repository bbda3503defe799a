/*
 * Shows one person's weekly report. It reads the user id and the last period id from the launching
 * intent and asks the presenter for the detail with periodId -1 and isLast true. The answer
 * arrives in getWeeklyDetail and is passed to setData. setData either shows an empty page for an
 * unsubmitted report, or fills the four report fields, the reporter line and the title. The
 * toolbar is shown in portrait and hidden in landscape, both at creation and when the orientation
 * changes.
 */
package com.solmera.oa.business.presentation.departmentweekly;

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

public class DepartmentWeeklyDetailActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {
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

    int last_period_id;
    String uid;

    private DepartmentWeeklyContract.Presenter mPresenter;
    WeeklyInfoBean weeklyInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_detail);
        ButterKnife.bind(this);

        uid = getIntent().getStringExtra("s_ids");
        // Defaults to 0 when the intent carries no "k_ids" extra.
        last_period_id = getIntent().getIntExtra("k_ids", 0);
        ll_last_week.setVisibility(View.GONE);

        setTitle(getStrings(R.string.title_weekly_home));

        new DepartmentWeeklyPresenter(this);
        initView();

        // The detail request is sent only if setPresenter has been called by the time this line
        // runs.
        if (mPresenter != null)
            mPresenter.getWeeklyDetail(-1, last_period_id, uid, true);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showToolbar();
        } else {
            hideToolbar();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE are static Configuration constants, here
        // reached through an instance; any other orientation value leaves the toolbar unchanged.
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
        // Unlike the search screen, every message is shown, including an empty one.
        showToast(msg);

    }

    @Override
    public void delete(boolean bln) {

    }

    @Override
    public void addUser(boolean bln) {

    }

    @Override
    public void addWeeklyDetail(boolean bln) {

    }

    @Override
    public void sendIssues(String messge) {

    }

    @Override
    public void sendNotice(boolean bln) {

    }

    @Override
    public void sendLocked(boolean bln) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {    //获取详情
        // A null response or a null info leaves the screen as it was.
        if (null != data && null != data.info) {
            setData(data.info, lastWeek);
        }
    }

    private void setData(WeeklyDetailBean info, boolean lastWeek) {
        try {
            // Any value other than 0 counts as a submitted report.
            if (info.is_submitted == 0) {
                //设置空页面
                sv_body.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
            } else {
                sv_body.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                // Each field is normalised so that a null or empty value shows as blank text.
                tv_bz_zj.setText(TextUtils.isEmpty(info.this_week_summary) ? "" : info.this_week_summary);
                tv_bz_wt.setText(TextUtils.isEmpty(info.face_problem) ? "" : info.face_problem);
                tv_xz_jh.setText(TextUtils.isEmpty(info.next_week_plan) ? "" : info.next_week_plan);
                tv_xz_zc.setText(TextUtils.isEmpty(info.need_support) ? "" : info.need_support);
                tv_user.setText("报告人:" + info.name);

                // The title is the year, then the month padded to two digits, then the week as a
                // Chinese numeral. For example, month 3 gives "03", month 11 gives "11", and week
                // 2 gives " 第二周". The reporter's name follows after a hyphen.
                String title = info.year + "" + (info.month > 9 ? (info.month + "") : ("0" + info.month)) + " 第" + getTxt(info.week) + "周";
                setTitle(title + "-" + info.name);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps weeks 1 to 6 to Chinese numerals. Any other value, such as 0 or 7, falls through to the
     * initial "一".
     */
    private String getTxt(int i) {
        String str = "一";
        switch (i) {
            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
        }
        return str;
    }


    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls the bound view fields.
        ButterKnife.unbind(this);
    }
}
