/*
 * Shows a paged list of read processes for the pid, tid and type passed in the arguments. Pages
 * come from the presenter's getProcessList(page, pid, tid, type). getReadListComplete adds them to
 * a list that the adapter also holds. A pull-to-refresh resets page to 1 so the response replaces
 * the list, and load-more increments page so the response is appended. processFailure moves page
 * back and stops both loading indicators. The root view is cached, so setup runs only on the first
 * creation.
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
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.process.adapter.ReadProcessAdapter;
import com.solmera.oa.process.contract.ProcessListContract;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProcessReadFragment extends KnBaseFragment implements ProcessListContract.WaitView {
    private ProcessListContract.Presenter mPresenter;
    private View rootView;
    private boolean isFirst = true;
    private SuperRecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ReadProcessAdapter mReadProcessAdapter;
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;
    private String pid;
    private String tid;
    private int type;
    /**
     * The same list instance is handed to the adapter, so changing it and calling
     * notifyDataSetChanged refreshes the rows.
     */
    private List<ReadProcessListBean.InfoBean.DataBean> info = new ArrayList<>();

    /**
     * initView reads these arguments, with "" and 0 as defaults when a key is missing.
     */
    public static ProcessReadFragment newInstance(String pid, String tid, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("pid", pid);
        bundle.putString("tid", tid);
        bundle.putInt("type", type);
        ProcessReadFragment fragment = new ProcessReadFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_process_wait, container, false);
        } else {
            isFirst = false;
        }
        // The cached view is detached from its old parent before it is returned, because a view
        // can have only one parent.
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
        pid = getArguments().getString("pid", "");
        tid = getArguments().getString("tid", "");
        type = getArguments().getInt("type", 0);
        // This text is shown by showEmptyView when the accumulated list is empty.
        setEmptyText(getStrings(R.string.empty_process));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_wait);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.recycleview);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mReadProcessAdapter = new ReadProcessAdapter(mActivity, info);
        mRecyclerView.setAdapter(mReadProcessAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Setting page back to 1 makes getReadListComplete clear the list instead of
                    // appending to it.
                    page = 1;
                    mPresenter.getProcessList(page, pid, tid, type);
                }
            }
        });
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; if it fails, processFailure steps it back, so
                // page 3 failing returns to 2 and the next load-more asks for 3 again.
                page++;
                mPresenter.getProcessList(page, pid, tid, type);
            }
        });

        // The first page loads with the refresh spinner shown.
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getProcessList(page, pid, tid, type);
        }
    }


    @Override
    public void setWaitPresenter(ProcessListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getMenuListComplete(ProcessWaitListBean data) {
    }

    @Override
    public void processSumbitList(ProcessSumbitBean bean) {

    }

    @Override
    public void getAPPNewUrl(ProcessNewBean data) {

    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
        // The page > 1 guard keeps page at 1 or above when a first-page request fails.
        if (page > 1) {
            page--;
        }
        mRecyclerView.completeLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void getReadListComplete(ReadProcessListBean data) {
        // Page 1 replaces the previous rows, while later pages append.
        if (page == 1) {
            info.clear();
        }
        // A response with no info or data appends nothing, but the loading indicators are still
        // stopped.
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            info.addAll(data.getInfo().getData());
        }
        mReadProcessAdapter.notifyDataSetChanged();
        mRecyclerView.completeLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
        // Emptiness is judged on the whole accumulated list, so an empty later page keeps the
        // existing rows visible.
        if (info.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }
}
