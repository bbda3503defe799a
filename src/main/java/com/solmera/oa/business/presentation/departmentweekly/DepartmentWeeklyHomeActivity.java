/*
 * Shows the department weekly report home as an expandable list of report periods, each group
 * holding its members' reports, plus actions for managers. onCreate binds views, registers on
 * EventBus, creates the presenter, reads the manager flag from stored login info, builds the list
 * and then requests the data. getWeeklyHomeList refills the info list that the adapter shares. The
 * lock, remind and email rows confirm through a dialog and call the presenter with the first
 * group's period_id. A successful lock, or a WeeklyEventBus event with opt 1, reloads the list.
 * Only one group is expanded at a time, and mPosition tracks which one.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.recruit.WeeklyDetailRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyHomeRsponseBean;
import com.solmera.data.model.bean.recruit.WeeklyUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.data.model.bean.recruit.bean.WeeklyReportBean;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WorkReport;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：
 * 部门周报主页
 *
 */

public class DepartmentWeeklyHomeActivity extends KnBaseActivity implements DepartmentWeeklyContract.View {

    @Bind(R.id.mExpandListView)
    ExpandableListView mExpandListView;
    @Bind(R.id.ll_locked)
    LinearLayout ll_locked;
    @Bind(R.id.ll_toast)
    LinearLayout ll_toast;
    @Bind(R.id.ll_email)
    LinearLayout ll_email;

    @Bind(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * The adapter keeps a reference to the info list, so the list is changed in place with clear
     * and addAll rather than being replaced.
     */
    private DepartmentMenuWeeklyAdapter adapter;
    private List<WeeklyInfoBean> info = new ArrayList<>();
    /**
     * Static uid of the logged-in user. It is compared with each report's uid to decide whether a
     * tapped report opens the edit screen.
     */
    public static String sNowUid = "";
    /**
     * True only when the stored user's dep_work_report has is_manager == 1. It decides whether
     * every group gets a header row.
     */
    boolean isAuth = false;

    private DepartmentWeeklyContract.Presenter mPresenter;
    /**
     * Index of the single expanded group, or -1 when none is expanded.
     */
    private int mPosition = 0;//默认第一组展开

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_home);
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive reload events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        setTitle("部门周报");

        // The instance is not kept here. mPresenter is filled only through setPresenter, which is
        // why every call checks it for null.
        new DepartmentWeeklyPresenter(this);
        // This must run after ButterKnife.bind because it changes ll_bottom's visibility.
        getAdminAuth();
        // The adapter has to exist before getWeeklyList so that incoming data has a list to
        // refresh.
        initView();

