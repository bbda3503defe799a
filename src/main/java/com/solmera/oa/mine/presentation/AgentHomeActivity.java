/*
 * Lists the user's work-agency entries in a paged, pull-to-refresh list and lets each entry be
 * started or stopped after a confirmation dialog. The page field is the shared cursor.
 * Pull-to-refresh, a successful start or stop, and an AgentEventBus event with opt 3001 each reset
 * it to 1 and reload, while scrolling to the end advances it by one. processComplete clears the
 * list only for page 1 and otherwise appends, so every request must set page before calling
 * getAgentList. The activity stays registered on the default EventBus from onCreate until
 * onDestroy.
 */
package com.solmera.oa.mine.presentation;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.AttendanceMoreActivity;
import com.solmera.oa.eventbus.AgentEventBus;
import com.solmera.oa.mine.adapter.AgentHomeAdapter;
import com.solmera.oa.mine.contract.AgentHomeContract;
import com.solmera.oa.mine.presenter.AgentHomePresenter;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgentHomeActivity extends KnBaseActivity implements AgentHomeContract.View {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SuperRecyclerView mRecyclerView;
    private AgentHomeAdapter adapter;
    /**
     * The adapter is given this list by reference. It is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<AgentHomeBean.InfoBean.DataBean> datas = new ArrayList<>();
    /**
     * Page number of the most recent request, starting at 1.
     */
    private int page = 1;

    private AgentHomeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_home);
        setTitle(getStrings(R.string.title_agent_home));
        // The instance is not kept; mPresenter is set only through setPresenter, and every call
        // site checks it for null.
        new AgentHomePresenter(this);
        EventBus.getDefault().register(this);

        initView();
        if (mPresenter != null) {
            mPresenter.getAgentList(page);
        }
    }

    private void initView() {
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_add_normal));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button at the top right opens AttendanceMoreActivity, passing the value
                // 4001.
                AttendanceMoreActivity.showClass(AgentHomeActivity.this, 4001);
            }
        });
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AgentHomeAdapter(this, datas, new AgentHomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final String id, int status) {
                // Status 1 asks whether to stop the entry; any other status asks whether to start
                // it. Only the positive button sends the request with the item id.
                if (status == 1) { // 开启状态，需要终止
                    IDialog dialog = new KnDialogPlus();
                    dialog.showDialog(AgentHomeActivity.this, "工作代理", "你确定终止该代理吗?",
                            getStrings(R.string.confirm),
                            getStrings(R.string.cancel),
                            new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        if(mPresenter != null) {
                                            mPresenter.stopAgent(id);
                                        }
                                    }
                                }
                            }).show();
                } else {  // 关闭状态，开启
                    IDialog dialog = new KnDialogPlus();
                    dialog.showDialog(AgentHomeActivity.this, "工作代理", "你确定开始该代理吗?",
                            getStrings(R.string.confirm),
                            getStrings(R.string.cancel),
                            new DialogCallBack() {
                                @Override
                                public void onClick(int what) {
                                    if (what == DialogInterface.BUTTON_POSITIVE) {
                                        if(mPresenter != null) {
                                            mPresenter.startAgent(id);
                                        }
                                    }
                                }
                            }).show();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // The loading view covers the refresh layout until the first reply. processComplete and
        // processFailure both call restoreLoadView.
        showLoadViewLoading(mSwipeRefreshLayout);

        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                //防止在刷新的时候再次刷新
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    page++;
                    if (mPresenter != null) {
                        mPresenter.getAgentList(page);
                    }
                }
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    page = 1;
                    mPresenter.getAgentList(page);
                }
            }
        });
    }

    @Override
    public void processComplete(AgentHomeBean agentHomeBean) {
        mSwipeRefreshLayout.setRefreshing(false);
        // Example: after a refresh page is 1, so the old rows are dropped. After two load-mores
        // page is 3, and the new rows go after the existing ones.
        if (page == 1) {
            datas.clear();
        }
        mRecyclerView.completeLoadMore();
        //防止获取数据为空
        if (agentHomeBean.getInfo().getData() != null)
            datas.addAll(agentHomeBean.getInfo().getData());
        adapter.notifyDataSetChanged();
        restoreLoadView();

        // The empty view appears only when the whole accumulated list is empty, so an empty later
        // page leaves the existing rows visible.
        if (datas.size() == 0) {
            showLoadViewEmpty(mSwipeRefreshLayout);
        }
    }

    @Override
    public void processFailure(String msg) {
        restoreLoadView();
        // The error view is shown over the refresh layout whichever page was requested.
        showLoadViewError(mSwipeRefreshLayout, msg);
    }

    @Override
    public void setPresenter(AgentHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void actionSuccess(int action) {
        // Posts opt 3002 to other subscribers. This class's own handler reacts only to 3001, so
        // the post does not trigger a second reload here.
        EventBus.getDefault().post(new AgentEventBus(3002));
        if (mPresenter != null) {
            // Turning on the refresh indicator before reloading also blocks onLoadMore until
            // processComplete switches it off.
            mSwipeRefreshLayout.setRefreshing(true);
            page = 1;
            mPresenter.getAgentList(page);
        }
    }

    @Override
    public void actionFailure(String msg) {

    }

    /**
     * Runs on the main thread. Only opt 3001 triggers a page-1 reload, with the same
     * refresh-indicator handling as actionSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgentEventBus event) {
        //详情更新成功及列表更新
        if(event.opt == 3001){
            if (mPresenter != null) {
                mSwipeRefreshLayout.setRefreshing(true);
                page = 1;
                mPresenter.getAgentList(page);
            }
        }
    }
}
