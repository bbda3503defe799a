/*
 * Shows one reporter's entry from a weekly period and lets the user fill four text fields, copy
 * last week's plan, save a draft, or submit after checking the fields. onCreate reads the period
 * and the report index from the intent, builds the presenter and requests the current detail. That
 * response comes back through getWeeklyDetail into setData. The same callback, flagged lastWeek,
 * delivers the previous period's detail that the last-week button asks for. Save and submit both
 * go through mPresenter.addWeeklyReport, and addWeeklyDetail reports the outcome using the
 * addWeekly flag set by whichever button started it.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyDetailBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyReportBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;

import org.greenrobot.eventbus.EventBus;

public class DepartmentWeeklyAddUpActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {


    /**
     * Assigned only in setPresenter and null until then, which is why most calls below check it
     * first.
     */
    private DepartmentWeeklyContract.Presenter mPresenter;

    @Bind(R.id.tv_user)
    TextView tv_user;
    @Bind(R.id.et_bz_zj)
    EditText et_bz_zj;
    @Bind(R.id.et_bz_wt)
    EditText et_bz_wt;
    @Bind(R.id.et_xz_jh)
    EditText et_xz_jh;
    @Bind(R.id.et_xz_zc)
    EditText et_xz_zc;
    @Bind(R.id.sv_body)
    ScrollView sv_body;
    @Bind(R.id.tv_toast_null_a)
    TextView tv_toast_null_a;
    @Bind(R.id.tv_toast_null_b)
    TextView tv_toast_null_b;
    @Bind(R.id.tv_toast_null_c)
    TextView tv_toast_null_c;
    @Bind(R.id.tv_toast_null_d)
    TextView tv_toast_null_d;
    @Bind(R.id.ll_save)
    LinearLayout ll_save;

    /**
     * weeklyReportBean is the entry at index position in weeklyInfoBean.reports, and its id and
     * uid key every presenter request.
     */
    WeeklyReportBean weeklyReportBean;
    WeeklyInfoBean weeklyInfoBean;

    int position;
    /**
     * lastWeekInfo caches the previous period's detail, but only when it had a non-empty
     * next_week_plan. nowWeeklyInfo stays null until the first current-week detail arrives, and
     * the click handlers use that null to decide whether to reload.
     */
    WeeklyDetailBean lastWeekInfo;
    WeeklyDetailBean nowWeeklyInfo;
    /**
     * True selects the submit wording in addWeeklyDetail, false the save wording; ll_save clears
     * it and the submit path sets it again before its dialog.
     */
    boolean addWeekly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_up);
        ButterKnife.bind(this);
        try {
            // The position extra defaults to 0. An index outside reports makes get throw, and
            // control jumps to the catch below, which only logs.
            weeklyInfoBean = (WeeklyInfoBean) getIntent().getSerializableExtra("bean");
            position = getIntent().getIntExtra("s_ids", 0);
            // A missing bean or report list closes the screen right away.
            if (weeklyInfoBean != null && weeklyInfoBean.reports != null) {
                weeklyReportBean = weeklyInfoBean.reports.get(position);
                // Months below 10 get a leading zero: month 3 with week 2 gives the year followed
                // by "03 第二周", while month 11 stays "11".
                String title = weeklyInfoBean.year + (weeklyInfoBean.month > 9 ? "" + weeklyInfoBean.month : "0" + weeklyInfoBean.month) + " 第" + getTxt(weeklyInfoBean.week) + "周";
                setTitle(title);
                tv_user.setText("报告人:" + weeklyReportBean.name);
                new DepartmentWeeklyPresenter(this);
                initView();
                if (mPresenter != null) {
                    // The first load uses lastWeek false, so setData fills all four fields and
                    // sets the save button's visibility.
                    mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id, weeklyReportBean.uid, false);
                }

                // The scroll to the top is posted so it runs after the current click has been
                // handled, not during it.
                et_bz_zj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Handler().post(new Runnable() {
                            public void run() {
                                sv_body.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });

                // Mirrors the first field's handler for the last field, scrolling to the bottom
                // instead.
                et_xz_zc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new Handler().post(new Runnable() {
                            public void run() {
                                sv_body.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        });
                    }
                });

            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initView() {

    }

    /**
     * Maps weeks 1 to 6 to a Chinese numeral; any other value, such as 0 or 7, falls to default
     * and yields the same numeral as week 1.
     */
    private String getTxt(int week) {
        String result;
        switch (week) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            default:
                result = "一";
                break;
        }
        return result;
    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }


    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {
        // A null response or null info is dropped without any message.
        if (data != null && data.info != null) {
            setData(data.info, lastWeek);
        }
    }

    /**
     * With lastWeek false it fills all four fields from the current detail. With lastWeek true it
     * only writes the previous plan into the first field, replacing what was typed there.
     */
    private void setData(WeeklyDetailBean info, boolean lastWeek) {
        try {
            if (!lastWeek) {
                nowWeeklyInfo = info;
                // TextUtils.isEmpty is true for null as well as "", so a missing value clears the
                // field instead of reaching setText.
                et_bz_zj.setText(TextUtils.isEmpty(info.this_week_summary) ? "" : info.this_week_summary);
                et_bz_wt.setText(TextUtils.isEmpty(info.face_problem) ? "" : info.face_problem);
                et_xz_jh.setText(TextUtils.isEmpty(info.next_week_plan) ? "" : info.next_week_plan);
                et_xz_zc.setText(TextUtils.isEmpty(info.need_support) ? "" : info.need_support);
                // Only is_submitted == 1 hides the save button; every other value shows it. The
                // submit button is not affected.
                if (info.is_submitted == 1) {
                    ll_save.setVisibility(View.GONE);
                } else {
                    ll_save.setVisibility(View.VISIBLE);
                }
            } else {
                // An empty previous plan is not cached, so the next tap on tv_last_week_data asks
                // the server again.
                if (info != null && !TextUtils.isEmpty(info.next_week_plan)) {
                    lastWeekInfo = info;
                    et_bz_zj.setText(TextUtils.isEmpty(info.next_week_plan) ? "" : info.next_week_plan);
                } else {
                    showToast("上周数据为空");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendNotice(boolean success) {

    }

    @Override
    public void sendLocked(boolean locked) {

    }

    @Override
    public void sendIssues(String issues) {

    }

    @Override
    public void delete(boolean success) {

    }

    @Override
    public void addUser(boolean success) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * On success it posts a sticky WeeklyEventBus(1), returns RESULT_OK and closes. On failure the
     * screen stays open with its text intact, so the user can retry.
     */
    @Override
    public void addWeeklyDetail(boolean success) {
        if (success) {
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            if (addWeekly) {
                showToast("周报提交成功");
            } else {
                showToast("周报保存成功");
            }
            setResult(RESULT_OK);
            finish();
        } else {
            if (addWeekly) {
                showToast("周报提交失败");
            } else {
                showToast("周报保存失败");
            }

        }
    }

    /**
     * Hides all four hints first, so at most one shows at a time. Types 1 and 4 also scroll to the
     * top or bottom, where those hints sit. A type outside 1 to 4 only hides them.
     */
    private void showToastNull(int type) {
        tv_toast_null_a.setVisibility(View.GONE);
        tv_toast_null_b.setVisibility(View.GONE);
        tv_toast_null_c.setVisibility(View.GONE);
        tv_toast_null_d.setVisibility(View.GONE);
        if (type == 1) {
            tv_toast_null_a.setVisibility(View.VISIBLE);
            sv_body.fullScroll(ScrollView.FOCUS_UP);
        } else if (type == 2) {
            tv_toast_null_b.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tv_toast_null_c.setVisibility(View.VISIBLE);
        } else if (type == 4) {
            tv_toast_null_d.setVisibility(View.VISIBLE);
            sv_body.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @OnClick({R.id.ll_last_week, R.id.tv_last_week_data, R.id.ll_save, R.id.ll_add})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Opening last week's detail needs nowWeeklyInfo.last_period_id. Until the current
                // detail has loaded, a tap re-requests it and shows the retry message.
                case R.id.ll_last_week:
                    if (nowWeeklyInfo == null) {
                        if (mPresenter != null) {
                            mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id, weeklyReportBean.uid, false);
                        }
                        showToast("获取数据失败，请重试");
                    } else {
                        Intent intent = new Intent(this, DepartmentWeeklyDetailActivity.class);
                        intent.putExtra("s_ids", weeklyReportBean.uid);
                        intent.putExtra("k_ids", nowWeeklyInfo.last_period_id);
                        startActivity(intent);
                    }
                    break;
                // Three cases: a cached lastWeekInfo is copied at once; if only the current detail
                // is known, the previous period is fetched; if neither is known, the current
                // detail is reloaded first.
                case R.id.tv_last_week_data:
                    if (lastWeekInfo == null) {
                        if (nowWeeklyInfo == null) {
                            if (mPresenter != null) {
                                mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id, weeklyReportBean.uid, false);
                            }
                            showToast("获取数据失败，请重试");
                        } else {
                            if (mPresenter != null) {
                                // Uses id -1 with the previous period id and the reporter uid from
                                // the current detail. The reply comes back through getWeeklyDetail
                                // with lastWeek true.
                                mPresenter.getWeeklyDetail(-1, nowWeeklyInfo.last_period_id, nowWeeklyInfo.uid, true);
                            }

                        }

                    } else {
                        et_bz_zj.setText(TextUtils.isEmpty(lastWeekInfo.next_week_plan) ? "" : lastWeekInfo.next_week_plan);
                    }

                    break;
                // Saving skips the empty-field checks and sends the trimmed text with "save". The
                // text arguments are in the same order as in the submit call in showTipDialog.
                case R.id.ll_save:
                    if (mPresenter != null) {
                        addWeekly = false;
                        mPresenter.addWeeklyReport(weeklyReportBean.uid, weeklyReportBean.name, et_xz_jh.getText().toString().trim(),
                                et_bz_wt.getText().toString().trim(), et_bz_zj.getText().toString().trim(),
                                et_xz_zc.getText().toString().trim(), weeklyInfoBean.period_id, weeklyReportBean.id, "save");
                    }
                    break;
                // Checks run in field order and stop at the first empty one. For example, a filled
                // summary with both problem and plan empty shows only hint 2.
                case R.id.ll_add:
                    if (mPresenter != null) {
                        String this_week_summary = et_bz_zj.getText().toString().trim();
                        String face_problem = et_bz_wt.getText().toString().trim();
                        String next_week_plan = et_xz_jh.getText().toString().trim();
                        String need_support = et_xz_zc.getText().toString().trim();
                        if (TextUtils.isEmpty(this_week_summary)) {
                            showToastNull(1);
                        } else if (TextUtils.isEmpty(face_problem)) {
                            showToastNull(2);
                        } else if (TextUtils.isEmpty(next_week_plan)) {
                            showToastNull(3);
                        } else if (TextUtils.isEmpty(need_support)) {
                            showToastNull(4);
                        } else {
                            // Set before the dialog opens so that the later addWeeklyDetail
                            // callback uses the submit messages.
                            addWeekly = true;
                            showTipDialog("确认是否提交？", next_week_plan, face_problem, this_week_summary, need_support);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the base teardown.
        ButterKnife.unbind(this);
    }

    // 显示dialog
    public void showTipDialog(String title, final String next_week_plan, final String face_problem, final String this_week_summary, final String need_support) {
        // The back key can dismiss the dialog, but a touch outside it cannot.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(title);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Sends the values checked when submit was tapped, not re-read fields. The
                    // dialog only opens from the ll_add branch, which already required mPresenter
                    // to be non-null.
                    mPresenter.addWeeklyReport(weeklyReportBean.uid, weeklyReportBean.name, next_week_plan,
                            face_problem, this_week_summary, need_support, weeklyInfoBean.period_id, weeklyReportBean.id, "submit");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling sends nothing; addWeekly stays true until the next save or submit.
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }
}
