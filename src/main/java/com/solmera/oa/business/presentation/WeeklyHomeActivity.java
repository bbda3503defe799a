/*
 * Shows the weekly-report periods as an accordion list and lets weekly-report managers lock the
 * current period or send reminders. onCreate reads the stored login user to set isAuth and
 * sNowUid, builds the adapter over the info list, then asks the presenter for data. The presenter
 * answers through the WeeklyContract.View callbacks, chiefly getWeeklyHomeList, which refills info
 * and refreshes the adapter. A bottom-bar click opens a confirm dialog whose choice becomes a
 * presenter call on the first period. A successful lock, or a WeeklyEventBus event with opt 1,
 * triggers a fresh fetch.
 */
package com.solmera.oa.business.presentation;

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
import com.solmera.data.model.model.Special_priv;
import com.solmera.data.model.model.User_info;
import com.solmera.data.model.model.WorkReport;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;
import com.solmera.oa.process.adapter.MenuWeeklyAdapter;
import com.solmera.oa.process.contract.WeeklyContract;
import com.solmera.oa.process.presenter.WeeklyPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeeklyHomeActivity extends KnBaseActivity implements WeeklyContract.View {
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
     * Assigned only in setPresenter, and every use is null-checked, so presenter calls are skipped
     * until setPresenter has run.
     */
    private WeeklyContract.Presenter mPresenter;
    /**
     * Handed to the adapter once in initView, then cleared and refilled in place so the adapter
     * keeps working on this same list.
     */
    private List<WeeklyInfoBean> info = new ArrayList<>();
    private MenuWeeklyAdapter adapter;
    /**
     * Static, so it outlives this screen; getAdminAuth overwrites it only when stored user info
     * parses, otherwise it keeps its earlier value. It is compared with each report's uid to
     * decide whether a row opens in the editor.
     */
    public static String sNowUid = "";// 当前登陆者的uid



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_home);
        ButterKnife.bind(this);

        // Subscribes to WeeklyEventBus refresh requests; onDestroy unregisters.
        EventBus.getDefault().register(this);

        setTitle("周报");
        new WeeklyPresenter(this);

        // Must follow ButterKnife.bind because it changes ll_bottom's visibility, and must come
        // before the list load because getWeeklyHomeList reads isAuth to decide where to insert
        // the key-issues row.
        getAdminAuth();
        // Creates the adapter before the fetch so that getWeeklyHomeList has an adapter to notify.
        initView();

        if (mPresenter != null) {
            mPresenter.getWeeklyList();
        }
    }
    /**
     * True only when work_report.is_manager is 1; it also makes every period get a key-issues row.
     */
    boolean isAuth=false;
    /**
     * Parses the cached login JSON into User_info, records its uid and unlocks manager features.
     * When special_priv or work_report is missing, ll_bottom keeps its layout visibility. A parse
     * exception is printed and leaves isAuth false.
     */
    private void getAdminAuth() {

        try {
            String userinfo = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userinfo)) {
                User_info user_info = GsonSingle.stringToObject(userinfo, User_info.class);
                if (user_info != null) {
                    sNowUid=user_info.uid;

                    Special_priv special_priv = user_info.special_priv;
                    if (special_priv != null) {
                        WorkReport work_report = special_priv.work_report;
                        if (work_report != null) {
                            if (work_report.is_manager==1) {//是否是周报管理员
                                isAuth = true;
                                // Managers get the bottom action bar and a title-bar button that
                                // opens WeeklyAddUserActivity.
                                ll_bottom.setVisibility(View.VISIBLE);

                                setRightTitle(getStrings(R.string.title_weekly_right));
                                setOnRightClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        startActivity(new Intent(WeeklyHomeActivity.this,WeeklyAddUserActivity.class));

                                    }
                                });






                            } else {
                                ll_bottom.setVisibility(View.GONE);
                            }

                        }

                    }


                }


            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Attaches the adapter to info and makes groups behave as an accordion, with at most one group
     * open and its index kept in mPosition.
     */
    private void initView() {
        mExpandListView.setGroupIndicator(null);
        adapter = new MenuWeeklyAdapter(this, info, new MenuWeeklyAdapter.OnItemClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition) {

                try {
                    // Checks both indexes against info and its reports list; an out-of-range or
                    // null case does nothing.
                    if (info.size() > groupPosition) {
                        if (info.get(groupPosition).reports != null) {
                            if (info.get(groupPosition).reports.size() > childPosition) {


                                WeeklyInfoBean bean = info.get(groupPosition);

                                Intent intent = new Intent();
                                intent.putExtra("bean", bean);
                                // childPosition counts the key-issues row at index 0 when one was
                                // inserted, so it indexes bean.reports directly.
                                intent.putExtra("s_ids", childPosition);

                                // Only the current user's own report that is unsubmitted
                                // (is_submitted 0) in an unlocked period (is_locked 0) opens the
                                // editor; any other row, including one with a null uid, opens the
                                // read-only detail.
                                if (sNowUid.equals(bean.reports.get(childPosition).uid) && bean.reports.get(childPosition).is_submitted==0&&bean.is_locked==0){
                                    intent.setClass(WeeklyHomeActivity.this, WeeklyAddUpActivity.class);
                                }else {
                                    intent.setClass(WeeklyHomeActivity.this, WeeklyScrollDetailActivity.class);
                                }
                                startActivity(intent);

                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mExpandListView.setAdapter(adapter);
        // mPosition starts at 0, so the first group is asked to open at once.
        mExpandListView.expandGroup(mPosition);

        mExpandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int childPosition, long id) {
                if (mPosition == -1) {
                    mExpandListView.expandGroup(childPosition);
                    mPosition = childPosition;
                    mExpandListView.setSelectedGroup(childPosition);

                } else if (mPosition == childPosition) {
                    mExpandListView.collapseGroup(mPosition);
                    mPosition = -1;

                } else {
                    mExpandListView.collapseGroup(mPosition);
                    mExpandListView.expandGroup(childPosition);
                    mExpandListView.setSelectedGroup(childPosition);
                    mPosition = childPosition;

                }
                // Returning true consumes the click, so the list's own expand or collapse does not
                // run as well.
                return true;
            }
        });
    }


    /**
     * Index of the open group, or -1 when none is open.
     */
    private int mPosition = 0;

    @Override
    public void getWeeklyHomeList(WeeklyHomeRsponseBean data) {
        try {
            WeeklyHomeRsponseBean.Data data1 = data.info;
            if (data1 != null) {

                // A null or empty report_list leaves the earlier contents on screen.
                if(data1.report_list!=null&& data1.report_list.size()>0) {

                    info.clear();
                    for (int i=0; i<data1.report_list.size(); i++) {
                        WeeklyInfoBean week_info = data1.report_list.get(i);
                        // A null reports list becomes empty so a key-issues row can still be
                        // inserted.
                        if (week_info.reports == null) week_info.reports = new ArrayList<>();
                        // 插入重点事项条目
                        if (isAuth){
                            // A WeeklyReportBean(true) at index 0 is the key-issues row. Managers
                            // get it in every period; others get it only where key_issues has
                            // text. Example: for a non-manager with two periods whose key_issues
                            // are "x" and empty, only the first gets the extra row.
                            data1.report_list.get(i).reports.add(0,new WeeklyReportBean(true));
                        }else {
                            if (!TextUtils.isEmpty(week_info.key_issues)) {
                                data1.report_list.get(i).reports.add(0,new WeeklyReportBean(true));
                            }
                        }

                    }

                    // The adapter was given this list, so refilling it and calling
                    // notifyDataSetChanged shows the new groups.
                    info.addAll(data1.report_list);

                    adapter.notifyDataSetChanged();

                }



            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getWeeklyUserList(WeeklyUserRsponseBean data) {

    }

    @Override
    public void processFailure(String msg) {
        // Presenter failures are only shown as a toast.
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
        if (success){
            showToast("发送成功");
        }else {
            showToast("发送失败");

        }
    }

    @Override
    public void sendIssues(String issues) {

    }


    @Override
    public void sendLocked(boolean success) {
        if (success){
            showToast("锁定成功");
            if (mPresenter != null) {

                mPresenter.getWeeklyList();
            }
        }else {
            showToast("当前周不可重复生成周报!");
        }
    }

    @Override
    public void getWeeklyDetail(WeeklyDetailRsponseBean data,boolean isPrevious) {

    }

    @Override
    public void setPresenter(WeeklyContract.Presenter presenter) {
        // This is the only assignment of mPresenter, so the calls in onCreate run only if it has
        // been called before them.
        mPresenter = presenter;
    }


    @OnClick({R.id.ll_email, R.id.ll_locked, R.id.ll_toast})
    public void onClick(View view) {
        try {

            switch (view.getId()) {
                case R.id.ll_email:
                    showTipDialog("确认是否发送提醒？", 2);
                    break;

                case R.id.ll_toast:
                    showTipDialog("确认是否发送提醒？", 0);
                    break;

                case R.id.ll_locked:
                    showTipDialog("确认是否锁定当前周期？(此操作不可撤销)", 1);
                    break;


            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * On confirm, type picks the presenter call: 1 locks, 0 sends a notice and any other value
     * sends email.
     */
    public void showTipDialog(String content, final int type) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Back dismisses the dialog; touching outside it does not.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);//设置点击屏幕不可消失


        dlg.setMessage(content);
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                try {

                    if (mPresenter != null && info != null) {

                        if (type == 1) {// 锁定
                            // All three actions use info.get(0).period_id, the first group. With
                            // an empty list get(0) throws, the exception is printed and nothing is
                            // sent.
                            mPresenter.sendLocked(info.get(0).period_id);
                        } else if (type == 0) {//发送提醒
                            mPresenter.sendNotice(info.get(0).period_id);
                        }else {
                            mPresenter.sendEmail(info.get(0).period_id);

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        dlg.show();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Removes the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeeklyEventBus event) {
        if (event.opt == 1) {
            if (mPresenter != null) {

                mPresenter.getWeeklyList();
            }
        }
    }
}
