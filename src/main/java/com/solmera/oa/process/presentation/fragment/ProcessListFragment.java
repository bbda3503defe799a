/*
 * Paged list of workflow processes filtered by the pid, tid and type arguments that newInstance
 * packs into a Bundle. A pull-to-refresh or a ProcessEventBus event restarts at page 1, and
 * load-more advances the page. getMenuListComplete replaces the shared list on page 1 and appends
 * to it on later pages, while processFailure steps the page back. Tapping an item opens a web view
 * whose form action depends on type. This fragment never creates a presenter itself, so one must
 * arrive through setWaitPresenter before the view is created for the first load to run.
 */
package com.solmera.oa.process.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSumbitBean;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.process.adapter.WaitListAdapter;
import com.solmera.oa.process.contract.ProcessListContract;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程Fragment
 */
public class ProcessListFragment extends KnBaseFragment implements ProcessListContract.WaitView {


    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SuperRecyclerView mRecyclerView;

    private ProcessListContract.Presenter mPresenter;

    private View rootView;
    private boolean isFirst = true;

    private WaitListAdapter mWaitListAdapter;
    private int page = 1;
    private List<ProcessWaitListBean.InfoBean.DataBean> info = new ArrayList<>();
    private String pid;
    private String tid;
    private int type;

    public ProcessListFragment() {
    }

    /**
     * Arguments travel in a Bundle, so the fragment can rebuild its filter from getArguments after
     * being recreated.
     */
    public static ProcessListFragment newInstance(String pid, String tid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("tid", tid);
        bundle.putInt("type", type);
        ProcessListFragment fragment = new ProcessListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and EventBus registration happen once. Later view recreations reuse rootView
        // and skip initView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_process_wait, container, false);
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }


    private void initView(View view) {
        // Missing arguments default to empty strings and type 0. Type 0 falls into the to-do
        // branch of goToWebView.
        pid = getArguments().getString("pid", "");
        tid = getArguments().getString("tid", "");
        type = getArguments().getInt("type", 0);
        setEmptyText(getStrings(R.string.empty_process));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.mRecyclerView);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter holds the same info list that getMenuListComplete mutates, so
        // notifyDataSetChanged is enough to show new pages.
        mWaitListAdapter = new WaitListAdapter(mActivity, info, new WaitListAdapter.onItemClickListener() {
            @Override
            public void onItemClick(ProcessWaitListBean.InfoBean.DataBean item, String wfId, boolean isBall) {
                goToWebView(item, wfId, isBall);
            }
        });
        mRecyclerView.setAdapter(mWaitListAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // A refresh always restarts paging, so getMenuListComplete clears the old
                    // rows.
                    page = 1;
                    mPresenter.getProcessList(page, pid, tid, type);
                }
            }
        });

        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, processFailure
                // moves it back so the same page is asked for again.
                page++;
                mPresenter.getProcessList(page, pid, tid, type);
            }
        });

        // The refresh spinner is shown only when a request is actually sent. getMenuListComplete
        // or processFailure then stops it.
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getProcessList(page, pid, tid, type);
        }

    }


    /**
     * Builds the detail page URL from the item's last node id, workflow id, the action path, the
     * stored token, the numeric pid and the tapped wfId, then opens it in MessageWebViewActivity.
     */
    private void goToWebView(ProcessWaitListBean.InfoBean.DataBean item, String last_wfid, boolean isBall) {
        try {
            if (item != null) {
                String wfid = item.getWF_ID();
                String token = UserSharedPreferences.getString("csrf_token", "");
                String mNode_id = item.getLAST_NODE_ID();
                String FormAction = "";
                // Type 3, 4 and 2 each get their own action path. Any other value, including the
                // default 0, uses the to-do path.
                if (type == 3) {// 已办
                    FormAction = "workflow/handle/done";
                } else if (type == 4) {//已阅读
                    FormAction = "workflow/handle/viewed";
                } else if (type == 2) {//我发起的
                    FormAction = "workflow/handle/my";
                } else {//待办理
                    FormAction = "workflow/handle/todo";
                }
                // A non-numeric P_ID throws here, and the catch below swallows it, so tapping such
                // an item opens nothing.
                int mPId = Integer.parseInt(item.getP_ID());
                String msgWbUrl = "https://oa.corp.example/mobile/" + mNode_id + ".html?wfid=" + wfid + "&formAction=" + FormAction + "&token=" + token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
                MessageWebViewActivity.showClassWithPID(this, msgWbUrl, item.getP_NAME(), wfid, FormAction, isBall, item.P_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重写接口ProcessListContract的Presenter的方法
     */
    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void getReadListComplete(ReadProcessListBean data) {

    }


    @Override
    public void processSumbitList(ProcessSumbitBean bean) {
    }

    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
        // Page 1 replaces the list and later pages append to it. A response without info or data
        // still refreshes the view and stops the loaders.
        if (page == 1) {
            info.clear();
        }
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            info.addAll(data.getInfo().getData());
        }
        mWaitListAdapter.notifyDataSetChanged();
        mRecyclerView.completeLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        // The empty view depends on the whole accumulated list, so an empty later page does not
        // hide rows that are already shown.
        if (info.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void getAPPNewUrl(ProcessNewBean data) {

    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
        mRecyclerView.completeLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: if loading page 3 fails, page goes back to 2, and the next load-more asks for
        // page 3 again. Page 1 is never decremented.
        if (page > 1) {
            page--;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters at fragment destruction because registration happens only once, when the
        // cached view is first inflated.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // Opt values 10, 11 and 12 each reload the list from the first page.
        switch (event.opt) {
            case 10:
            case 12:
            case 11:
                if (mPresenter != null) {
                    page = 1;
                    mPresenter.getProcessList(page, pid, tid, type);
                }
                break;
        }
    }

}
