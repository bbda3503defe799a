/*
 * Shows the "my" process category list in a RecyclerView and keeps one entry selected across
 * reloads. Each load goes through the presenter's getProcessHome("my", true), and the result
 * arrives in getListHome. That method marks one entry checked and reports it to the itemOnClicks
 * listener. It picks the entry whose P_ID matches the "pid" argument, or else the last tapped
 * position if the list size is unchanged, or else the first entry. The root view is inflated once
 * and reused, so the views and listeners are set up only on the first creation. Drawer callbacks
 * keep an open flag for isDrawerLayoutOpening.
 */
package com.solmera.oa.process.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.process.adapter.ProcessDBSuperAdapter;
import com.solmera.oa.process.contract.ProcessTotalContract;
import com.solmera.oa.process.presenter.ProcessTotalPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessMineFilterFragment extends KnBaseFragment implements
        ProcessTotalContract.View, DrawerLayout.DrawerListener {

    /**
     * Turns false once onCreateView reuses the cached rootView, so onViewCreated skips initView on
     * later creations.
     */
    private boolean isFirst = true;
    private ProcessTotalContract.Presenter mPresenter;
    private View rootView;
    TextView mTextRefresh;
    RecyclerView mRecyclerView;
    ProcessDBSuperAdapter adapter;
    /**
     * The P_ID to select, read from the arguments; the first successful load uses it and then
     * resets it to 0, so later reloads fall back to position.
     */
    int pid = 0;
    /**
     * Index of the last tapped item, or -1 if none; count is the size of the last loaded list and
     * tells whether that index still fits the same list.
     */
    int position = -1;
    int count = -1;
    boolean open = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and EventBus registration happen only when rootView is null, so each fragment
        // instance registers at most once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_process_mine_filter, container, false);
            EventBus.getDefault().register(this);
            new ProcessTotalPresenter(this);
        } else {
            isFirst = false;
        }
        // A view can have only one parent, so the cached rootView is detached from its previous
        // container before being returned to be attached again.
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

    public void updateData() {
        if (mPresenter != null) {
            mPresenter.getProcessHome("my", true);
        }
    }

    public int getDataCount() {
        return adapter != null ? adapter.getDatas().size() : 0;
    }

    private void initView(View view) {
        try {
            pid = getArguments().getInt("pid", 0);
            mTextRefresh = (TextView) view.findViewById(R.id.refresh_url);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycleview);
            LinearLayoutManager layoutManagers = new LinearLayoutManager(mActivity);
            layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManagers);

            adapter = new ProcessDBSuperAdapter(mActivity, new ArrayList<ProcessDetailBean>(), new ProcessDBSuperAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ProcessDetailBean itemBean, int position) {
                    try {
                        if (itemBean != null && itemOnClicks != null) {
                            mActivity.logEventFireBaseNormal("列表点击事件", "我的流程", "二级菜单", itemBean.P_NAME);
                            mActivity.tencentEvent("ItemClick", "我的流程-二级菜单", itemBean.P_NAME);
                            itemOnClicks.onItems(itemBean, position);
                            // Remembered so the next reload can restore this selection if the list
                            // size has not changed.
                            ProcessMineFilterFragment.this.position = position;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);
            // mPresenter stays null until setPresenter is called, so every request is guarded.
            if (mPresenter != null) {
                mPresenter.getProcessHome("my", true);
            }
            mTextRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.getProcessHome("my", true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDrawerLayoutOpening() {
        return open;
    }

    @Override
    public void getTotalComplete(ProcessCountBean data) {

    }

    /**
     * Returns 0 when the adapter or its data list is null or empty.
     */
    public int getItemSize() {
        return (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) ? adapter.getDatas().size() : 0;
    }

    @Override
    public void getListHome(ProcessHomeRsponseBean data) {
        try {
            // A null or empty response shows the refresh text in place of the list.
            if (data != null && data.info != null && data.info.size() > 0) {
                List<ProcessDetailBean> info = data.info;
                int choose = 0;
                // A nonzero pid takes precedence over the remembered position; for example, pid 7
                // with info[2].P_ID == 7 gives choose 2.
                if (pid != 0) {
                    choose = getChooseP(info);
                } else if (position >= 0) {
                    // For example, with count 5 and position 3, a new list of 5 selects index 3,
                    // while a list of 6 clears position and selects index 0.
                    if (info.size() != count) {
                        position = -1;
                    } else {
                        choose = position;
                    }
                }

                info.get(choose).isChecked = true;
                adapter.updateData(info);
                mTextRefresh.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                // The automatic selection goes to the listener through the same callback that a
                // tap uses.
                if (itemOnClicks != null) {
                    itemOnClicks.onItems(info.get(choose), choose);
                }
                // Clearing pid means it selects an entry only once; storing count lets the next
                // load compare sizes.
                pid = 0;
                count = info.size();
            } else {
                mTextRefresh.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search for the first entry whose P_ID equals pid; returns 0 when pid is 0, info is
     * null, or nothing matches.
     */
    private int getChooseP(List<ProcessDetailBean> info) {
        int choose;
        if (pid == 0) {
            choose = 0;
        } else {
            choose = 0;
            if (info == null) {
                return choose;
            }
            for (int i = 0; i < info.size(); i++) {
                if (info.get(i).P_ID == pid) {
                    choose = i;
                    break;
                }
            }
        }
        return choose;
    }

    @Override
    public void processFailure(String msg) {
        // On failure the list is hidden and the refresh text is shown so the user can tap it to
        // retry.
        showToast(msg);
        mTextRefresh.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ProcessTotalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in onCreateView.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Read through isDrawerLayoutOpening; onDrawerClosed clears it.
        open = true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        open = false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    /**
     * Receives the selected item and its index, both for taps and for the automatic selection
     * after each load.
     */
    public interface getItemOnClick {
        void onItems(ProcessDetailBean data, int postion);
    }

    getItemOnClick itemOnClicks;

    public void setItemOnClicks(getItemOnClick itemOnClicks) {
        this.itemOnClicks = itemOnClicks;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ProcessEventBus event) {
        if (event.opt == 10 || event.opt == 11) {
            if (mPresenter != null) {
            }
        }
    }
}
