/*
 * Shows a paged, pull-to-refresh list of all messages and opens the matching screen for each
 * message type on tap. Loading goes through the presenter, which answers via
 * processAllMessageComplete or processFailure; page and isLoadingMore are shared by refresh,
 * load-more and these callbacks so a failed load-more can step back a page. MessageEventBus events
 * patch the list in place, toggling read state or removing an item, or reload from page 1 when the
 * item is unknown. The root view is kept across view recreations so the list, adapter and EventBus
 * registration are set up only once.
 */
package com.solmera.oa.message.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.db.AllMessage;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.HRMTalentPoolDetailActivity;
import com.solmera.oa.business.presentation.InterViewDetailActivity;
import com.solmera.oa.business.presentation.SuggestDealDetailActivity;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.message.adapter.AllMessageItemAdapter;
import com.solmera.oa.message.contract.MessageListContract;
import com.solmera.oa.message.presentation.MessageDetailActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presenter.MessageListPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部消息列表页
 */
public class AllMessageListFragment extends KnBaseFragment implements MessageListContract.View {

    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter always sees the current items.
     */
    private List<AllMessage> dataBeans = new ArrayList<>();
    private AllMessageItemAdapter                adapter;
    private SwipeRefreshLayout                   mSwipeRefreshLayout;
    private SuperRecyclerView mRecyclerView;
    private View                                 rootView;
    /**
     * False once the cached root view is reused, which stops initView from rebuilding the adapter
     * and listeners.
     */
    private boolean                              isFirst = true;
    private MessageListContract.Presenter mPresenter;
    /**
     * 1-based page last requested; 1 means the next result replaces the list rather than appending
     * to it.
     */
    private int page = 1;
    /**
     * True only while a load-more request is outstanding, so processFailure knows to roll page
     * back.
     */
    private boolean isLoadingMore = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_all, container, false);
            // 创建该Fragment对应的presenter
            new MessageListPresenter(this);
            // Registered only when the root view is first inflated, matching the single unregister
            // in onDestroy.
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned again; otherwise adding it would throw.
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
    @Override
    public void processUnReadNumComplete(int number) {

    }

    private void initView(View view) {

        setEmptyText(getStrings(R.string.empty_message));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AllMessageItemAdapter(mActivity, dataBeans, new AllMessageItemAdapter.onMessageListener() {
            @Override
            public void delete(String messageId) {
                if (mPresenter != null) {
                    mPresenter.actionDelete(messageId);
                }
            }

            @Override
            public void mark(String messageId, int status) {
                if (mPresenter != null) {
                    mPresenter.actionMark(status, messageId);
                }
            }

            @Override
            public void itemClick(int position, String messageTitle) {

                if (dataBeans.get(position).getSTATUS() == 1 && mPresenter != null) {
                    mPresenter.actionMark(1, String.valueOf(dataBeans.get(position).getID()));
                }
                // 进入物流页面
                if (dataBeans.get(position).getTYPE() == 1) {
                    startActivity(new Intent(mActivity, ExpressActivity.class));
                } else if (dataBeans.get(position).getTYPE() == 2) {// 进入工作流页面
                    String wfid = dataBeans.get(position).getMSG_CODE();//工作流ID有值时为选中值 空为默认值
                    String pid = "0";//目录ID有值时为选中值 空为默认值
                    String last_wfid = "0";//相关流程ID有值时为选中值 空为默认值
                    String token = UserSharedPreferences.getString("csrf_token", "");
                    String mNode_id ;
                    String mFormAction ;
                    if ("".equals("" + dataBeans.get(position).getTASK_NODE_ID())){
                        mNode_id = dataBeans.get(position).getORDER_NODE_ID() + "";
                        mFormAction = "workflow/handle/done";
                    }else {
                        mFormAction = "workflow/handle/todo";
                        if(dataBeans.get(position).getTASK_TYPE() == 3){
                            mNode_id =  dataBeans.get(position).getORDER_NODE_ID()+"";//有值时为选中值 空为定位
                        }else{
                            mNode_id =  dataBeans.get(position).getTASK_NODE_ID()+"";//有值时为选中值 空为定位
                        }
                    }
                    String title = dataBeans.get(position).getP_NAME();
                    String url = "https://oa.corp.example/mobile/" + mNode_id + ".html?" +
                            "wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + token +
                            "&pid=" + pid + "&last_wfid=" + last_wfid;
                    MessageWebViewActivity.showClass(AllMessageListFragment.this, url, title, wfid, mFormAction, false);
                } else if (dataBeans.get(position).getTYPE() == 8) { // 进入匿名反馈投诉详情页面
                    // The token is appended with &, so the stored URL must already carry a query
                    // string.
                    String url = dataBeans.get(position).getURL()
                            + "&_token=" + UserSharedPreferences.getString("csrf_token", "");
                    SuggestDealDetailActivity.showClass(mActivity, url, getStrings(R.string.title_title_anonymous_fb_detail), false, false,0);
                } else if (dataBeans.get(position).getTYPE() == 9) { // 进入建议提报详情页面
                    String url = dataBeans.get(position).getURL()
                            + "&_token=" + UserSharedPreferences.getString("csrf_token", "");
                    // Same detail screen and title as type 8; only the first boolean flag differs.
                    SuggestDealDetailActivity.showClass(mActivity, url, getStrings(R.string.title_title_anonymous_fb_detail), true, false,0);
                }
                else if (dataBeans.get(position).getTYPE() == 11) {//进入对应人才池ID的详情
                    ArrayList<TalentPoolFragment.ItemCard> itemCards = new ArrayList<>();
                    TalentPoolFragment.ItemCard itemCard = new TalentPoolFragment.ItemCard(0);
                    itemCard.item = String.valueOf(dataBeans.get(position).getMSG_CODE());
                    itemCards.add(itemCard);
                    HRMTalentPoolDetailActivity.showClass(mActivity, 3,0,itemCards,null,true);
                }  else if (dataBeans.get(position).getTYPE() == 21||dataBeans.get(position).getTYPE() == 22||dataBeans.get(position).getTYPE() == 20) {
                    // Integer.valueOf throws for a non-numeric code such as abc, and the catch
                    // then falls back to the plain message detail screen.
                    try {
                        InterViewDetailActivity.Companion.showClass(mActivity, Integer.valueOf(dataBeans.get(position).getMSG_CODE()).intValue());
                    }catch (Throwable t){
                        MessageDetailActivity.showClass(mActivity, messageTitle, dataBeans.get(position).getCREATE_DATE(), dataBeans.get(position).getMESSAGE());
                    }
                } else if(dataBeans.get(position).getTYPE() == 23||dataBeans.get(position).getTYPE() == 24){
                    //全部消息中的补救消息跳转至分类列表
                    Intent intent = new Intent(mActivity,KpiDepartListActivity.class);
                    startActivity(intent);
                } else {
                    // 消息详情
                    MessageDetailActivity.showClass(mActivity, messageTitle,
                            dataBeans.get(position).getCREATE_DATE(), dataBeans.get(position).getMESSAGE());
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Refresh always restarts at page 1, so processAllMessageComplete clears the
                    // list before adding the result.
                    page = 1;
                    mPresenter.getMessageList(true, page);
                }
            }
        });

        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored during a refresh so the two requests cannot both change
                // page; otherwise page advances, for example from 2 to 3, and isLoadingMore marks
                // the request.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    page = page + 1;
                    isLoadingMore = true;
                    mPresenter.getMessageList(true, page);
                }
            }
        });

        // Initial load of page 1, shown with the refresh spinner, which setLoading(false) later
        // hides.
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getMessageList(true, page);
        }
    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
        if (isLoadingMore) {
            isLoadingMore = false;
            page = page - 1;
            mRecyclerView.completeLoadMore();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        // setLoading(true) has no effect here; the spinner is turned on only by the initial load
        // and the pull-to-refresh gesture.
        if (!isLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void processAllMessageComplete(AllMessageBean data) {

        // Page 1 replaces the list while later pages append; a result with no info or data leaves
        // the list as it was but still updates the empty view.
        if (page == 1) {
            dataBeans.clear();
        }
        if(data.getInfo()!=null&&data.getInfo().getData()!=null) {
            dataBeans.addAll(data.getInfo().getData());
        }
        adapter.notifyDataSetChanged();
        if (dataBeans.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
        // Ends any load-more so the footer stops loading and a later failure does not roll page
        // back.
        isLoadingMore = false;
        mRecyclerView.completeLoadMore();
    }

    @Override
    public void processUnReadComplete(MessageBean data) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event) {

        // A message not in the loaded pages cannot be patched, so the list reloads from page 1
        // without the loading flag.
        int position = getPosition(event.messageId);
        if (position < 0) {
            page = 1;
            if (mPresenter != null) {
                mPresenter.getMessageList(false, page);
            }
        } else {

            // opt 0 toggles STATUS so 2 becomes 1 and any other value becomes 2; opt 1 removes the
            // item; opt 3 reloads page 1; any other opt only redraws the list.
            if (event.opt == 0) {
                int status = dataBeans.get(position).getSTATUS();
                if (status == 2) {
                    dataBeans.get(position).setSTATUS(1);
                } else {
                    dataBeans.get(position).setSTATUS(2);
                }
            } else if (event.opt == 1) {
                dataBeans.remove(position);
            } else if (event.opt == 3) {
                page = 1;
                if (mPresenter != null) {
                    mPresenter.getMessageList(false, page);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Linear search comparing each item's ID as text with messageId; returns the first match, or
     * -1 when none matches, including for a null messageId.
     */
    private int getPosition(String messageId) {

        for (int i = 0; i < dataBeans.size(); i++) {
            if (String.valueOf(dataBeans.get(i).getID()).equals(messageId)) {
                return i;
            }
        }
        return -1;
    }
}
