/*
 * Shows the user's message categories in a pull-to-refresh list headed by a search row, and lets a
 * long press pin or unpin a category. The presenter is built with this fragment and is stored
 * through setMessageTypeListPresenter. Loads start from initView, the swipe listener or an
 * EventBus event, and end in processCountComplete or processFailure, which both stop the refresh
 * spinner. The inflated root view is kept across view re-creation, so setup, presenter creation
 * and EventBus registration run only once per fragment instance.
 */
package com.solmera.oa.message.presentation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.message.MessageTypeBean;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.message.adapter.MessageSelectionAdapter;
import com.solmera.oa.message.contract.MessageTypeContract;
import com.solmera.oa.message.presentation.MessageSearchActivity;
import com.solmera.oa.message.presentation.MessageTypeDetailActivity;
import com.solmera.oa.message.presenter.MessageTypePresenter;
import com.solmera.oa.mine.presentation.MineActivity;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class MessageIIFragment extends KnBaseFragment implements MessageTypeContract.View,
        MessageSelectionAdapter.OnItemClickListener {

    /**
     * Stays null until setMessageTypeListPresenter is called, which is why most callers check it
     * first.
     */
    private MessageTypeContract.Presenter mPresenter;

    private View rootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Becomes false when onCreateView finds a cached rootView, so onViewCreated does not rebuild
     * the adapter and listeners on a view that already has them.
     */
    private boolean isFirst = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, presenter creation and EventBus registration happen only on the first call,
        // matching the single unregister in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_ii, container, false);
            new MessageTypePresenter(this);
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
        // A View can have only one parent, so the cached root is detached from its old container
        // before being returned for reattachment.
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
            // Any exception from the analytics calls or from initView is printed and not rethrown,
            // so the fragment still displays.
            try {
                mActivity.logEventFireBaseNormal("页面浏览", "", "消息中心主页");
                mActivity.tencentEvent("PageView", "消息中心主页");
                initView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private MessageSelectionAdapter adapter;

    private void initView(View view) {

        mToolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_solmera));
        mToolbar.dismissBackView();
        setTitle(getStrings(R.string.title_message));
        setRightImage(getResources().getDrawable(R.drawable.ic_mine_white));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MineActivity.class));
            }
        });

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_message);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_message);
        mRecyclerView.setHasFixedSize(false);

        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        adapter = new MessageSelectionAdapter(this);
        // The header becomes the adapter's first row, and tapping it opens the search screen.
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_message_search,null);
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        // The whole category list arrives in one response through setNewData, so paging is turned
        // off.
        adapter.setEnableLoadMore(false);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity,MessageSearchActivity.class));
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh updates the unread badge in the host activity before reloading
                // the list.
                if (mPresenter != null) {
                    refreshReadPoint();
                    mPresenter.start();
                }
            }
        });

        // The spinner is shown by code for the first load, because this load is not started by a
        // swipe gesture.
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.start();
        }
    }

    @Override
    public void onItemClick(int type, String title) {
        try {
            mActivity.tencentEvent("ItemClick","消息中心",title);
            MessageTypeDetailActivity.Companion.showClass(mActivity, type, title);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshReadPoint() {
        // The badge refresh only applies when the host is MainActivity and is skipped under any
        // other activity.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).refreshReadPoint();
        }
    }

    @Override
    public void onItemLongClick(final int type,final boolean isTop) {
        // The dialog has a single entry whose text depends on isTop. Position 0 is that entry, so
        // a tap calls cancelTop for a pinned category and setTop otherwise. The dialog is
        // dismissed on every tap.
        IDialog dialog = new KnDialogPlus();
        List<String> list = new ArrayList<>();
        if (isTop){
            list.add("取消置顶");
        }else{
            list.add("置顶消息");
        }

        dialog.showListCenterDialogPlus(getContext(), list, new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialogPlus, Object item, View view, int position) {
                switch (position) {
                    case 0:
                        if (isTop){
                            if (mPresenter != null){
                                mPresenter.cancelTop(type);
                            }
                        }else{
                            if (mPresenter != null){
                                mPresenter.setTop(type);
                            }
                        }
                        break;
                }
                dialogPlus.dismiss();
            }
        }).show();
    }

    @Override
    public void processFailure(@NotNull String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void processCountComplete(@org.jetbrains.annotations.Nullable MessageTypeBean data) {
        mSwipeRefreshLayout.setRefreshing(false);

        // A null bean or a null info list counts as a failure: the current rows stay and a toast
        // is shown.
        if (data != null && data.getInfo() != null) {
            adapter.setNewData(data.getInfo());
        } else {
            toast("数据加载失败");
        }
    }

    @Override
    public void setMessageTypeListPresenter(@NotNull MessageTypeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @NotNull
    @Override
    public Context provideContext() {
        // The presenter receives the host activity as its context.
        return mActivity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens here rather than when the view is destroyed, because the
        // registration belongs to the fragment's lifetime and not to a single view.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event) {
        //全部已标注为已读,或者单个已标注为已读
        if (event.opt == 0 || event.opt == 1 || event.opt == 4 || event.opt == 3) {
            // Each listed opt code triggers the same badge refresh and full reload.
            refreshReadPoint();
            mPresenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar colour is applied again on every resume.
        mActivity.setStatusBar("#FF7B40");
    }
}
