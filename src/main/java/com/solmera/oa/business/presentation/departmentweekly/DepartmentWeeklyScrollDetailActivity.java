/*
 * Shows one period's department weekly reports as swipeable pages, with one inflated page per
 * report entry in the intent's bean. onCreate reads the login user, trims the report list, builds
 * the title and pages, then asks the presenter for the starting report's detail. Each detail
 * returned through getWeeklyDetail is cached by uid and drawn into the page with the matching uid,
 * and the first one installs the pager adapter. Page changes fetch uncached details, update the
 * title and edit action, and toast when the user swipes against either end. A tip dialog appears
 * unless a stored record already lists the current user.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.solmera.data.model.model.Special_priv;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WeeklyData;
import com.solmera.data.model.model.WeeklyDialog;
import com.solmera.data.model.model.WorkReport;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.WeeklyScrollAdapter;
import com.solmera.oa.business.presentation.WeeklyHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepartmentWeeklyScrollDetailActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {

    @Bind(R.id.main_ViewPager)
    ViewPager main_ViewPager;
    private DepartmentWeeklyContract.Presenter mPresenter;
    /**
     * Report list for the period; after onCreate's trim, its entries line up index for index with
     * pageViews.
     */
    WeeklyInfoBean weeklyInfoBean;
    /**
     * Index of the report to open first, taken from the "s_ids" extra and shifted down by one when
     * the first entry is dropped.
     */
    int p;
    List<View> pageViews = new ArrayList<>();
    /**
     * Details already received, keyed by report uid, so revisiting a page does not request it
     * again.
     */
    Map<String, WeeklyDetailBean> weeklyDetails = new HashMap<>();
    String sNowUid = "";
    /**
     * Set by getAdminAuth when the login user's work_report.is_manager is 1; managers keep a
     * permanent edit action, while others get showRightEdit's per-page check.
     */
    boolean isAuth = false;
    int currentItem = 0;
    /**
     * When true, the next idle scroll state on an edge page is swallowed instead of toasting; it
     * is re-armed whenever a page change lands on an edge.
     */
    boolean fb = true;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_scroll_detail);
        ButterKnife.bind(this);
        // Must run before the trim below, because isAuth decides whether the first report entry is
        // dropped.
        getAdminAuth();
        try {
            weeklyInfoBean = (WeeklyInfoBean) getIntent().getSerializableExtra("bean");
            if (weeklyInfoBean != null && weeklyInfoBean.reports != null) {
                p = getIntent().getIntExtra("s_ids", 0);
                // The first entry is removed when the bean has key issues or the user is a
                // manager; for example, s_ids 3 becomes p 2, so it still points at the same
                // report.
                if (!TextUtils.isEmpty(weeklyInfoBean.key_issues) || isAuth) {
                    weeklyInfoBean.reports.remove(0);
                    p--;
                }
                currentItem = p;
                // Month is zero-padded to two digits (3 becomes "03", 11 stays "11"), and the week
                // number goes through getTxt.
                title = "" + weeklyInfoBean.year + (weeklyInfoBean.month > 9 ? weeklyInfoBean.month : "0" + weeklyInfoBean.month) + " 第" + getTxt(weeklyInfoBean.week) + "周";
                setTitle(title + "-" + weeklyInfoBean.reports.get(p).name);
                // The presenter is not stored here; mPresenter is assigned only when setPresenter
                // is called, hence the null check before each request.
                new DepartmentWeeklyPresenter(this);
                // Pages are inflated before any request, so setData2View can find a view for
                // whichever detail returns first.
                initView();
                if (mPresenter != null)
                    mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(p).id, weeklyInfoBean.period_id, weeklyInfoBean.reports.get(p).uid, false);
                showDialog();
                // Managers already got the edit action in getAdminAuth; everyone else gets it only
                // on pages where it applies.
                if (!isAuth)
                    showRightEdit();
            } else
                finish();
        } catch (Exception e) {
            // Any failure here is only logged, and the activity stays open in whatever state it
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * 竖屏显示标题栏，横屏隐藏标题栏
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Compares against the Configuration orientation constants, read through an instance;
        // neither branch runs for any other orientation value.
        if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_PORTRAIT) {
            showToolbar();
        } else if (newConfig.orientation == getResources().getConfiguration().ORIENTATION_LANDSCAPE) {
            hideToolbar();
        }
    }

    /**
     * The stored record is keyed by WeeklyHomeActivity.sNowUid, not by this activity's own sNowUid
     * field.
     */
    private void showDialog() {
        String ss = UserSharedPreferences.getString(UserSharedPreferences.WEEKLY_SCROLL_DIALOG, "");
        // No record yet: show the dialog and save a one-entry record marking the current uid.
        if (TextUtils.isEmpty(ss)) {
            showTipDialog();
            WeeklyData we = new WeeklyData();
            WeeklyDialog w = new WeeklyDialog();
            List<WeeklyDialog> d = new ArrayList<>();
            w.uid = WeeklyHomeActivity.sNowUid;
            w.isShowDialog = true;
            d.add(w);
            we.weeklys = d;
            String s = GsonSingle.objectToString(we);
            UserSharedPreferences.saveString(UserSharedPreferences.WEEKLY_SCROLL_DIALOG, s);
        } else {
            // If parsing yields null or a record without a list, nothing is saved and the dialog
            // still shows.
            WeeklyData we = GsonSingle.stringToObject(ss, WeeklyData.class);
            if (we != null && we.weeklys != null) {
                for (int i = 0; i < we.weeklys.size(); i++) {
                    // Finding the current uid returns early, so the dialog is not shown.
                    if (WeeklyHomeActivity.sNowUid.equals(we.weeklys.get(i).uid))
                        return;
                }
                WeeklyDialog w = new WeeklyDialog();
                List<WeeklyDialog> d = new ArrayList<>();
                w.uid = WeeklyHomeActivity.sNowUid;
                w.isShowDialog = true;
                d.add(w);
                // The saved list then holds only the current uid; earlier entries are replaced
                // rather than appended.
                we.weeklys = d;
                String s = GsonSingle.objectToString(we);
                UserSharedPreferences.saveString(UserSharedPreferences.WEEKLY_SCROLL_DIALOG, s);
            }
            showTipDialog();
        }
    }

    /**
     * Reads the login user JSON from preferences and records its uid for showRightEdit. For
     * managers, it sets isAuth and installs an edit action that opens
     * DepartmentWeeklyAddUpActivity for the current page with request code 1. Missing or
     * unparsable data leaves isAuth false.
     */
    private void getAdminAuth() {
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = GsonSingle.stringToObject(us, User_info.class);
                if (uu != null) {
                    sNowUid = uu.uid;
                    Special_priv special_priv = uu.special_priv;
                    if (special_priv != null) {
                        WorkReport work_report = special_priv.work_report;
                        if (work_report != null && work_report.is_manager == 1) {
                            isAuth = true;

                            setRightTitle("编辑");
                            setOnRightClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(DepartmentWeeklyScrollDetailActivity.this, DepartmentWeeklyAddUpActivity.class);
                                        intent.putExtra("bean", weeklyInfoBean);
                                        // currentItem is read at click time, so the edit screen
                                        // opens on the page being viewed.
                                        intent.putExtra("s_ids", currentItem);
                                        startActivityForResult(intent, 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit screen. On RESULT_OK the current report is requested again
        // unconditionally, and the callback overwrites its cached detail and redraws its page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mPresenter != null)
                mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(currentItem).id, weeklyInfoBean.period_id, weeklyInfoBean.reports.get(currentItem).uid, false);
        }
    }

    /**
     * Inflates one detail page per report, so pageViews indices match report indices; the pages
     * stay blank until their detail arrives.
     */
    private void initView() {
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < weeklyInfoBean.reports.size(); i++) {
                pageViews.add(layoutInflater.inflate(R.layout.view_weekly_detail, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a week number from 1 to 6 to its numeral character; any other value, such as 0 or 7,
     * falls back to the numeral for 1.
     */
    private String getTxt(int i) {
        String s = "一";
        switch (i) {
            case 1:
                s = "一";
                break;
            case 2:
                s = "二";
                break;
            case 3:
                s = "三";
                break;
            case 4:
                s = "四";
                break;
            case 5:
                s = "五";
                break;
            case 6:
                s = "六";
                break;
        }
        return s;
    }

    /**
     * Hides the right action unless the current page's report belongs to the login user and the
     * bean is not locked. Otherwise it relabels the action and sets a listener that opens the edit
     * screen for currentItem.
     */
    private void showRightEdit() {
        try {
            if (!sNowUid.equals(weeklyInfoBean.reports.get(currentItem).uid) || weeklyInfoBean.is_locked == 1) {
                getRightTextView().setVisibility(View.GONE);
            } else {
                setRightTitle("编辑");
                setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(DepartmentWeeklyScrollDetailActivity.this, DepartmentWeeklyAddUpActivity.class);
                            intent.putExtra("bean", weeklyInfoBean);
                            intent.putExtra("s_ids", currentItem);
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                getRightTextView().setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This screen only displays details, so this and the other list, edit and delete callbacks are
     * left empty.
     */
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
    public void addWeeklyDetail(boolean success) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {
        // A null response or missing info is dropped silently; the page then stays blank, and if
        // it is the first response, the pager gets no adapter.
        if (data != null && data.info != null) {
            WeeklyDetailBean info = data.info;
            weeklyDetails.put(info.uid, info);
            setData2View(info);
            initViewPage();
        }
    }

    private void initViewPage() {
        // The adapter null check makes this run once, so later responses neither add listeners
        // again nor jump back to page p.
        if (main_ViewPager.getAdapter() == null) {
            main_ViewPager.setAdapter(new WeeklyScrollAdapter(pageViews));
            main_ViewPager.addOnPageChangeListener(new MyListner());

            main_ViewPager.setCurrentItem(p);//初始化时设定显示的分页
        }
    }

    /**
     * Tracks the selected page and fetches details lazily. It also toasts when an idle scroll ends
     * on the first or last page without a page change.
     */
    public class MyListner implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            try {
                // Landing on an edge page from elsewhere re-arms fb, so the settle that follows
                // this change does not toast.
                if (currentItem != 0 && arg0 == 0)
                    fb = true;
                else if (currentItem != (weeklyInfoBean.reports.size() - 1) && arg0 == (weeklyInfoBean.reports.size() - 1))
                    fb = true;
                currentItem = arg0;
                setTitle(title + "-" + weeklyInfoBean.reports.get(currentItem).name);
                if (mPresenter != null) {
                    // Only uncached uids trigger a request; cached pages are already drawn.
                    if (!weeklyDetails.containsKey(weeklyInfoBean.reports.get(currentItem).uid))
                        mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(currentItem).id, weeklyInfoBean.period_id, weeklyInfoBean.reports.get(currentItem).uid, false);
                }
                if (!isAuth)
                    showRightEdit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int p) {
            // Here p is the scroll state and shadows the field; 0 is the idle state. Example:
            // swiping onto page 0 sets fb, the settle clears it, and a further drag against page 0
            // ends idle with fb false and toasts.
            if (p == 0 && currentItem == 0) {
                if (fb)
                    fb = false;
                else
                    showToast("已至第一页");
            } else if (p == 0 && currentItem == (pageViews.size() - 1)) {
                if (fb)
                    fb = false;
                else
                    showToast("已至最后一页");
            }
        }


    }

    /**
     * Draws a detail into the first page whose report uid equals the detail's uid; if none
     * matches, nothing is drawn. A null info uid throws and is only logged.
     */
    private void setData2View(WeeklyDetailBean info) {
        try {
            String uid = info.uid;
            for (int i = 0; i < weeklyInfoBean.reports.size(); i++) {
                String u = weeklyInfoBean.reports.get(i).uid;
                if (uid.equals(u)) {
                    View view = pageViews.get(i);
                    setData2View(info, view);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData2View(final WeeklyDetailBean info, View v) {
        ScrollView sv_body = (ScrollView) v.findViewById(R.id.sv_body);
        LinearLayout ll_empty = (LinearLayout) v.findViewById(R.id.ll_empty);
        LinearLayout ll_last_week = (LinearLayout) v.findViewById(R.id.ll_last_week);
        // An unsubmitted report (is_submitted 0) shows only the empty layout; otherwise the four
        // text sections are filled, with empty text for null or empty fields.
        if (info.is_submitted == 0) {
            sv_body.setVisibility(View.GONE);
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            sv_body.setVisibility(View.VISIBLE);
            ll_empty.setVisibility(View.GONE);
            TextView tv_user = (TextView) v.findViewById(R.id.tv_user);
            tv_user.setText("报告人:" + info.name);
            TextView tv_bz_zj = (TextView) v.findViewById(R.id.tv_bz_zj);
            TextView tv_bz_wt = (TextView) v.findViewById(R.id.tv_bz_wt);
            TextView tv_xz_jh = (TextView) v.findViewById(R.id.tv_xz_jh);
            TextView tv_xz_zc = (TextView) v.findViewById(R.id.tv_xz_zc);
            tv_bz_zj.setText(TextUtils.isEmpty(info.this_week_summary) ? "" : info.this_week_summary);
            tv_bz_wt.setText(TextUtils.isEmpty(info.face_problem) ? "" : info.face_problem);
            tv_xz_jh.setText(TextUtils.isEmpty(info.next_week_plan) ? "" : info.next_week_plan);
            tv_xz_zc.setText(TextUtils.isEmpty(info.need_support) ? "" : info.need_support);
            // The listener captures this info, so a later redraw replaces it with the newer
            // detail.
            ll_last_week.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // A last_period_id of 0 or less means no previous week exists; otherwise
                        // the detail screen opens with the uid and that period id.
                        if (info.last_period_id <= 0)
                            showToast("上周周报不存在");
                        else {
                            Intent i = new Intent(DepartmentWeeklyScrollDetailActivity.this, DepartmentWeeklyDetailActivity.class);
                            i.putExtra("s_ids", info.uid);
                            i.putExtra("k_ids", info.last_period_id);
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        showToast("上周周报不存在");
                        e.printStackTrace();
                    }
                }
            });
            v.postInvalidate();
        }
    }

    @Override
    public void delete(boolean success) {
    }

    @Override
    public void addUser(boolean success) {

    }

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {

    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void searchWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void processFailure(String msg) {
        // Presenter failures are only shown as a toast; page state is left as it is.
        showToast(msg);
    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound pager field after the base class has torn down.
        ButterKnife.unbind(this);
    }

    public void showTipDialog() {
        // Builds a dialog that cannot be cancelled by back or outside touch, so only its cancel
        // text closes it.
        final AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        // Window styling and the custom layout are applied after show(), once the AlertDialog has
        // created its window and content; setContentView then replaces the default alert layout.
        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        d.setContentView(R.layout.dialog_weekly_toast);
        TextView tv_cancel = (TextView) d.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

}
