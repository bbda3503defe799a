package com.solmera.oa.message.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.db.UnReadMessage;
import com.solmera.data.model.bean.AllMessageBean;
import com.solmera.data.model.bean.MessageBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.ExpressActivity;
import com.solmera.oa.business.presentation.HRMTalentPoolDetailActivity;
import com.solmera.oa.business.presentation.InterViewDetailActivity;
import com.solmera.oa.business.presentation.SuggestDealDetailActivity;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.solmera.oa.business.presentation.kpi.KpiDepartListActivity;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.oa.message.adapter.MessageItemAdapter;
import com.solmera.oa.message.contract.MessageListContract;
import com.solmera.oa.message.presentation.MessageDetailActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presenter.MessageListPresenter;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnReadMessageListFragment extends KnBaseFragment implements MessageListContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {

    private MessageListContract.Presenter mPresenter;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    private MessageItemAdapter adapter;

    private View rootView;

    private int total = 0;

    private boolean isFirst = true;
    private int page = 1;
    private boolean isLoadingMore = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message_un_read, container, false);
            EventBus.getDefault().register(this);
            new MessageListPresenter(this);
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

    @Override
    public void processUnReadNumComplete(int number) {
    }

    private void initView(View view) {

        setEmptyText(getStrings(R.string.empty_message));
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_message);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_message);
        mRecyclerView.setHasFixedSize(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new MessageItemAdapter(mActivity, new MessageItemAdapter.onMessageListener() {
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
            public void itemClick(UnReadMessage item, String messageTitle) {

                if (item.getSTATUS() == 1 && mPresenter != null) {
                    mPresenter.actionMark(1, String.valueOf(item.getID()));
                }
                //物流类型
                if (item.getTYPE() == 1) {
                    startActivity(new Intent(mActivity, ExpressActivity.class));
                    //代办类型
                } else if (item.getTYPE() == 2) {
                    String wfid = item.getMSG_CODE();
                    String pid = "0";
                    String last_wfid = "0";
                    String token = UserSharedPreferences.getString("csrf_token", "");

                    String mNode_id;
                    String mFormAction;
                    if ("".equals("" + item.getTASK_NODE_ID())) {
                        mNode_id = "" + item.getORDER_NODE_ID();
                        mFormAction = "workflow/handle/done";
                    } else {
                        mNode_id = "" + item.getTASK_NODE_ID();
                        mFormAction = "workflow/handle/todo";

                    }
                    String title = item.getP_NAME();
                    String url = "https://oa.corp.example/mobile/" + mNode_id + ".html?wfid="
                            + wfid + "&formAction=" + mFormAction + "&token=" + token
                            + "&pid=" + pid + "&last_wfid=" + last_wfid;

                    MessageWebViewActivity.showClass(UnReadMessageListFragment.this, url, title, wfid, mFormAction, false);
                    //评论回复
                } else if (item.getTYPE() == 8) {
                    String url = item.getURL() + "&_token=" + UserSharedPreferences.getString("csrf_token", "");
                    SuggestDealDetailActivity.showClass(mActivity, url, getStrings(R.string.title_title_anonymous_fb_detail), false,false,0);
                    //新评论
                } else if (item.getTYPE() == 9) {
                    String url = item.getURL() + "&_token=" + UserSharedPreferences.getString("csrf_token", "");
                    SuggestDealDetailActivity.showClass(mActivity, url, getStrings(R.string.title_title_anonymous_fb_detail), true,false,0);
                }else if (item.getTYPE() == 11) {
                    ArrayList<TalentPoolFragment.ItemCard> itemCards = new ArrayList<>();
                    TalentPoolFragment.ItemCard itemCard = new TalentPoolFragment.ItemCard(0);
                    itemCard.item = String.valueOf(item.getMSG_CODE());
                    itemCards.add(itemCard);
                    HRMTalentPoolDetailActivity.showClass(mActivity,3,0,itemCards,null,true);
                }else if (item.getTYPE() == 21 || item.getTYPE() == 22 || item.getTYPE() == 20) {
                    //面试结果，报道时间，面试提醒
                    try {
                        InterViewDetailActivity.Companion.showClass(mActivity,Integer.valueOf(item.getMSG_CODE()));
                    }catch (Throwable e){
                        MessageDetailActivity.showClass(mActivity, messageTitle, item.getCREATE_DATE(), item.getMESSAGE());
                    }

                }else if (item.getTYPE() == 23 || item.getTYPE() == 24){
                    startActivity(new Intent(mActivity,KpiDepartListActivity.class));
                } else {
                    MessageDetailActivity.showClass(mActivity, messageTitle, item.getCREATE_DATE(), item.getMESSAGE());
                }
            }
        });
        adapter.setOnLoadMoreListener(this);

        adapter.openLoadAnimation(1);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                adapter.setEnableLoadMore(false);
                if (mPresenter != null) {
                    mPresenter.getMessageList(false, page);
                }
            }
        });

        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getMessageList(false, page);
        }

    }


    @Override
    public void processUnReadComplete(MessageBean data) {
        isLoadingMore = false;
        mSwipeRefreshLayout.setEnabled(true);
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            total = data.getInfo().getTotal();
            if (page == 1) {
                adapter.setNewData(data.getInfo().getData());
                adapter.loadMoreComplete();
                setReadPoint(total);
            } else {
                if (data.getInfo().getData().size() > 0) {
                    adapter.addData(data.getInfo().getData());
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }

            }
        }

        if (adapter.getData().size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processAllMessageComplete(AllMessageBean data) {

    }

    @Override
    public void processFailure(String msg) {
        toast(msg);
        if (isLoadingMore) {
            isLoadingMore = false;
            page = page - 1;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (!isLoading) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setPresenter(MessageListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setReadPoint(int num) {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).setMessageReadPoint(num);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    page++;
                    isLoadingMore = true;
                    mPresenter.getMessageList(false, page);
                }
            }
        }, 1000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event) {
        //全部已标注为已读
        if (event.opt == 0) {
            if (!processOpt(event.messageId)) {
                page = 1;
                if (mPresenter != null) {
                    mPresenter.getMessageList(false, page);
                }
            }
            //单个已标注为已读
        } else if (event.opt == 1) {
            if (adapter.getData().size() < 10) {
                page = 1;
                if (mPresenter != null) {
                    mPresenter.getMessageList(false, page);
                }
            } else {
                processOpt(event.messageId);
            }
        } else if (event.opt == 3) {
            page = 1;
            if (mPresenter != null) {
                mPresenter.getMessageList(false, page);
            }
        }
    }


    private boolean processOpt(String messageId) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            UnReadMessage item = (UnReadMessage) adapter.getData().get(i);
            if (String.valueOf(item.getID()).equals(messageId)) {
                total--;
                adapter.remove(i);
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                } else {
                    dismissEmptyView();
                }
                setReadPoint(total);
                return true;
            }
        }
        return false;
    }
}