        if (mPresenter != null) {
            mPresenter.getWeeklyList();
        }
    }

    /**
     * Parses the stored login JSON into User_info and records the uid. A manager gets the bottom
     * action bar and a right title that opens the add-user screen. A user with a work-report entry
     * who is not a manager has the bar hidden. If any step is null, isAuth stays false and
     * ll_bottom is left as it was. Exceptions are only logged.
     */
    private void getAdminAuth() {
        try {
            String userObj = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userObj)) {
                User_info userInfo = GsonSingle.stringToObject(userObj, User_info.class);
                if (userInfo != null) {
                    sNowUid = userInfo.uid;
                    if (userInfo.special_priv != null) {
                        WorkReport reports = userInfo.special_priv.dep_work_report;
                        if (reports != null) {
                            if (reports.is_manager == 1) {
                                isAuth = true;
                                ll_bottom.setVisibility(View.VISIBLE);
                                setRightTitle(getStrings(R.string.title_weekly_right));
                                setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(DepartmentWeeklyHomeActivity.this, DepartmentWeeklyAddUserActivity.class));
                                    }
                                });
                            } else {
                                ll_bottom.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // 1. 禁用掉系统默认的图标
        mExpandListView.setGroupIndicator(null);
        // The child index includes the header row when one exists. For reports [header, A, B],
        // tapping A gives childPosition 1, and that index is passed as "s_ids" together with the
        // whole group bean.
        adapter = new DepartmentMenuWeeklyAdapter(this, info, new DepartmentMenuWeeklyAdapter.OnItemClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {
                try {
                    // Both indexes are bounds-checked before reading, so a click on a stale
                    // position does nothing.
                    if (info.size() > groupPosition && info.get(groupPosition).reports != null && info.get(groupPosition).reports.size() > childPosition) {
                        WeeklyInfoBean bean = info.get(groupPosition);
                        Intent intent = new Intent();
                        intent.putExtra("bean", bean);
                        intent.putExtra("s_ids", childPosition);
                        // A report opens the editable screen only when all three hold: it belongs
                        // to the current user, is_submitted is 0 and the period's is_locked is 0.
                        // Any other report opens the read-only detail screen.
                        if (sNowUid.equals(bean.reports.get(childPosition).uid) && bean.reports.get(childPosition).is_submitted == 0 && bean.is_locked == 0)
                            //如果是自己并未提交可填写界面
                            intent.setClass(DepartmentWeeklyHomeActivity.this, DepartmentWeeklyAddUpActivity.class);
                        else
                            intent.setClass(DepartmentWeeklyHomeActivity.this, DepartmentWeeklyScrollDetailActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mExpandListView.setAdapter(adapter);
        mExpandListView.expandGroup(mPosition);
        // 注册二级列表点击事件
        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Traced example: with mPosition 0, tapping group 2 collapses 0, expands 2 and sets
            // mPosition to 2. Tapping 2 again collapses it and sets -1. The next tap on any group
            // then only expands that group.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                if (mPosition == -1) {
                    // 当前没有展开项 , 展开当前点击的组索引
                    mExpandListView.expandGroup(groupPosition);
                    mPosition = groupPosition;
                    mExpandListView.setSelectedGroup(groupPosition);

                } else if (mPosition == groupPosition) {
                    // 如果点击的是已经展开的组
                    mExpandListView.collapseGroup(mPosition);
                    mPosition = -1;

                } else {
                    // 先让之前展开的组, 收回去 . 再展开当前点击的组
                    mExpandListView.collapseGroup(mPosition);
                    mExpandListView.expandGroup(groupPosition);
                    mExpandListView.setSelectedGroup(groupPosition);
                    mPosition = groupPosition;
                }

                // Returning true suppresses the default toggle, so this handler alone changes
                // which group is expanded.
                return true; // 返回true, 自己维护点击事件, 重写展开\回收 动作
            }
        });
    }


    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {
        try {
            WeeklyHomeRsponseBean.Data info1 = data.info;
            if (info1 != null && info1.report_list != null && info1.report_list.size() > 0) {
                info.clear();
                for (int i = 0; i < info1.report_list.size(); i++) {
                    WeeklyInfoBean infoBean = info1.report_list.get(i);
                    // A group without reports still gets its header row.
                    if (infoBean.reports == null) infoBean.reports = new ArrayList<>();
                    if (isAuth || !TextUtils.isEmpty(infoBean.key_issues))
                        info1.report_list.get(i).reports.add(0, new WeeklyReportBean(true));
                }
                // The same bean objects, now with their headers, are added to the adapter's list.
                info.addAll(info1.report_list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This screen does nothing with these shared contract callbacks.
     */
    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data, boolean lastWeek) {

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
        if (success)
            showToast("发送成功");
        else
            showToast("发送失败");
    }

    @Override
    public void sendLocked(boolean success) {
        if (success) {
            showToast("锁定成功");
            if (mPresenter != null) {
                mPresenter.getWeeklyList();
            }
        } else
            showToast("当前周不可重复生成周报!");
    }

    @Override
    public void sendIssues(String issues) {

    }

    @Override
    public void addUser(boolean success) {

    }

    @Override
    public void setPresenter(DepartmentWeeklyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Maps each row to a dialog mode: lock is 1, remind is 0 and email is 2.
     */
    @OnClick({R.id.ll_locked, R.id.ll_toast, R.id.ll_email})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.ll_locked:
                    showTipDialog("确认是否锁定当前周期？(此操作不可撤销)", 1);
                    break;
                case R.id.ll_toast:
                    showTipDialog("确认是否发送提醒？", 0);
                    break;
                case R.id.ll_email:
                    showTipDialog("确认是否发送提醒？", 2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any mode other than 0 or 1 sends email. The dialog can be closed with Back but not by
     * touching outside it. Every action uses the period_id of the first group. If the list is
     * empty, info.get(0) throws, the catch only logs it, and nothing is sent.
     */
    public void showTipDialog(String content, final int locked) {

        final AlertDialog deleteDevicesDG = new AlertDialog.Builder(this).create();
        deleteDevicesDG.setCancelable(true);
        deleteDevicesDG.setCanceledOnTouchOutside(false);
        deleteDevicesDG.setMessage(content);

        deleteDevicesDG.setButton(DialogInterface.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (mPresenter != null && info != null) {
                        if (locked == 1) {
                            mPresenter.sendLocked(info.get(0).period_id);
                        } else if (locked == 0) {
                            mPresenter.sendNotice(info.get(0).period_id);
                        } else {
                            mPresenter.sendEmail(info.get(0).period_id);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        deleteDevicesDG.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        deleteDevicesDG.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Only opt 1 triggers a reload, and other values are ignored. The
     * issues detail screen posts opt 1 after a successful save.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeeklyEventBus event) {
        if (event.opt == 1) {
            if (mPresenter != null) {
                mPresenter.getWeeklyList();
            }
        }
    }
}
