/*
 * Shows a paged list of GNListBean entries for the state passed to instance, with pull-to-refresh
 * and adapter-driven load-more. The layout, presenter and EventBus registration are created once
 * per fragment, and initView runs only on that first creation, so later view recreations keep the
 * existing list. The page field is advanced before each load-more request, rolled back on failure
 * and reset to 1 on refresh or an opt 1 event. processListComplete uses page to choose between
 * replacing and appending data. Requests also read type from the host activity, which must be a
 * GameNumActivity.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.GameNumHomeAdapter;
import com.solmera.oa.business.contract.GameNumListContract;
import com.solmera.oa.business.presentation.GameNumActivity;
import com.solmera.oa.business.presenter.GameNumListPresenter;
import com.solmera.oa.eventbus.GameNumEventBus;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameNumFragment extends KnBaseFragment implements GameNumListContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private GameNumListContract.Presenter mPresenter;

    /**
     * Cleared when onCreateView reuses the cached rootView, so the list is built and first
     * requested only once.
     */
    private boolean isFirst = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GameNumHomeAdapter adapter;
    private int page = 1;
    private String state;

    /**
     * Create the fragment through this method: initView reads the "state" argument and would fail
     * if the fragment had no arguments.
     */
    public static GameNumFragment instance(String state) {
        GameNumFragment fragment = new GameNumFragment();

        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        fragment.setArguments(bundle);

        return fragment;
    }

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game_num_list, container, false);
            EventBus.getDefault().register(this);
            // The presenter is not stored here; mPresenter comes only from setPresenter, and
            // requests are skipped while it is null.
            new GameNumListPresenter(this);

        } else {
            isFirst = false;
        }
        //缓存的Fragment 需要显示之前移除parent，避免出现The specified child already has a parentee.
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
        // state defaults to "" when the argument is absent.
        state = getArguments().getString("state", "");
        setEmptyText(getStrings(R.string.empty_game_num));
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new GameNumHomeAdapter();
        adapter.openLoadAnimation(1);
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Load-more is switched off while page 1 reloads, so scrolling cannot start a
                // second request during the refresh.
                adapter.setEnableLoadMore(false);
                if (mPresenter != null) {
                    mPresenter.getGameNumList(page, ((GameNumActivity) mActivity).type, state, false);
                }
            }
        });
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getGameNumList(page, ((GameNumActivity) mActivity).type, state, false);
        }

    }


    @Override
    public void setPresenter(GameNumListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void processListComplete(GNListBean data) {
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            // Page 1 replaces the adapter data, while later pages append and an empty later page
            // ends load-more. Null info or data leaves the adapter untouched.
            if (page == 1) {
                adapter.setNewData(data.getInfo().getData());
                adapter.loadMoreComplete();
            } else {
                if (data.getInfo().getData().size() > 0) {
                    adapter.addData(data.getInfo().getData());
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }
        // The empty view follows the total row count after the update, so an empty later page
        // keeps the earlier rows visible.
        if (adapter.getData().size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setEnabled(true);
        // A failed load-more undoes its increment and shows the retry state. For example, page 3
        // fails, page returns to 2, and the next load-more asks for 3 again.
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        } else {
            adapter.setEnableLoadMore(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled while a page loads and re-enabled in processListComplete or
        // processFailure. No request is made while a refresh is running; otherwise page 1 becomes
        // a request for 2.
        mSwipeRefreshLayout.setEnabled(false);
        if (mPresenter != null && !mSwipeRefreshLayout.isRefreshing()) {
            page++;
            mPresenter.getGameNumList(page, ((GameNumActivity) mActivity).type,state, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameNumEventBus event) {
        // opt 1 restarts at page 1 and shows the spinner; other values are ignored.
        if (event.opt == 1) {
            if (mPresenter != null) {
                page = 1;
                mSwipeRefreshLayout.setRefreshing(true);
                mPresenter.getGameNumList(page, ((GameNumActivity) mActivity).type,state, false);
            }
        }

    }
}
