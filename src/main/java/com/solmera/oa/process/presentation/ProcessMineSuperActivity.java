/*
 * Shows the user's own processes in two tabs, applications and approvals, each a paged
 * SuperRecyclerView with its own adapter, frame and page counter. Requests go out from onCreate,
 * from a tab switch while that tab's list is still empty, and from load-more. Each request first
 * records its tab in pendingApply, and getMenuListComplete or processFailure takes that record off
 * to learn which tab the reply belongs to. Tapping a row builds a mobile form URL and opens it in
 * a web view, keeping the row so getAPPNewUrl can reopen it with a URL from its reply. Every
 * presenter call is skipped while setWaitPresenter has not set mPresenter.
 */
package com.solmera.oa.process.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presentation.MessageWebViewEmptyActivity;
import com.solmera.oa.process.adapter.WaitListAdapter;
import com.solmera.oa.process.contract.ProcessContract;
import com.solmera.oa.process.contract.ProcessListContract;
import com.solmera.oa.process.presenter.ProcessListPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 我的流程
 */

public class ProcessMineSuperActivity extends KnBaseActivity implements ProcessListContract.WaitView {
    @Bind(R.id.rg_top_body)
    RadioGroup rg_top_body;
    @Bind(R.id.fl_apply)
    FrameLayout fl_apply;
    @Bind(R.id.fl_approval)
    FrameLayout fl_approval;
    @Bind(R.id.rb_top_one)
    RadioButton rb_top_one;
    @Bind(R.id.rb_top_two)
    RadioButton rb_top_two;
    @Bind(R.id.mRecyclerView2)
    SuperRecyclerView mRecyclerView2;
    @Bind(R.id.mRecyclerView1)
    SuperRecyclerView mRecyclerView1;
    /**
     * Adapters of the apply and approval lists; on a tab switch, getDatas().size() is read to
     * decide whether that tab still needs its first load.
     */
    WaitListAdapter apply;
    WaitListAdapter approval;
    String title;
    /**
     * Flag of the last row that opened the form; it is kept with itemKeep so that getAPPNewUrl can
     * pass the same flag on.
     */
    boolean isBallKeep;
    /**
     * Screen type codes handed to goToWebView; PROCESS_MINE_APPROVAL also serves as the list type
     * of approval requests.
     */
    public int PROCESS_MINE_APPLY = 6;
    public int PROCESS_MINE_APPROVAL = 7;
    /**
     * The last row opened with a non-empty WF_ID, read by getAPPNewUrl for its name, ids and pid.
     */
    ProcessWaitListBean.InfoBean.DataBean itemKeep;
    private ProcessListContract.Presenter mPresenter;
    /**
     * Set from the k_boolean extra; the k_name, s_ids and k_ids extras are read only when it is
     * true. p_id is sent with every list request and stays empty without a filter.
     */
    boolean filters = false;
    String type_id = "";
    String p_id = "";

