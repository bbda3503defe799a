/*
 * Lets a reporter fill in, save or submit one weekly report with four text sections: this week's
 * summary, problems faced, next week's plan and support needed. onCreate reads the period and the
 * chosen report from the intent, sets the title and asks the presenter for the current report. The
 * presenter answers through the WeeklyContract.View callbacks, chiefly getWeeklyDetail, which
 * feeds setData. onClick handles the four tappable views: opening last week's detail, copying last
 * week's plan into the summary, saving, and validating then submitting through a confirm dialog.
 * addWeeklyDetail reports the outcome using the addWeekly flag set by whichever button started the
 * request.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import org.greenrobot.eventbus.EventBus;

public class WeeklyAddUpActivity extends KnBaseActivity implements WeeklyContract.View {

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
     * Period data passed in under the "bean" extra; its reports list holds the report edited here,
     * picked by position.
     */
    WeeklyInfoBean weeklyInfoBean;
    WeeklyReportBean weeklyReportBean;
    /**
     * Cached previous-week detail, set only when its next_week_plan is non-empty; an empty result
     * leaves it null, so the next tap asks the server again.
     */
    WeeklyDetailBean lastWeekInfo;
    /**
     * Detail of the report being edited; it stays null until the first usable response, and the
     * last-week actions re-request it while it is null.
     */
    WeeklyDetailBean nowWeeklyInfo;
    private WeeklyContract.Presenter mPresenter;
    int position;
    /**
     * Picks the message in addWeeklyDetail: false after a save, true after a submit, since both
     * outcomes arrive through that one callback.
     */
    boolean addWeekly = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_add_up);
        ButterKnife.bind(this);

        try {
            // Any exception in this block, such as position being out of range for reports, is
            // only printed, which leaves the activity open with its fields unfilled.
            weeklyInfoBean = (WeeklyInfoBean) getIntent().getSerializableExtra("bean");
            position = getIntent().getIntExtra("s_ids", 0);
            if (weeklyInfoBean != null && weeklyInfoBean.reports != null) {
                weeklyReportBean = weeklyInfoBean.reports.get(position);
                // The month is zero-padded to two digits (month 3 gives "03", month 11 stays "11")
                // and is followed by the week number as a Chinese numeral from getTxt.
                String txt = weeklyInfoBean.year + "" + (weeklyInfoBean.month > 9 ? weeklyInfoBean.month + "" : "0" + weeklyInfoBean.month)
                        + " 第" + getTxt(weeklyInfoBean.week) + "周";
                setTitle(txt);
                tv_user.setText("报告人:" + weeklyReportBean.name);
                // mPresenter is set only through setPresenter, so the null check below skips the
                // first request if the presenter never called it.
                new WeeklyPresenter(this);
                initView();
                if (mPresenter != null) {
                    // false marks this as the current-week request, so setData fills all four
                    // fields rather than only the summary.
                    mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id,
                            weeklyReportBean.uid, false);
                }
                et_bz_zj.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Posted so the scroll runs after the current layout pass
                        new android.os.Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                sv_body.fullScroll(ScrollView.FOCUS_UP);
                            }
                        });
                    }
                });
                // Mirrors the summary field above: tapping the last field scrolls the body to the
                // bottom once layout is done.
                et_xz_zc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new android.os.Handler().post(new Runnable() {
                            @Override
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
     * Maps weeks 1 to 6 to Chinese numerals; any other value, including 0, falls to the default
     * and gets the same numeral as week 1.
     */
    private String getTxt(int k_ids) {
        String ids;
        switch (k_ids) {
            case 1:
                ids = "一";
                break;
            case 2:
                ids = "二";
                break;
            case 3:
                ids = "三";
                break;
            case 4:
                ids = "四";
                break;
            case 5:
                ids = "五";
                break;
            case 6:
                ids = "六";
                break;
            default:
                ids = "一";
                break;
        }
        return ids;
    }

    /**
     * Responses with a null body or null info are dropped silently, leaving the fields and cached
     * details as they were.
     */
    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {
        if (data != null && data.info != null) {
            setData(data.info, lastWeek);
        }
    }

    /**
     * lastWeek selects one of two paths: false replaces all four fields with the current report
     * and records it in nowWeeklyInfo, while true only overwrites the summary field with last
     * week's plan.
     */
    private void setData(WeeklyDetailBean info, boolean lastWeek) {
        try {
            if (!lastWeek) {
                nowWeeklyInfo = info;
                // Null or empty server text becomes an empty string, so each field is cleared
                // rather than keeping earlier input.
                et_bz_zj.setText(TextUtils.isEmpty(info.this_week_summary) ? "" : info.this_week_summary);
                et_bz_wt.setText(TextUtils.isEmpty(info.face_problem) ? "" : info.face_problem);
                et_xz_jh.setText(TextUtils.isEmpty(info.next_week_plan) ? "" : info.next_week_plan);
                et_xz_zc.setText(TextUtils.isEmpty(info.need_support) ? "" : info.need_support);
                // A report whose is_submitted equals 1 loses its save button; any other value
                // keeps the button visible.
                if (info.is_submitted == 1) {
                    ll_save.setVisibility(View.GONE);
                } else {
                    ll_save.setVisibility(View.VISIBLE);
                }

            } else {
                // Last week's plan becomes the starting text for this week's summary; if there is
                // no plan, nothing is cached and a toast informs the user.
                if ((info != null && !TextUtils.isEmpty(info.next_week_plan))) {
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
    public void sendNotice(boolean flag) {

    }

    @Override
    public void sendLocked(boolean flag) {

    }

    @Override
    public void addWeeklyDetail(boolean success) {
        if (success) {
            // The event is posted sticky so that a subscriber to WeeklyEventBus still receives it
            // if it registers after this activity finishes.
            EventBus.getDefault().postSticky(new WeeklyEventBus(1));
            if (addWeekly) {
                showToast("周报提交成功");
            } else {
                showToast("周报保存成功");
            }
            // RESULT_OK lets a caller that started this activity for a result know the report
            // changed.
            setResult(RESULT_OK);
            finish();
        } else {
            // On failure the activity stays open with the user's text intact, so the action can be
            // retried.
            if (addWeekly) {
                showToast("周报提交失败");
            } else {
                showToast("周报保存失败");
            }
        }
    }

    @Override
    public void sendIssues(String issues) {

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
    public void setPresenter(WeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Hides all four hints first so that at most one is visible. k_ids 1 to 4 follow the field
     * order summary, problem, plan, support; any other value only hides them.
     */
    private void showToastNull(int k_ids) {
        tv_toast_null_a.setVisibility(View.GONE);
        tv_toast_null_b.setVisibility(View.GONE);
        tv_toast_null_c.setVisibility(View.GONE);
        tv_toast_null_d.setVisibility(View.GONE);
        if (k_ids == 1) {
            tv_toast_null_a.setVisibility(View.VISIBLE);
            // The first and last fields sit at the ends of the scroll view, so their hints also
            // scroll to the top or bottom to bring the field into view.
            sv_body.fullScroll(ScrollView.FOCUS_UP);
        } else if (k_ids == 2) {
            tv_toast_null_b.setVisibility(View.VISIBLE);
        } else if (k_ids == 3) {
            tv_toast_null_c.setVisibility(View.VISIBLE);
        } else if (k_ids == 4) {
            tv_toast_null_d.setVisibility(View.VISIBLE);
            sv_body.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    @OnClick({R.id.ll_last_week, R.id.tv_last_week_data, R.id.ll_save, R.id.ll_add})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Opening last week's detail needs last_period_id from the current report, so if
                // nothing is loaded yet it re-requests the current week and asks the user to
                // retry.
                case R.id.ll_last_week:
                    if (nowWeeklyInfo == null) {
                        if (mPresenter != null) {
                            mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id,
                                    weeklyReportBean.uid, false);
                        }
                        showToast("获取数据失败，请重试");
                    } else {
                        Intent intent = new Intent(this, WeeklyDetailActivity.class);
                        // WeeklyDetailActivity receives the reporter uid as "s_ids" and the
                        // previous period id as "k_ids".
                        intent.putExtra("s_ids", weeklyReportBean.uid);
                        intent.putExtra("k_ids", nowWeeklyInfo.last_period_id);
                        startActivity(intent);
                    }
                    break;
                // Three cases: a cached last week copies its plan straight into the summary; a
                // missing current report is requested again first; otherwise last week is fetched,
                // and the reply reaches setData with lastWeek true.
                case R.id.tv_last_week_data:
                    if (lastWeekInfo == null) {
                        if (nowWeeklyInfo == null) {
                            if (mPresenter != null) {
                                mPresenter.getWeeklyDetail(weeklyReportBean.id, weeklyInfoBean.period_id,
                                        weeklyReportBean.uid, false);
                            }
                            showToast("获取数据失败，请重试");
                        } else {
                            if (mPresenter != null) {
                                // -1 is passed as the report id, so this request carries only the
                                // previous period id and the reporter uid taken from the current
                                // report.
                                mPresenter.getWeeklyDetail(-1, nowWeeklyInfo.last_period_id,
                                        nowWeeklyInfo.uid, true);
                            }
                        }
                    } else {
                        et_bz_zj.setText(TextUtils.isEmpty(lastWeekInfo.next_week_plan) ? "" : lastWeekInfo.next_week_plan);
                    }
                    break;
                case R.id.ll_save:
                    if (mPresenter != null) {
                        // Saving skips the empty-field checks that submitting applies, so a partly
                        // filled draft can be stored. The arguments go plan, problem, summary,
                        // support, then period id, report id and the "save" action.
                        addWeekly = false;
                        mPresenter.addWeeklyReport(weeklyReportBean.uid,
                                weeklyReportBean.name,
                                et_xz_jh.getText().toString().trim(),
                                et_bz_wt.getText().toString().trim(),
                                et_bz_zj.getText().toString().trim(),
                                et_xz_zc.getText().toString().trim(),
                                weeklyInfoBean.period_id,
                                weeklyReportBean.id,
                                "save");
                    }
                    break;
                case R.id.ll_add:
                    if (mPresenter != null) {
                        String this_week_summary = et_bz_zj.getText().toString().trim();
                        String face_problem = et_bz_wt.getText().toString().trim();
                        String next_week_plan = et_xz_jh.getText().toString().trim();
                        String need_support = et_xz_zc.getText().toString().trim();
                        // Fields are checked top to bottom and only the first empty one gets its
                        // hint; for example, an empty problem and an empty plan show only hint 2.
                        if (TextUtils.isEmpty(this_week_summary)) {
                            showToastNull(1);
                        } else if (TextUtils.isEmpty(face_problem)) {
                            showToastNull(2);
                        } else if (TextUtils.isEmpty(next_week_plan)) {
                            showToastNull(3);
                        } else if (TextUtils.isEmpty(need_support)) {
                            showToastNull(4);
                        } else {
                            // addWeekly is set before the dialog opens, so a later result from the
                            // confirm button is reported as a submit.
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
        // Runs the binder's unbind, which nulls the bound view fields once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * Builds a confirm dialog whose positive button submits the given texts with the "submit"
     * action, in the same argument order as a save; the negative button only dismisses it. The
     * back key closes the dialog, but a tap outside does not.
     */
    public void showTipDialog(String msg, final String next_week_plan, final String face_problem, final String this_week_summary, final String need_support) {
        final AlertDialog alertDialog = new AlertDialog.Builder(WeeklyAddUpActivity.this).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setMessage(msg);
        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        alertDialog.setButton(-1, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    mPresenter.addWeeklyReport(weeklyReportBean.uid,
                            weeklyReportBean.name,
                            next_week_plan,
                            face_problem,
                            this_week_summary,
                            need_support,
                            weeklyInfoBean.period_id,
                            weeklyReportBean.id,
                            "submit");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setButton(-2, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
