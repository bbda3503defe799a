/*
 * Shows the user's process list for a category chosen in a side drawer, with batch approval of
 * checked rows. The drawer fragment reports a choice through onItems, which stores it in beans and
 * requests page 1. The presenter answers through the WaitView callbacks: getMenuListComplete fills
 * infos, processFailure rolls back paging, and processSumbitList reports a batch approval.
 * mListPresenter is set only by setWaitPresenter, and every request is skipped while it is null.
 * Check state lives in each row's isChecked flag, and every count and id list is recomputed by
 * scanning the adapter's data. A successful approval reloads the list and posts
 * ProcessEventBus(99), which this activity also receives to refresh the drawer.
 */
package com.solmera.oa.process.presentation;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WeeklyData;
import com.solmera.data.model.model.WeeklyDialog;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.data.util.ScreenUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presentation.MessageWebViewEmptyActivity;
import com.solmera.oa.process.adapter.WaitListDBAdapter;
import com.solmera.oa.process.contract.ProcessListContract;
import com.solmera.oa.process.presentation.fragment.ProcessMineFilterFragment;
import com.solmera.oa.process.presenter.ProcessListPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WaitView receives presenter results, and getItemOnClick lets the drawer fragment report the
 * chosen category through onItems.
 */
public class ProcessMineSuper2Activity extends KnBaseActivity implements
        ProcessListContract.WaitView, ProcessMineFilterFragment.getItemOnClick {

    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;
    /**
     * Drawer fragment created in initView. onItems' caller, setChooseShow, processSumbitList and
     * onEventMainThread all rely on it existing.
     */
    ProcessMineFilterFragment fragment;

    @Bind(R.id.btn_all)
    Button btn_all;
    @Bind(R.id.ll_choose_show)
    LinearLayout ll_choose_show;
    @Bind(R.id.tv_open_draw)
    TextView tv_open_draw;
    @Bind(R.id.tv_check_all)
    TextView tv_check_all;
    @Bind(R.id.tv_choose_count)
    TextView tv_choose_count;
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Category last chosen in the drawer, set only in onItems. Refresh, load more and the
     * post-approval reloads read beans.P_ID, so they expect a category to have been chosen first.
     */
    ProcessDetailBean beans;

    /**
     * Assigned only through setWaitPresenter. Each request site checks it for null and otherwise
     * does nothing.
     */
    private ProcessListContract.Presenter mListPresenter;


    private List<ProcessMenuBean.InfoBean> info = new ArrayList<>();

    WaitListDBAdapter mWaitListAdapter;
    /**
     * One-based page of the last list request. When page is 1, the next result replaces infos;
     * higher pages append to it.
     */
    int page = 1;
    /**
     * True only between onLoadMore and its response. It tells processFailure that the page
     * increment must be undone.
     */
    boolean loadingMore = false;
    int pid = 0;
    /**
     * Icons for the select-all label, swapped by checkedAll: _s when selected, _n when not.
     */
    Drawable drawableLeft_s;
    Drawable drawableLeft_n;
    private String UID = "";
    String mFormAction = "";
    /**
     * isBallKeep, itemKeep and msgWbUrl hold what goToWebView last used, so getAPPNewUrl can
     * reopen the same item.
     */
    boolean isBallKeep;
    ProcessWaitListBean.InfoBean.DataBean itemKeep;
    String msgWbUrl = "";

    /**
     * List handed to WaitListDBAdapter. getMenuListComplete clears or appends to it in place and
     * then notifies the adapter.
     */
    List<ProcessWaitListBean.InfoBean.DataBean> infos = new ArrayList<>();

    /**
     * Drawer index last loaded; -1 makes the first onItems call always load. Picking the same
     * index again only toggles the drawer.
     */
    int chooseP = -1;
    /**
     * Set by showTipToastDialog. The next onItems then opens the drawer instead of closing it, and
     * the flag is consumed once.
     */
    boolean openDrawered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_mine_super2);
        // Binding must precede initView, which touches every bound view.
        ButterKnife.bind(this);

        tencentEvent("PageView", "我的流程");
        try {
            Intent intent = getIntent();
            // Category id from the launching intent, 0 when absent. It is forwarded to the
            // fragment as its "pid" argument.
            pid = intent.getIntExtra("s_ids", 0);
            // The new presenter is not kept here; mListPresenter stays null until setWaitPresenter
            // runs.
            ProcessListPresenter pp = new ProcessListPresenter(this);
            setTitle(getStrings(R.string.title_process_mine));
            // Registered before initView and unregistered in onDestroy. It delivers
            // ProcessEventBus to onEventMainThread.
            EventBus.getDefault().register(this);
            initView();

            float screenHeight = ScreenUtils.getScreenHeight(this);
            float screenWidth = ScreenUtils.getScreenWidth(this);
            // Only screens taller than 16:9 get the toolbar control that opens the drawer. For
            // example, 2160/1080 = 2.0 shows it, while 1920/1080 matches the threshold and does
            // not.
            if (screenHeight / screenWidth > 1.7777778f) {         //大屏幕
                mToolbar.getLv_d_O().setVisibility(View.VISIBLE);
                mToolbar.getLv_d_O().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure above, initView included, is only logged, leaving the screen partly set
            // up.
            e.printStackTrace();
        }
    }

    private void initView() {
        // The select-all state lives in this view tag as a Boolean. onClick casts the tag
        // directly, so it must be set before the first click.
        tv_check_all.setTag(false);

        drawableLeft_s = getResources().getDrawable(R.drawable.ic_process_check_s);
        drawableLeft_n = getResources().getDrawable(R.drawable.ic_process_check_n);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.blue_11bbf6, R.color.gray, R.color.green_200);

        // The fragment gets the intent pid and this activity as its click callback; all list
        // loading then starts from its onItems calls.
        fragment = new ProcessMineFilterFragment();
        Bundle b = new Bundle();
        b.putInt("pid", pid);
        fragment.setArguments(b);
        fragment.setItemOnClicks(this);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mLayoutContentLift, fragment)
                .commit();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setEmptyText(getStrings(R.string.empty_process));
        mRecyclerView.setHasFixedSize(false);

        // Row clicks open the item's form. Check changes refresh the count label and the
        // select-all icon.
        mWaitListAdapter = new WaitListDBAdapter(this, infos, new WaitListDBAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProcessWaitListBean.InfoBean.DataBean item, String last_wfid, boolean isBall, int p) {
                boolean bPAll = false;
                // A p of 0 sets bPAll, which blanks the pid parameter in the URL goToWebView
                // builds.
                if (p == 0) {
                    bPAll = true;
                }
                goToWebView(item, last_wfid, isBall, 2, bPAll);

                try {
                    // Runs after navigation has already started. A null beans only lands in the
                    // catch, so the click is not lost.
                    logEventFireBaseNormal("列表点击事件", "我的流程",
                            beans.P_NAME,
                            item.P_NAME);
                    tencentEvent("ItemClick", "我的流程", beans.P_NAME);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemChecked() {
                try {
                    tv_choose_count.setText(getWFIDSIZE() > 0 ? "" + getWFIDSIZE() : "0");
                    // The count is read back from the label just written.
                    int checkedCount = Integer.parseInt(tv_choose_count.getText().toString());
                    // The select-all icon turns on only when the checked count equals the number
                    // of BATCH_STATE "1" rows. With 4 eligible rows and 3 checked it shows
                    // unchecked; an empty list gives 0 == 0 and shows selected. The tv_check_all
                    // tag is not changed here.
                    if (checkedCount != getCanCheckedCount()) {
                        checkedAll(false);
                    } else {
                        checkedAll(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setAdapter(mWaitListAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                if (null != mListPresenter) {
                    // Pull-to-refresh restarts at page 1 with the same arguments as onItems, so
                    // the result replaces infos.
                    page = 1;
                    mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 6);
                }
            }
        });

        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (null != mListPresenter) {
                    // page advances before the request. processFailure lowers it again.
                    ++page;
                    // Cleared again by getMenuListComplete or processFailure, whichever answers.
                    loadingMore = true;
                    mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 6);
                }
            }
        });
        // Loads UID, which showDialog compares against stored entries.
        getAdminAuth();

        // The list stays hidden behind the empty view until getMenuListComplete gets rows.
        showEmptyView();
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the guide dialog at most once per uid while that uid is the one stored. The saved list
     * is replaced by the current uid alone, not appended, so with users A, then B, then A, user A
     * sees the guide again.
     */
    private void showDialog() {
        try {

            String ss = UserSharedPreferences.getString(UserSharedPreferences.PROCESS_DB_SCROLL_DIALOG, "");
            if (TextUtils.isEmpty(ss)) {
                showTipToastDialog();
                WeeklyData we = new WeeklyData();
                WeeklyDialog w = new WeeklyDialog();
                List<WeeklyDialog> d = new ArrayList<>();

                w.uid = UID;
                w.isShowDialog = true;
                d.add(w);

                we.weeklys = d;
                String s = GsonSingle.objectToString(we);
                UserSharedPreferences.saveString(UserSharedPreferences.PROCESS_DB_SCROLL_DIALOG, s);
            } else {
                WeeklyData we = (WeeklyData) GsonSingle.stringToObject(ss, WeeklyData.class);
                // Stored text that parses to null or has no list still shows the guide but saves
                // nothing, so it shows on every call.
                if (we == null || we.weeklys == null) {
                } else {
                    for (int i = 0; i < we.weeklys.size(); i++) {
                        if (UID.equals(we.weeklys.get(i).uid)) {
                            //同一个uid
                            return;
                        }
                    }
                    WeeklyDialog w = new WeeklyDialog();
                    List<WeeklyDialog> d = new ArrayList<>();

                    w.uid = UID;
                    w.isShowDialog = true;
                    d.add(w);

                    we.weeklys = d;
                    String s = GsonSingle.objectToString(we);
                    UserSharedPreferences.saveString(UserSharedPreferences.PROCESS_DB_SCROLL_DIALOG, s);
                }
                showTipToastDialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable guide. Its window background and layout are applied after show(), replacing
     * the AlertDialog's own content.
     */
    public void showTipToastDialog() {
        logEventFireBaseNormal("页面浏览", "待办流程引导", "显示引导");
        tencentEvent("PageGuide", "待办流程",
                "显示引导");
        // Makes the next onItems open the drawer behind the guide. The Cancel button closes the
        // drawer again.
        openDrawered = true;

        AlertDialog d = new AlertDialog.Builder(ProcessMineSuper2Activity.this).create();
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        d.getWindow().setBackgroundDrawableResource(R.color.transparent);

        d.setContentView(R.layout.dialog_process_db_toast);
        TextView tv_cancel = (TextView) d.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                drawerLayout.closeDrawer(Gravity.START);

                logEventFireBaseNormal("按钮点击事件", "待办流程引导", "隐藏引导");
                tencentEvent("ButtonClick", "待办流程引导",
                        "隐藏引导");
            }
        });
    }

    /**
     * UID stays "" when no login info is stored, when it parses to null, or when parsing throws.
     */
    private void getAdminAuth() {
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = (User_info) GsonSingle.stringToObject(us, User_info.class);
                if (uu != null) {
                    UID = uu.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_all asks for confirmation only when rows exist and at least one is checked. tv_check_all
     * flips its tag and applies the new value to the rows, the icon and the count.
     */
    @OnClick({R.id.btn_all, R.id.tv_check_all})
    public void onClick(View v) {
        try {
            if (v == btn_all) {
                int size = mWaitListAdapter.getDatas().size();
                if (size > 0) {
                    if (getWFID().length() >= 1) {
                        logEventFireBaseNormal("按钮点击事件", "我的流程", "批量同意", "点击批量同意");
                        tencentEvent("ButtonClick", "我的流程-批量同意", "点击批量同意");
                        showTipDialog();

                    }
                }
            } else if (v == tv_check_all) {
                // If the tag is false, every eligible row becomes checked; if it is true, they are
                // all cleared.
                boolean ib = (boolean) tv_check_all.getTag();
                tv_check_all.setTag(!ib);
                // Only BATCH_STATE "1" rows change, so the count shown can be below the list size.
                setCheckedAll(!ib);
                checkedAll(!ib);
                tv_choose_count.setText(getWFIDSIZE() > 0 ? "" + getWFIDSIZE() : "0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void checkedAll(boolean b) {
        if (b) {
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(drawableLeft_s, null, null, null);
        } else {
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(drawableLeft_n, null, null, null);
        }

    }

    /**
     * Sets isChecked on eligible rows only, then redraws. A null adapter or an empty list leaves
     * everything untouched.
     */
    private void setCheckedAll(boolean b) {
        try {
            if (mWaitListAdapter != null
                    && mWaitListAdapter.getDatas() != null
                    && mWaitListAdapter.getDatas().size() > 0) {
                for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                    if ("1".equals(mWaitListAdapter.getDatas().get(i).BATCH_STATE)) {
                        (mWaitListAdapter.getDatas().get(i)).isChecked = b;
                    }
                }
                mWaitListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Number of rows eligible for batch approval (BATCH_STATE "1"), or 0 when the adapter list is
     * missing or empty.
     */
    private int getCanCheckedCount() {
        int icount = 0;
        try {
            if (mWaitListAdapter != null
                    && mWaitListAdapter.getDatas() != null
                    && mWaitListAdapter.getDatas().size() > 0) {
                for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                    if ("1".equals(mWaitListAdapter.getDatas().get(i).BATCH_STATE)) {
                        ++icount;
                    }
                }
            } else {
                icount = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return icount;
    }

    /**
     * Joins the WF_ID of every checked row with commas and drops the trailing one. For example,
     * rows 12 and 15 checked give "12,15"; none checked gives "".
     */
    private String getWFID() {
        String s = "";
        boolean ib = false;
        try {
            StringBuffer b = new StringBuffer();
            for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                if ((mWaitListAdapter.getDatas().get(i)).isChecked) {
                    b.append((mWaitListAdapter.getDatas().get(i)).WF_ID + ",");
                    ib = true;
                }
            }
            s = b.toString();
            if (ib) {
                s = s.substring(0, s.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Counts checked rows regardless of BATCH_STATE. If an exception stops the loop, it returns
     * the count so far.
     */
    private int getWFIDSIZE() {
        int i = 0;
        try {
            for (int j = 0; j < mWaitListAdapter.getDatas().size(); j++) {
                if (mWaitListAdapter.getDatas().get(j).isChecked) {
                    ++i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;

    }

    public void showTipDialog() {

        AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        d.setMessage("您确定要全部同意这些流程?");

        d.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (null != mListPresenter) {
                        String wfid = getWFID();
                        // Rows may have been unchecked between the click and the confirmation, so
                        // the ids are rebuilt and checked again.
                        if (TextUtils.isEmpty(wfid)) {
                            showToast("获取参数失败");
                        } else {
                            logEventFireBaseNormal("按钮点击事件", "待办流程", "批量同意", "确定");
                            tencentEvent("ButtonClick", "待办流程-点击批量同意", "确定");
                            mListPresenter.todoProcessMenuList(wfid);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        d.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logEventFireBaseNormal("按钮点击事件", "待办流程", "批量同意", "取消");
                tencentEvent("ButtonClick", "待办流程-点击批量同意", "取消");
                dialog.dismiss();
            }
        });
        d.show();

    }

    /**
     * Builds the form URL from the item's last node id, WF_ID, a form action chosen by WF_TYPE,
     * the stored csrf token, the pid and last_wfid. An empty WF_ID opens
     * MessageWebViewEmptyActivity instead.
     */
    private void goToWebView(ProcessWaitListBean.InfoBean.DataBean item, String last_wfid, boolean isBall, int type, boolean bPAll) {
        try {
            if (item != null) {
                String wfid = item.getWF_ID();
                String token = UserSharedPreferences.getString("csrf_token", "");
                String mNode_id = item.getLAST_NODE_ID();
                String mPId = item.getP_ID();
                // The position-0 case sends an empty pid parameter.
                if (bPAll) {
                    mPId = "";
                }
                if ("todo".equals(item.WF_TYPE)) {
                    mFormAction = "workflow/handle/todo";
                } else if ("done".equals(item.WF_TYPE)) {
                    mFormAction = "workflow/handle/done";
                } else {
                    mFormAction = "workflow/handle/my";
                }
                msgWbUrl = "https://oa.corp.example" +
                        "/mobile/" + mNode_id + ".html" +
                        "?wfid=" + wfid +
                        "&formAction=" + mFormAction +
                        "&token=" + token + "&pid=" + mPId +
                        "&last_wfid=" + last_wfid;

                //判断WFID
                if (TextUtils.isEmpty(wfid)) {
                    //wfid为空
                    MessageWebViewEmptyActivity.showClass(this);
                } else {
                    //准备参数
                    itemKeep = item;
                    // itemKeep and isBallKeep are kept with msgWbUrl and mFormAction so
                    // getAPPNewUrl can repeat this navigation.
                    isBallKeep = isBall;
                    // The local pid shadows the field and comes from beans, not from the intent.
                    // It is "" when no category has been chosen.
                    String pid = "";
                    if (beans != null) {
                        pid = String.valueOf(beans.P_ID);
                    }
                    //wfid不为空，跳转wv
                    MessageWebViewActivity.showClassWithPID(this, msgWbUrl, item.getP_NAME(), wfid, mFormAction, isBall, pid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAPPNewUrl(ProcessNewBean data) {
        try {
            String pid = "";
            if (beans != null) {
                pid = String.valueOf(beans.P_ID);
            }
            // Opens the returned url with pid appended only for a successful response whose
            // wf_type is "new" and whose url is non-empty. Otherwise it falls back to msgWbUrl
            // from the last goToWebView.
            if (data != null && data.isSuccess() && data.info != null && "new".equals(data.info.wf_type) && !TextUtils.isEmpty(data.info.url)) {
                MessageWebViewActivity.showClassWithPID(this, data.info.url + "&pid=" + pid, itemKeep.getP_NAME(),
                        itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            } else {
                MessageWebViewActivity.showClassWithPID(this, msgWbUrl, itemKeep.getP_NAME(),
                        itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        this.mListPresenter = presenter;
    }


    /**
     * Serves both refresh and load-more results, told apart by page. Empty data on page 1 shows
     * the empty view; on later pages it changes nothing and page keeps its advanced value. Data on
     * page 1 replaces infos, and later pages append.
     */
    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
        try {
            loadingMore = false;
            mRecyclerView.completeLoadMore();
            mSwipeRefreshLayout.setRefreshing(false);
            if (data == null
                    || data.getInfo() == null
                    || data.getInfo().getData() == null
                    || data.getInfo().getData().size() <= 0) {
                if (page == 1) {
                    showEmptyView();
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                dismissEmptyView();
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                if (page == 1) {
                    infos.clear();
                }
                infos.addAll(data.getInfo().getData());
                mWaitListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful batch approval, resets the selection UI, reloads page 1 with type 1, and
     * refreshes the drawer. A failure shows the server's info text.
     */
    @Override
    public void processSumbitList(ProcessSumbitBean bean) {
        try {
            if (bean == null) {
                showToast("批量审批失败");
            } else {
                if (bean.isSuccess()) {
                    showToast("批量审批成功");
                    setRightTitle("批量审批");
                    ll_bottom.setVisibility(View.GONE);
                    mWaitListAdapter.changeState(false);
                    tv_check_all.setTag(false);
                    checkedAll(false);
                    tv_choose_count.setText("0");
                    // Taken when every row in the list was checked. If the fragment reports more
                    // than one entry, only the drawer is refreshed and the list is not reloaded
                    // here.
                    if (mWaitListAdapter.getDatas().size() == getWFIDSIZE()) {
                        if (fragment.getDataCount() > 1) {

                        } else {
                            if (mListPresenter != null) {
                                page = 1;
                                mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                            }
                        }

                        fragment.updateData();
                    } else {
                        if (null != mListPresenter) {
                            page = 1;
                            mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                        }
                    }
                    // This event also reaches onEventMainThread in this activity, so
                    // fragment.updateData runs a second time.
                    EventBus.getDefault().post(new ProcessEventBus(99));
                } else {
                    showToast(bean.info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getReadListComplete(ReadProcessListBean data) {

    }


    /**
     * Rebuilds the strip of indicator views, one per fragment item, with only index p highlighted.
     * With 0 items the old strip is left in place.
     */
    private void setChooseShow(int p) {
        try {
            int itemSize = fragment.getItemSize();
            if (itemSize > 0) {
                ll_choose_show.removeAllViews();
                for (int i = 0; i < itemSize; i++) {
                    ll_choose_show.addView(addTextView(p == i ? true : false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private TextView addTextView(boolean isChoose) {
        TextView t = new TextView(this);
        // Each bar is 6dp wide and 50dp tall. Unselected bars get no background, so only the
        // chosen one is visible.
        t.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(ProcessMineSuper2Activity.this, 50)));
        if (isChoose) {
            t.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }
        return t;
    }

    @Override
    public void onItems(ProcessDetailBean itemBean, int p) {
        try {
            // The guide's request to show the drawer wins once; any other selection closes it.
            if (openDrawered) {
                openDrawered = false;
                drawerLayout.openDrawer(Gravity.START);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
            if (chooseP != p) {
                setChooseShow(p);
                chooseP = p;
                if (mListPresenter != null) {
                    // beans is set only while a presenter exists, so without one the selection is
                    // remembered in chooseP but not loaded.
                    beans = itemBean;
                    page = 1;
                    mListPresenter.getProcessList(page, String.valueOf(itemBean.P_ID), "", 6);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rolls page back only for load-more failures, and never below 1. A failed refresh or first
     * load keeps page at 1 and leaves the list as it was.
     */
    @Override
    public void processFailure(String msg) {
        showToast(msg);
        mSwipeRefreshLayout.setRefreshing(false);
        if (loadingMore) {
            loadingMore = false;
            if (page > 1) {
                page--;
            }
            mRecyclerView.completeLoadMore();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, then stops event delivery registered in onCreate.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    //注入Event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // 99 is the code processSumbitList posts; other codes are ignored here.
        if (event.opt == 99) {
            fragment.updateData();
        }
    }

}