    /**
     * Page counters, one per tab, starting at 1. They grow through load-more and go back one when
     * it fails. A value of 1 tells getMenuListComplete that the response is the first page.
     */
    int applyCount = 1;
    int approvalCount = 1;
    /**
     * The tab (true: apply) of each list request still on the way, in the order asked: a reply goes
     * to its own tab, whichever tab is checked when it comes.
     */
    private LinkedList<Boolean> pendingApply = new LinkedList<>();
    /**
     * Form action and URL of the last row opened through goToWebView; getAPPNewUrl falls back to
     * msgWbUrl when its reply has no usable URL.
     */
    String mFormAction = "";
    String msgWbUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_mine_super);
        // Views must be bound before initView registers listeners on them.
        ButterKnife.bind(this);
        // The presenter is created before the first request below, and that request goes out only
        // if setWaitPresenter has set mPresenter by then.
        new ProcessListPresenter(this);
        try {
            // Without the k_boolean extra, or with an empty k_name, the default title is used.
            filters = getIntent().getBooleanExtra("k_boolean", false);
            if (filters) {
                title = getIntent().getStringExtra("k_name");
                type_id = getIntent().getStringExtra("s_ids");
                p_id = getIntent().getStringExtra("k_ids");
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                } else {
                    setTitle(getStrings(R.string.title_process_mine));
                }
            } else {
                setTitle(getStrings(R.string.title_process_mine));
            }
            tencentEvent("PageView", "我的流程");//统计功能
            setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
            getRightImageView2().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(ProcessMineSuperActivity.this, ProcessSearchSuperActivity.class));
                    logEventFireBaseNormal("按钮点击事件", "我的流程", "搜索流程");//FireBase统计功能
                    tencentEvent("ButtonClick", "我的流程", "搜索流程");//统计功能
                }
            });
            initView();
            logEventFireBaseNormal("按钮点击事件", "我的流程", "我的申请");//FireBase统计功能
            tencentEvent("ButtonClick", "我的流程", "我的申请");//统计功能
            // The apply tab's loads pass PROCESS_ALREADY_LIST_NEW, not PROCESS_MINE_APPLY.
            if (mPresenter != null) {
                // The tab is queued before the call, so its entry is already in place even if the
                // reply comes back within getProcessList.
                pendingApply.add(true);
                mPresenter.getProcessList(applyCount, p_id, "", ProcessContract.PROCESS_ALREADY_LIST_NEW);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up the tab switch, then each list's layout, load-more listener and adapter; the tab
     * listener reads the adapters, which exist once this method returns.
     */
    private void initView() {
        rg_top_body.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.rb_top_one:
                        try {
                            logEventFireBaseNormal("按钮点击事件", "我的流程", "我的申请");//FireBase统计功能
                            tencentEvent("ButtonClick", "我的流程", "我的申请");//统计功能
                            fl_apply.setVisibility(View.VISIBLE);
                            fl_approval.setVisibility(View.GONE);
                            // A tab is loaded only while its adapter is empty, so switching back
                            // and forth does not fetch again; the request uses that tab's current
                            // page counter.
                            if (apply.getDatas().size() <= 0) {
                                if (mPresenter != null) {
                                    pendingApply.add(true);
                                    mPresenter.getProcessList(applyCount, p_id, "", ProcessContract.PROCESS_ALREADY_LIST_NEW);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_top_two:
                        try {
                            logEventFireBaseNormal("按钮点击事件", "我的流程", "我的审批");//FireBase统计功能
                            tencentEvent("ButtonClick", "我的流程", "我的审批");//统计功能
                            fl_apply.setVisibility(View.GONE);
                            fl_approval.setVisibility(View.VISIBLE);
                            if (approval.getDatas().size() <= 0) {
                                if (mPresenter != null) {
                                    pendingApply.add(false);
                                    mPresenter.getProcessList(approvalCount, p_id, "", PROCESS_MINE_APPROVAL);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager);
        mRecyclerView1.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The counter is raised before the request, so the page asked for is the next one:
                // after page 1 the call asks for 2. processFailure lowers it again if that request
                // fails.
                applyCount++;
                if (mPresenter != null) {
                    pendingApply.add(true);
                    mPresenter.getProcessList(applyCount, p_id, "", ProcessContract.PROCESS_ALREADY_LIST_NEW);
                }
            }
        });
        // Rows of this list open with PROCESS_MINE_APPLY, and rows of the approval list with
        // PROCESS_MINE_APPROVAL.
        apply = new WaitListAdapter(this, new ArrayList<>(), new WaitListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProcessWaitListBean.InfoBean.DataBean bean, String s, boolean b) {
                goToWebView(bean, s, b, PROCESS_MINE_APPLY);
                logEventFireBaseNormal("列表点击事件", "我的流程", "我的申请", bean.P_NAME);//FireBase统计功能
                tencentEvent("ItemClick", "我的流程" + "-" + "我的申请", bean.P_NAME);//统计功能
            }
        });
        mRecyclerView1.setAdapter(apply);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        mRecyclerView2.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                approvalCount++;
                if (mPresenter != null) {
                    pendingApply.add(false);
                    mPresenter.getProcessList(approvalCount, p_id, "", PROCESS_MINE_APPROVAL);
                }
            }
        });
        approval = new WaitListAdapter(this, new ArrayList<>(), new WaitListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProcessWaitListBean.InfoBean.DataBean bean, String s, boolean b) {
                goToWebView(bean, s, b, PROCESS_MINE_APPROVAL);
                logEventFireBaseNormal("列表点击事件", "我的流程", "我的审批", bean.P_NAME);//FireBase统计功能
                tencentEvent("ItemClick", "我的流程" + "-" + "我的审批", bean.P_NAME);//统计功能
            }
        });
        mRecyclerView2.setAdapter(approval);
    }

    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * The tab the reply now handled was asked for (true: apply); the checked tab if none is on record.
     */
    private boolean replyForApply() {
        return pendingApply.isEmpty() ? rb_top_one.isChecked() : pendingApply.poll();
    }

    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
        try {
            // The tab is taken from the queue first, before anything else in the try can throw, so
            // every reply uses up one entry even when handling it fails.
            boolean forApply = replyForApply();
            // Both lists end their load-more state, whichever tab the reply is for.
            mRecyclerView1.completeLoadMore();
            mRecyclerView2.completeLoadMore();
            if (data != null && data.getInfo() != null && data.getInfo().getData() != null && data.getInfo().getData().size() > 0) {
                if (forApply) {
                    // A counter of 1 marks the first page and passes true to updateData; later
                    // pages pass false. Example: after two load-mores on the apply tab, applyCount
                    // is 3, so that page goes in with false.
                    if (applyCount == 1) {
                        apply.updateData(data.getInfo().getData(), true);
                    } else {
                        apply.updateData(data.getInfo().getData(), false);
                    }
                } else {
                    if (approvalCount == 1) {
                        approval.updateData(data.getInfo().getData(), true);
                    } else {
                        approval.updateData(data.getInfo().getData(), false);
                    }
                }
            } else {
                // An empty or missing list hides the tab's frame and shows the empty view only on
                // the first page; an empty later page leaves both the list and its counter as they
                // are.
                if (forApply && applyCount == 1) {
                    fl_apply.setVisibility(View.GONE);
                    showEmptyView();
                } else if (!forApply && approvalCount == 1) {
                    fl_approval.setVisibility(View.GONE);
                    showEmptyView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getReadListComplete(ReadProcessListBean data) {

    }

    @Override
    public void processSumbitList(ProcessSumbitBean bean) {

    }

    private void goToWebView(ProcessWaitListBean.InfoBean.DataBean bean, String last_wfid, boolean ball, int type) {
        try {
            if (bean != null) {
                String wfid = bean.getWF_ID();
                String token = UserSharedPreferences.getString("csrf_token", "");

                String mNode_id = bean.getLAST_NODE_ID();
                int mPId = Integer.parseInt(bean.getP_ID());
                if ("todo".equals(bean.WF_TYPE)) {
                    mFormAction = "workflow/handle/todo";
                } else if ("done".equals(bean.WF_TYPE)) {
                    mFormAction = "workflow/handle/done";
                } else {
                    mFormAction = "workflow/handle/my";
                }
                msgWbUrl = "https://oa.example/mobile/" + mNode_id + ".html" + "?wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
                if (TextUtils.isEmpty(wfid)) {
                    MessageWebViewEmptyActivity.showClass(this);
                } else {
                    itemKeep = bean;
                    isBallKeep = ball;
                    MessageWebViewActivity.showClassWithPID(this, msgWbUrl, bean.getP_NAME(), wfid, mFormAction, ball, bean.P_ID);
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
            if (itemKeep != null) {
                pid = String.valueOf(itemKeep.P_ID);
            }
            if (data != null && data.isSuccess() && data.info != null && "new".equals(data.info.wf_type) && !TextUtils.isEmpty(data.info.url)) {
                MessageWebViewActivity.showClassWithPID(this, data.info.url + "&pid=" + pid, itemKeep.getP_NAME(), itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            } else {
                MessageWebViewActivity.showClassWithPID(this, msgWbUrl, itemKeep.getP_NAME(), itemKeep.getWF_ID(), mFormAction, isBallKeep, pid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back sets the result to -1, the value of Activity.RESULT_OK, before the default back
     * handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode就是按下的按键的编号
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(-1);
                break;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onDestroy() {
        // Views are unbound after super.onDestroy, which clears the fields bound in onCreate.
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Handles a failed list request. It uses up that request's queue entry as a reply would, hides
     * the frame of its tab and lowers the counter, but not below 1. Example: a load-more that
     * raised approvalCount to 3 fails, the count drops to 2, and the next load-more asks for page
     * 3 again.
     */
    @Override
    public void processFailure(String msg) {
        try {
            mRecyclerView1.completeLoadMore();
            mRecyclerView2.completeLoadMore();
            if (replyForApply()) {
                fl_apply.setVisibility(View.GONE);
                if (applyCount > 1) applyCount--;
            } else {
                fl_approval.setVisibility(View.GONE);
                if (approvalCount > 1) approvalCount--;
            }
            showEmptyView();
            showToast(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
