package com.solmera.oa.process.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solmera.oa.process.presentation.fragment.ProcessFilterFragment;
import com.solmera.oa.process.presenter.ProcessListPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's WaitView and as the filter fragment's item callback.
 */
public class ProcessWaitMenuSuperActivity extends KnBaseActivity implements ProcessListContract.WaitView, ProcessFilterFragment.getItemOnClick {

    /**
     * Only assigned through setWaitPresenter, so every request path checks it for null first.
     */
    private ProcessListContract.Presenter mListPresenter;
    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;
    @Bind(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    private List<ProcessMenuBean.InfoBean> info = new ArrayList<>();
    /**
     * Page of the last list request: reset to 1 on refresh, new filter, approval or event,
     * increased on load-more, and rolled back by processFailure when a load-more fails.
     */
    int page = 1;
    /**
     * Taken from the s_ids extra, 0 when absent, and passed to the filter fragment as its pid
     * argument.
     */
    int pid = 0;
    WaitListDBAdapter mWaitListAdapter;
    @Bind(R.id.btn_all)
    Button btn_all;
    ProcessFilterFragment fragment;
    @Bind(R.id.ll_choose_show)
    LinearLayout ll_choose_show; //选中
    @Bind(R.id.tv_open_draw)
    TextView tv_open_draw;//打开筛选
    @Bind(R.id.tv_check_all)
    TextView tv_check_all;//选择全部
    @Bind(R.id.tv_choose_count)
    TextView tv_choose_count;//操作数量
    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;//底部视图
    /**
     * Current user's uid loaded by getAdminAuth; stays empty when no login info is stored, and
     * keys the once-per-user guide dialog.
     */
    private String UID = "";
    Drawable drawableLeft_s;//drawableleft  选中
    Drawable drawableLeft_n;//drawableleft  不选中
    String mFormAction = "";
    String msgWbUrl = "";
    /**
     * The adapter is built over this list; getMenuListComplete clears and appends to it in place
     * before notifying the adapter.
     */
    List<ProcessWaitListBean.InfoBean.DataBean> infos = new ArrayList<>();
    /**
     * Row and ball flag last opened by goToWebView, reused by getAPPNewUrl to reopen the form.
     */
    ProcessWaitListBean.InfoBean.DataBean itemKeep;//保存
    boolean isBallKeep;//保存
    /**
     * Offset into the rows for the next batch submission; processSumbitList adds 10 after each
     * success and resets it to 0 when no checked rows remain from it on.
     */
    int su = 0;
    /**
     * True while a load-more request is pending.
     */
    boolean loadingMore = false;
    /**
     * Starts at -1 so the first filter selection always loads; onItems skips reloading when the
     * same index comes again.
     */
    int chooseP = -1;//记录选中item
    /**
     * Process type chosen in the filter; its P_ID drives every list request after the first.
     */
    ProcessDetailBean beans;//记录item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_wait_super);
        ButterKnife.bind(this);
        //腾讯
        tencentEvent("PageView", "待办流程");
        try {
            // Read before initView, which hands pid to the filter fragment.
            pid = getIntent().getIntExtra("s_ids", 0);
            new ProcessListPresenter(this);
            setTitle(getStrings(R.string.title_process_wait));
            setRightTitle("批量审批");
            // Registered here and unregistered in onDestroy, so the activity receives
            // ProcessEventBus posts, including the one it posts itself after batch approval.
            EventBus.getDefault().register(this);
            initView();
            setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The right title text doubles as the batch-mode state: entering shows
                    // checkboxes and the bottom bar, leaving hides both.
                    if (getRightTextView().getText().toString().equals("批量审批")) {
                        setRightTitle("取消");
                        mWaitListAdapter.changeState(true);
                        ll_bottom.setVisibility(View.VISIBLE);
                        //FireBase
                        logEventFireBaseNormal("按钮点击事件", "待办流程", "批量审批", "取消");
                        tencentEvent("ButtonClick", "待办流程-批量审批", "取消");
                    } else {
                        setRightTitle("批量审批");
                        //FireBase
                        logEventFireBaseNormal("按钮点击事件", "待办流程", "批量审批", "批量审批");
                        tencentEvent("ButtonClick", "待办流程-批量审批", "批量审批");
                        //结束
                        ll_bottom.setVisibility(View.GONE);
                        mWaitListAdapter.changeState(false);
                    }
                }
            });
            //打开菜单
            float h = ScreenUtils.getScreenHeight(this);
            float w = ScreenUtils.getScreenWidth(this);
            float divide = h / w;
            // Only screens taller than 16:9 get the toolbar view that opens the filter drawer;
            // 2160 by 1080 gives 2.0 and passes, while 1920 by 1080 gives about 1.778 and does
            // not.
            if (divide > 1.77777777777778f) {
                mToolbar.getLv_d_O().setVisibility(View.VISIBLE);
                mToolbar.getLv_d_O().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawerLayout.openDrawer(Gravity.START);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // The tag holds the select-all state as a Boolean that onClick and getMenuListComplete
        // cast back, so it must be set before either runs.
        tv_check_all.setTag(false);//默认未全选
        //drawableleft  选中
        drawableLeft_s = getResources().getDrawable(R.drawable.ic_process_check_s);
        //drawableleft  不选中
        drawableLeft_n = getResources().getDrawable(R.drawable.ic_process_check_n);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.blue_11bbf6, R.color.gray, R.color.green_200);
        // The filter fragment fills the drawer's content container and reports taps back to this
        // activity through onItems.
        fragment = new ProcessFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        fragment.setArguments(bundle);
        fragment.setItemOnClicks(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.mLayoutContentLift, fragment).commit();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        setEmptyText(getStrings(R.string.empty_process));
        mRecyclerView.setHasFixedSize(false);
        mWaitListAdapter = new WaitListDBAdapter(this, infos,
                new WaitListDBAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(ProcessWaitListBean.InfoBean.DataBean item, String wfId, boolean isBall, int p) {
                        // Position 0 sets isGone, which makes goToWebView send an empty pid in the
                        // url.
                        boolean isGone = false;
                        if (p == 0) {
                            isGone = true;
                        }
                        goToWebView(item, wfId, isBall, 1, isGone);
                        try {
                            // beans may still be null here; the exception is caught after the form
                            // has already opened, so only the analytics calls are lost.
                            logEventFireBaseNormal("列表点击事件", "待办流程", beans.P_NAME, item.P_NAME);
                            tencentEvent("ItemClick", "待办流程", beans.P_NAME);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemChecked() {
                        try {
                            // After each checkbox change, colors the approve button active only
                            // with at least one checked row, and shows the select-all icon as on
                            // only when the checked count equals the checkable count; 3 checked of
                            // 3 rows with BATCH_STATE "1" turns it on.
                            int count = getWFIDSIZE();
                            tv_choose_count.setText(count > 0 ? ("" + getWFIDSIZE()) : "0");
                            if (getWFIDSIZE() > 0) {
                                btn_all.setBackgroundColor(getResources().getColor(R.color.theme_color));
                            } else {
                                btn_all.setBackgroundColor(getResources().getColor(R.color.gray_30));
                            }
                            int c = Integer.parseInt(tv_choose_count.getText().toString());
                            if (c != getCanCheckedCount()) {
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
                // Refresh restarts at page 1 and clears the select-all tag, icon and count, since
                // page 1 replaces the whole list.
                mSwipeRefreshLayout.setRefreshing(true);
                if (mListPresenter != null) {
                    page = 1;
                    tv_check_all.setTag(false);
                    checkedAll(false);
                    tv_choose_count.setText("0");
                    mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                }
            }
        });
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (mListPresenter != null) {
                    // The page advances before the request; processFailure undoes it if the
                    // request fails while loadingMore is set.
                    page++;
                    loadingMore = true;
                    mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                }
            }
        });
        // UID must be loaded before showDialog, which checks the stored guide record against it.
        getAdminAuth();
        //弹出
        showDialog();
        // The list stays hidden behind the empty view until the first non-empty page arrives.
        showEmptyView();
        mSwipeRefreshLayout.setVisibility(View.GONE);
    }

    /**
     * Set when the guide is shown, so the next onItems opens the drawer once instead of closing
     * it.
     */
    boolean openDrawered = false;

    private void showDialog() {
        try {
            // Stored JSON under PROCESS_DB_SCROLL_DIALOG lists the uids that have seen the guide.
            // With nothing stored, the guide is shown and a list holding this UID is saved;
            // otherwise the method returns when UID is listed, else saves a list holding this UID
            // and shows the guide.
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
                if (we != null && we.weeklys != null) {
                    for (int i = 0; i < we.weeklys.size(); i++) {
                        if (UID.equals(we.weeklys.get(i).uid)) {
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
     * Guide dialog that back and outside touches cannot close; only its cancel view dismisses it,
     * also closing the drawer.
     */
    public void showTipToastDialog() {
        logEventFireBaseNormal("页面浏览", "待办流程引导", "显示引导");
        tencentEvent("PageGuide", "待办流程", "显示引导");
        openDrawered = true;
        final AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCancelable(false);
        d.setCanceledOnTouchOutside(false);
        d.show();
        // The background and layout are applied after show so they replace the content the
        // AlertDialog installs when shown.
        d.getWindow().setBackgroundDrawableResource(R.color.transparent);
        d.setContentView(R.layout.dialog_process_db_toast);
        TextView tv_cancel = (TextView) d.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                drawerLayout.closeDrawer(Gravity.START);
                logEventFireBaseNormal("按钮点击事件", "待办流程引导", "隐藏引导");
                tencentEvent("ButtonClick", "待办流程引导", "隐藏引导");
            }
        });

    }

    /**
     * Leaves UID empty when no login info is stored or it cannot be parsed.
     */
    private void getAdminAuth() {
        //获取用户 uid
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


    @OnClick({R.id.btn_all, R.id.tv_check_all})
    public void onClick(View v) {
        try {
            // Views are matched by identity against the bound fields, since both share this
            // handler.
            if (v == btn_all) {
                int m = mWaitListAdapter.getDatas().size();
                if (m > 0) {
                    // An empty joined id string means nothing is checked, so no confirmation is
                    // shown.
                    if (getWFID(0).length() < 1) {
                        return;
                    }
                    //FireBase
                    logEventFireBaseNormal("按钮点击事件", "待办流程", "批量同意", "点击批量同意");
                    tencentEvent("ButtonClick", "待办流程-批量同意", "点击批量同意");
                    //结束
                    showTipDialog();
                }
            } else if (v == tv_check_all) {
                // Flips the stored select-all state, applies it to every row with BATCH_STATE "1",
                // then refreshes the icon, count and button color.
                boolean ch = (boolean) tv_check_all.getTag();
                tv_check_all.setTag(!ch);
                setCheckedAll(!ch);
                checkedAll(!ch);
                int count = getWFIDSIZE();
                tv_choose_count.setText(count > 0 ? ("" + getWFIDSIZE()) : "0");
                if (getWFIDSIZE() > 0) {
                    btn_all.setBackgroundColor(getResources().getColor(R.color.theme_color));
                } else {
                    btn_all.setBackgroundColor(getResources().getColor(R.color.gray_30));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Changes only the select-all icon; neither the rows nor the tag are touched.
     */
    private void checkedAll(boolean c) {
        if (c) {
            //全选
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(drawableLeft_s, null, null, null);
        } else {
            //非全选
            tv_check_all.setCompoundDrawablesWithIntrinsicBounds(drawableLeft_n, null, null, null);
        }
    }

    /**
     * Rows whose BATCH_STATE is not "1" keep their checked flag, so select-all only affects
     * batch-approvable rows.
     */
    private void setCheckedAll(boolean all) {
        try {
            if (mWaitListAdapter != null && mWaitListAdapter.getDatas() != null && mWaitListAdapter.getDatas().size() > 0) {
                for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                    if ("1".equals(mWaitListAdapter.getDatas().get(i).BATCH_STATE)) {
                        mWaitListAdapter.getDatas().get(i).isChecked = all;
                    }
                }
                mWaitListAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts batch-approvable rows; 0 when the adapter or its data is absent.
     */
    private int getCanCheckedCount() {
        int count = 0;
        try {
            if (mWaitListAdapter != null && mWaitListAdapter.getDatas() != null && mWaitListAdapter.getDatas().size() > 0) {
                for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                    if ("1".equals(mWaitListAdapter.getDatas().get(i).BATCH_STATE)) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Joins the WF_IDs of checked rows from index less to the end with commas and drops the
     * trailing comma; checked ids a and b give "a,b". Returns an empty string when less is past
     * the end or nothing is checked.
     */
    private String getWFID(int less) {
        String s = "";
        try {
            boolean hasData = false;
            StringBuffer buffer = new StringBuffer();
            if (less >= mWaitListAdapter.getDatas().size()) {
                return s;
            }
            for (int i = less; i < mWaitListAdapter.getDatas().size(); i++) {
                if (mWaitListAdapter.getDatas().get(i).isChecked) {
                    buffer.append(mWaitListAdapter.getDatas().get(i).WF_ID + ",");
                    hasData = true;
                }
            }
            s = buffer.toString();
            if (hasData) {
                s = s.substring(0, s.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Counts checked rows across the whole list, whatever their BATCH_STATE.
     */
    private int getWFIDSIZE() {
        int size = 0;
        try {
            for (int i = 0; i < mWaitListAdapter.getDatas().size(); i++) {
                if (mWaitListAdapter.getDatas().get(i).isChecked) {
                    size += 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * The positive button collects the checked ids when clicked, not when the dialog opened.
     */
    public void showTipDialog() {
        AlertDialog d = new AlertDialog.Builder(this).create();
        d.setCancelable(true);
        d.setCanceledOnTouchOutside(false);
        d.setMessage("您确定要全部同意这些流程?");
        d.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (mListPresenter != null) {
                        // Submission starts at offset 0; processSumbitList continues from su after
                        // each success.
                        String wfid = getWFID(0);
                        if (TextUtils.isEmpty(wfid)) {
                            showToast("获取参数失败");
                            return;
                        }
                        if (getWFIDSIZE() > 10) {
                        }
                        //FireBase
                        logEventFireBaseNormal("按钮点击事件", "待办流程", "批量同意", "确定");
                        tencentEvent("ButtonClick", "待办流程-点击批量同意", "确定");
                        //结束
                        mListPresenter.todoProcessMenuList(wfid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        d.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //FireBase
                logEventFireBaseNormal("按钮点击事件", "待办流程", "批量同意", "取消");
                tencentEvent("ButtonClick", "待办流程-点击批量同意", "取消");
                //结束
                dialog.dismiss();
            }
        });
        d.show();
    }

    private void goToWebView(ProcessWaitListBean.InfoBean.DataBean item, String last_wfid, boolean isBall, int type, boolean isGone) {
        try {
            if (item != null) {
                final String wfid = item.getWF_ID();
                final String token = UserSharedPreferences.getString("csrf_token", "");
                String mNode_id = item.getLAST_NODE_ID();//节点
                String mPId = item.getP_ID();//流程类型 id
                if (isGone) {
                    mPId = "";
                }
                if ("todo".equals(item.WF_TYPE)) {
                    mFormAction = "workflow/handle/todo";
                } else if ("done".equals(item.WF_TYPE)) {
                    mFormAction = "workflow/handle/done";
                } else {
                    mFormAction = "workflow/handle/my";
                }
                // Kept in a field so getAPPNewUrl can fall back to it.
                msgWbUrl = "https://oa.corp.example/mobile/" + mNode_id + ".html?wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
                // A row without a WF_ID opens the empty-page activity instead of the form.
                if (TextUtils.isEmpty(wfid)) {
                    MessageWebViewEmptyActivity.showClass(this);
                    return;
                } else {
                    // Saved for getAPPNewUrl, which reopens the form for this row.
                    itemKeep = item;
                    isBallKeep = isBall;
                    String pid = "";
                    if (beans != null) {
                        pid = String.valueOf(beans.P_ID);
                    }
                    MessageWebViewActivity.showClassWithPID(this, msgWbUrl, item.getP_NAME(), wfid, mFormAction, isBall, pid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getAPPNewUrl(ProcessNewBean data) {
        //获取新链接
        try {
            String pid = "";
            if (beans != null) {
                pid = String.valueOf(beans.P_ID);
            }
            // Uses the returned url with the pid appended only when the response succeeded, its
            // wf_type is "new" and the url is non-empty; otherwise reopens the url built in
            // goToWebView. itemKeep must already be set by goToWebView.
            if (data != null && data.isSuccess() && data.info != null && "new".equals(data.info.wf_type) && !TextUtils.isEmpty(data.info.url)) {
                MessageWebViewActivity.showClassWithPID(this, data.info.url + "&pid=" + pid, itemKeep.getP_NAME(), itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            } else {
                MessageWebViewActivity.showClassWithPID(this, msgWbUrl, itemKeep.getP_NAME(), itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        mListPresenter = presenter;
    }

    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
        try {
            // Both loading indicators stop before the result is checked, so an empty or failed
            // page still ends the spinners.
            loadingMore = false;
            mRecyclerView.completeLoadMore();
            mSwipeRefreshLayout.setRefreshing(false);
            if (data == null || data.getInfo() == null || data.getInfo().getData() == null || data.getInfo().getData().size() <= 0) {
                // An empty first page shows the empty view; an empty later page leaves the current
                // list as it is.
                if (page == 1) {
                    showEmptyView();
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                dismissEmptyView();
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                // Page 1 replaces the list and resets the select-all icon; later pages append.
                if (page == 1) {
                    infos.clear();
                    // 清除操作
                    checkedAll(false);
                }
                infos.addAll(data.getInfo().getData());
                mWaitListAdapter.notifyDataSetChanged();
                if (page > 1) {//如果是全选时候的加载
                    // After a load-more while select-all is on in batch mode, new batch-approvable
                    // rows are checked as well and the count and button refresh; 10 checked rows
                    // plus 5 new approvable ones show 15.
                    boolean isCheck = (boolean) tv_check_all.getTag();
                    if (isCheck && ll_bottom.getVisibility() == View.VISIBLE) {
                        setCheckedAll(true);
                        int count = getWFIDSIZE();
                        tv_choose_count.setText(count > 0 ? ("" + getWFIDSIZE()) : "0");
                        if (getWFIDSIZE() > 0) {
                            btn_all.setBackgroundColor(getResources().getColor(R.color.theme_color));
                        } else {
                            btn_all.setBackgroundColor(getResources().getColor(R.color.gray_30));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getReadListComplete(ReadProcessListBean data) {

    }

    //左侧选中指示条
    private void setChooseShow(int p) {
        // Rebuilds the left indicator strip with one bar per filter item, colored only at index p;
        // nothing changes when the fragment reports no items.
        try {
            int count = fragment.getItemSize();
            if (count > 0) {
                ll_choose_show.removeAllViews();
                for (int i = 0; i < count; i++) {
                    ll_choose_show.addView(addTextView(p == i ? true : false));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TextView addTextView(boolean choose) {
        TextView t = new TextView(this);
        // Each bar is 6dp wide and 50dp tall, converted to pixels for this screen.
        t.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dip2px(this, 6), ScreenUtils.dip2px(this, 50)));
        if (choose) {
            t.setBackgroundColor(getResources().getColor(R.color.theme_color));
        }
        return t;
    }

    @Override
    public void onItems(ProcessDetailBean itemBean, int p) {
        try {
            // The first call after the guide was shown opens the drawer and clears the flag; later
            // calls close it.
            if (openDrawered) {
                openDrawered = false;
                drawerLayout.openDrawer(Gravity.START);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
            // Choosing the item already shown only closes the drawer and keeps the list and
            // selection.
            if (chooseP == p) {//不重新加载
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                // A new process type leaves batch mode and clears all selection state before page
                // 1 loads for it.
                tv_check_all.setTag(false);
                checkedAll(false);
                tv_choose_count.setText("0");
                setRightTitle("批量审批");
                ll_bottom.setVisibility(View.GONE);
                mWaitListAdapter.changeState(false);
                setChooseShow(p);
                chooseP = p;
                if (mListPresenter != null) {
                    // beans is set only when a presenter exists, and from then on supplies P_ID
                    // for refresh, load-more and reloads.
                    beans = itemBean;
                    page = 1;
                    mListPresenter.getProcessList(page, String.valueOf(itemBean.P_ID), "", 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles each batch response; on success it may send a further batch and return before any UI
     * reset.
     */
    @Override
    public void processSumbitList(ProcessSumbitBean bean) {
        try {
            if (bean == null) {
                showToast("批量审批失败");
            } else if (!bean.isSuccess()) {
                showToast(bean.info);
            } else {
                try {
                    //循环提交
                    if (mListPresenter != null) {
                        // With 25 rows, the first success sets su to 10, and another request goes
                        // out only if some row from index 10 on is checked.
                        su += 10;
                        String wfid = getWFID(su);
                        if (!TextUtils.isEmpty(wfid)) {
                            mListPresenter.todoProcessMenuList(wfid);
                            return;
                        } else {
                            su = 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                showToast("批量审批成功");
                setRightTitle("批量审批");
                ll_bottom.setVisibility(View.GONE);
                mWaitListAdapter.changeState(false);
                tv_check_all.setTag(false);
                checkedAll(false);
                tv_choose_count.setText("0");
                // When every row is checked and the fragment has more than one item, only the
                // fragment refreshes; with one item the list reloads too, and when not every row
                // is checked only the list reloads.
                if (mWaitListAdapter.getDatas().size() == getWFIDSIZE()) {
                    if (fragment.getDataCount() > 1) {
                        fragment.updateData();
                    } else {
                        if (mListPresenter != null) {
                            page = 1;
                            mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                        }
                        fragment.updateData();
                    }
                } else {
                    if (mListPresenter != null) {
                        page = 1;
                        mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
                    }
                }
                // Posts opt 99, which onEventMainThread here also receives while the activity is
                // registered.
                EventBus.getDefault().post(new ProcessEventBus(99));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message and stops refreshing; only a failed load-more steps the page back, never
     * below 1, and ends the load-more footer.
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
        // Clears the bound views and stops event delivery to the destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // With at most one row left, the empty view appears at once; then page 1 of the current
        // type reloads and the filter fragment refreshes.
        if (event.opt == 99) {
            if (mWaitListAdapter.getDatas().size() <= 1) {
                showEmptyView();
                mSwipeRefreshLayout.setVisibility(View.GONE);
            }
            if (mListPresenter != null) {
                page = 1;
                checkedAll(false);
                tv_choose_count.setText("0");
                mListPresenter.getProcessList(page, String.valueOf(beans.P_ID), "", 1);
            }
            fragment.updateData();
        }
    }

}
