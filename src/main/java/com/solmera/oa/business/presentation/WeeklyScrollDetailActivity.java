/*
 * Shows one week's reports as swipeable pages, one page per report in the WeeklyInfoBean passed in
 * the intent, starting at the index given as "s_ids". onCreate reads the admin right, trims the
 * list, builds an empty page per report and asks the presenter for the starting report's detail.
 * Each getWeeklyDetail callback caches the detail by uid, fills the matching page, and creates the
 * ViewPager adapter on the first call. Swiping updates currentItem and the title, fetches details
 * not yet cached and, for non-admins, shows or hides the edit button. currentItem is shared by the
 * pager listener, both edit buttons and onActivityResult.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 周报滑动查看
 *
 */
public class WeeklyScrollDetailActivity extends KnBaseActivity implements WeeklyContract.View {

    @Bind(R.id.main_ViewPager)
    ViewPager main_ViewPager;


    private WeeklyContract.Presenter mPresenter;

    /**
     * One inflated page per report, in the same order as weeklyInfoBean.reports, so a report's
     * list index is also its page index.
     */
    List<View> pageViews = new ArrayList<>();
    WeeklyInfoBean weeklyInfoBean;
    int startPage;
    String title;
    /**
     * Details already loaded, keyed by report uid. A page whose uid is present here is not fetched
     * again when it is swiped to.
     */
    Map<String, WeeklyDetailBean> weeklyDetails = new HashMap<>();
    /**
     * uid of the logged-in user, set in getAdminAuth and compared with each report's uid in
     * showRightEdit.
     */
    String sNowUid = "";
    /**
     * True when the stored user's work_report.is_manager is 1. Such users get the edit button on
     * every page.
     */
    boolean isAuth = false;
    /**
     * Index of the page now shown. It starts at startPage and then follows onPageSelected.
     */
    int currentItem = 0;
    /**
     * Set when the pager arrives at the first or last page, so the first idle state there stays
     * silent and only a later idle shows the edge toast.
     */
    boolean edgeFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_scroll_detail);
        ButterKnife.bind(this);
        // Runs before the list is read, because isAuth decides below whether the first report is
        // dropped.
        getAdminAuth();
        try {
            weeklyInfoBean = (WeeklyInfoBean) getIntent().getSerializableExtra("bean");
            if (weeklyInfoBean != null && weeklyInfoBean.reports != null) {
                startPage = getIntent().getIntExtra("s_ids", 0);
                // When the bean has key_issues or the user is an admin, the first report is
                // dropped and the start index shifts down by one so it still points at the same
                // report; for example, s_ids 3 becomes 2.
                if (!TextUtils.isEmpty(weeklyInfoBean.key_issues) || isAuth) {
                    weeklyInfoBean.reports.remove(0);
                    startPage--;
                }
                currentItem = startPage;
                // The month is zero-padded to two digits (3 gives "03", 11 stays "11") and the
                // week number is turned into text by getTxt.
                title = weeklyInfoBean.year +
                        (weeklyInfoBean.month > 9 ? weeklyInfoBean.month + "" : "0" + weeklyInfoBean.month)
                        + " 第" + getTxt(weeklyInfoBean.week) + "周";

                setTitle(title + "-" + weeklyInfoBean.reports.get(startPage).name);
                // mPresenter is assigned only in setPresenter. If that has not happened by this
                // point, the initial fetch below is skipped.
                new WeeklyPresenter(this);
                // Pages must exist before any detail arrives, because setData2View fills pageViews
                // by index.
                initView();
                if (mPresenter != null) {
                    mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(startPage).id, weeklyInfoBean.period_id,
                            weeklyInfoBean.reports.get(startPage).uid, false);
                }
                showDialog();// 跳转详情页时显示 只显示一次
                //非管理员 只有自己的周报显示编辑
                if (!isAuth) {
                    showRightEdit();
                }
            } else {
                // With no bean or no report list there is nothing to show, so the activity closes.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toolbar is shown only in portrait and hidden in landscape.
        int ori = newConfig.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            showToolbar();
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            hideToolbar();
        }
    }


    /**
     * Shows the tip dialog once per user. The record of who has seen it is a WeeklyData JSON
     * stored under WEEKLY_SCROLL_DIALOG, holding one WeeklyDialog per uid taken from
     * WeeklyHomeActivity.sNowUid.
     */
    private void showDialog() {
        /**
         * 是否显示过
         */
        String ss = UserSharedPreferences.getString(UserSharedPreferences.WEEKLY_SCROLL_DIALOG, "");
        // Nothing is stored yet, so the dialog is shown and the list is started with the current
        // uid.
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
            // If the stored list already has the current uid, the method returns without showing
            // the dialog; otherwise the uid is appended and saved. If parsing gives null or no
            // list, the dialog is shown but nothing is saved, so it shows again next time.
            WeeklyData we = (WeeklyData) GsonSingle.stringToObject(ss, WeeklyData.class);
            if (we != null && we.weeklys != null) {
                for (int i = 0; i < we.weeklys.size(); i++) {
                    if (WeeklyHomeActivity.sNowUid.equals(we.weeklys.get(i).uid)) {//已经提示过用户了
                        return;
                    }
                }
                WeeklyDialog w = new WeeklyDialog();
                List<WeeklyDialog> d = new ArrayList<>();
                w.uid = WeeklyHomeActivity.sNowUid;
                w.isShowDialog = true;
                d.addAll(we.weeklys);
                d.add(w);
                we.weeklys = d;
                String s = GsonSingle.objectToString(we);
                UserSharedPreferences.saveString(UserSharedPreferences.WEEKLY_SCROLL_DIALOG, s);
            }
            showTipDialog();

        }
    }

    /**
     * Reads the logged-in user JSON and keeps its uid. For managers it sets isAuth and installs an
     * edit button that opens WeeklyAddUpActivity for the current page. Exceptions are only
     * printed, leaving whatever was already set.
     */
    private void getAdminAuth() {
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = (User_info) GsonSingle.stringToObject(us, User_info.class);
                if (uu != null) {
                    sNowUid = uu.uid;
                    Special_priv special_priv = uu.special_priv;
                    if (special_priv != null) {
                        WorkReport work_report = special_priv.work_report;
                        if (work_report != null && work_report.is_manager == 1) {//是否是管理员 是否有权限 0否 1是
                            isAuth = true;
                            setRightTitle("编辑");
                            setOnRightClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent = new Intent(WeeklyScrollDetailActivity.this, WeeklyAddUpActivity.class);
                                        intent.putExtra("bean", weeklyInfoBean);
                                        intent.putExtra("s_ids", currentItem);
                                        // Request code 1 is matched in onActivityResult to reload
                                        // this page after editing.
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
        // Reloads the current page's detail even if it is cached, so an edit made in
        // WeeklyAddUpActivity shows up. The callback overwrites the cache entry.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(currentItem).id, weeklyInfoBean.period_id,
                        weeklyInfoBean.reports.get(currentItem).uid, false);
            }
        }
    }

    private void initView() {
        try {
            LayoutInflater mLi = LayoutInflater.from(this);
            for (int i = 0; i < weeklyInfoBean.reports.size(); i++) {
                // Pages are inflated without a parent and stay blank until their detail arrives.
                View view = mLi.inflate(R.layout.view_weekly_detail, null);
                pageViews.add(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns a week number from 1 to 6 into its Chinese numeral. Any other value, including 0,
     * falls back to the numeral for one.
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
     * For non-admins, shows the edit button only when the current report belongs to the logged-in
     * user and the week is not locked, and hides it otherwise. The listener is replaced on each
     * call and reads currentItem when clicked.
     */
    private void showRightEdit() {
        try {
            if (sNowUid.equals(weeklyInfoBean.reports.get(currentItem).uid)//是否是自己
                    && weeklyInfoBean.is_locked != 1) {//周报是否锁定 0否 1是
                setRightTitle("编辑");
                setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(WeeklyScrollDetailActivity.this, WeeklyAddUpActivity.class);
                            intent.putExtra("bean", weeklyInfoBean);
                            intent.putExtra("s_ids", currentItem);
                            startActivityForResult(intent, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                getRightTextView().setVisibility(View.VISIBLE);
            } else {
                getRightTextView().setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void sendIssues(String flag) {

    }

    @Override
    public void sendNotice(boolean flag) {

    }

    @Override
    public void sendLocked(boolean flag) {

    }

    @Override
    public void addWeeklyDetail(boolean flag) {

    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {
        // A null response or a missing info is ignored, so that page stays blank and is fetched
        // again the next time it is selected.
        if (data != null && data.info != null) {
            WeeklyDetailBean info = data.info;
            weeklyDetails.put(info.uid, info);
            setData2View(info);
            // Called after every response, but it sets up the adapter only once.
            initViewPage();
        }
    }

    private void initViewPage() {
        // The adapter is created on the first detail response, so the pager stays empty until
        // then. The listener is added, and setCurrentItem(startPage) is applied, only on that
        // first call.
        if (main_ViewPager.getAdapter() == null) {
            main_ViewPager.setAdapter(new WeeklyScrollAdapter(pageViews));
            main_ViewPager.addOnPageChangeListener(new MyListner());
            main_ViewPager.setCurrentItem(startPage);
        }
    }

    /**
     * Finds the page whose report uid matches the detail's uid and fills it; the first match wins.
     * A null uid throws, the exception is caught, and all pages are left unchanged.
     */
    private void setData2View(WeeklyDetailBean info) {
        try {
            String uid = info.uid;
            for (int i = 0; i < weeklyInfoBean.reports.size(); i++) {
                String u = weeklyInfoBean.reports.get(i).uid;
                if (uid.equals(u)) {
                    View view = pageViews.get(i);
                    setData2View(info, view);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unsubmitted report (is_submitted 0) shows the empty layout. Otherwise the body shows the
     * reporter, this week's summary, problems, next week's plan and needed support, with empty
     * fields shown as blank.
     */
    private void setData2View(final WeeklyDetailBean info, View v) {
        ScrollView sv_body = (ScrollView) v.findViewById(R.id.sv_body);
        LinearLayout ll_empty = (LinearLayout) v.findViewById(R.id.ll_empty);
        LinearLayout ll_last_week = (LinearLayout) v.findViewById(R.id.ll_last_week);
        if (info.is_submitted == 0) {//0未提交；1已提交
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
            ll_last_week.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A last_period_id of 0 or less means there is no previous week's report,
                        // so only a toast is shown. Otherwise WeeklyDetailActivity opens with this
                        // uid and that period id.
                        if (info.last_period_id <= 0) {
                            showToast("上周周报不存在");
                        } else {
                            Intent intent = new Intent(WeeklyScrollDetailActivity.this, WeeklyDetailActivity.class);
                            intent.putExtra("s_ids", info.uid);
                            intent.putExtra("k_ids", info.last_period_id);
                            startActivity(intent);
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
        // Presenter errors are only shown as a toast.
        showToast(msg);
    }

    @Override
    public void setPresenter(WeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets main_ViewPager back to null through the binder's unbind.
        ButterKnife.unbind(this);
    }

    public class MyListner implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the idle state is handled. At the first or last page, the first idle after
            // arriving just clears edgeFlag; each later idle there, such as a drag that cannot
            // move past the edge, shows the edge toast. With a single page, index 0 takes the
            // first-page branch.
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    if (currentItem == 0) {
                        if (edgeFlag) {
                            edgeFlag = false;
                        } else {
                            showToast("已至第一页");
                        }
                    } else if (currentItem == pageViews.size() - 1) {
                        if (edgeFlag) {
                            edgeFlag = false;
                        } else {
                            showToast("已至最后一页");
                        }
                    }
                    break;
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            try {
                // edgeFlag is set only when the pager moves onto an edge page from another page,
                // for example from 1 to 0, so the idle state that ends that swipe gives no toast.
                if (currentItem != 0 && arg0 == 0) {
                    edgeFlag = true;
                } else if (currentItem != weeklyInfoBean.reports.size() - 1
                        && arg0 == weeklyInfoBean.reports.size() - 1) {
                    edgeFlag = true;
                }

                // currentItem must change before the title, fetch and edit-button steps, because
                // they all read it.
                currentItem = arg0;

                setTitle(title + "-" +
                        weeklyInfoBean.reports.get(currentItem).name);
                // Only reports without a cached detail are fetched here. onActivityResult is the
                // path that forces a reload.
                if (mPresenter != null && !weeklyDetails.containsKey(weeklyInfoBean.reports.get(currentItem).uid)) {
                    mPresenter.getWeeklyDetail(weeklyInfoBean.reports.get(currentItem).id, weeklyInfoBean.period_id,
                            weeklyInfoBean.reports.get(currentItem).uid, false);
                }
                if (!isAuth) {
                    showRightEdit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Shows the dialog_weekly_toast layout in a dialog that cannot be cancelled and closes only
     * through tv_cancel. The background and content are set after show(), once the dialog's window
     * exists.
     */
    public void showTipDialog() {
        final AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        d.getWindow().setBackgroundDrawableResource(com.solmera.oa.R.color.transparent);
        d.setContentView(com.solmera.oa.R.layout.dialog_weekly_toast);
        TextView tv_cancel = (TextView) d.findViewById(com.solmera.oa.R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }


}
