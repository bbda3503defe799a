/*
 * Shows a paged list of friends-circle topics and lets the user open or follow a topic: either the
 * hot-topic list, or the topics for a name passed in by the caller. Requests go through the
 * contract's presenter, and its answers come back through the View callbacks. Only
 * getListAttHotTopic, FollowTopic and processFailure act on them; the other callbacks are empty.
 * The page number is shared by the first load, scroll-to-load-more and the refresh event. The
 * adapter's list positions are shared by the click handlers and FollowTopic, so the position
 * handed to followTopic is the row updated when its result returns.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopic;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.model.User_info;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.adapter.FriendsCircleAttentionAdapter;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageFCEventBus;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsCircleHotTxtActivity extends KnBaseActivity implements FriendsCircleContract.View{
    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;

    FriendsCircleAttentionAdapter adapter;

    /**
     * 1-based page of the topic list; raised before each load-more request and set back to 1 by
     * the refresh event.
     */
    private int page = 1;
    /**
     * Read from the k_type extra: 0 shows the hot-topic title and a search button, any other value
     * titles the screen with name.
     */
    private int type = 0;

    FriendsCircleContract.Presenter mPresenter;

    String name = "";
    /**
     * Current user's uid, filled by getAdminAuth from the stored login info and handed to the
     * adapter; stays empty if nothing is stored or parsing fails.
     */
    String uid = "";
    String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_hot_list);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("k_type",0);
        // name is null when the extra is missing, and is passed as it is to every hotTopicList
        // call.
        name = getIntent().getStringExtra("k_name");
        if (type == 0){
            setTitle("热门话题");
            setRightImage(getResources().getDrawable(R.drawable.ic_action_search_white_as));
            setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FriendsCircleHotTxtActivity.this,FriendsCircleSearchTxtActivity.class);
                    intent.putExtra("k_type",1);
                    startActivity(intent);
                }
            });
        }else{
            setTitle(name);
        }
        // The presenter is not kept here; mPresenter is set only when setPresenter is called, and
        // the load and follow requests check it for null first.
        new FriendsCirclePresenter(this);
        // init must come before the first request: it builds the adapter that getListAttHotTopic
        // fills, and it sets uid on that adapter.
        initView();

        tencentEvent("PageView","恺英圈搜索");
    }

    private void initView() {
        init();
        // With no presenter set yet, no first page is requested.
        if (mPresenter != null){
            mPresenter.hotTopicList(page,"",name,"","",false);
        }
    }

    /**
     * Only sets uid: it parses the JSON stored under the login-info key into User_info; an empty
     * string, a null result or any parse exception leaves uid unchanged.
     */
    private void getAdminAuth() {
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = GsonSingle.stringToObject(us, User_info.class);
                if (uu != null) {
                    uid = uu.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        // userName is read before the adapter is built because the follow callback sends it with
        // each followTopic request.
        userName = UserSharedPreferences.getString("userName","");
        getAdminAuth();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        adapter = new FriendsCircleAttentionAdapter(this, new ArrayList<FCircleHotTopic>(), new FriendsCircleAttentionAdapter.onItemClickListener() {
            @Override
            public void onItemClick(FCircleHotTopic item,int p) {

                try{
                    // Position p comes from the adapter and indexes its list directly, including
                    // the blank first item; with 3 topics loaded the list holds 4 items, so p must
                    // be 0 to 3 to pass this check.
                    if (adapter.getDatas() != null && adapter.getDatas().size() > 0
                            && adapter.getDatas().size() > p){
                        try{
                            FCircleHotTopic fCircleHotTopic = adapter.getDatas().get(p);
                            Intent intent = new Intent(FriendsCircleHotTxtActivity.this,FriendsCircleSearchActivity.class);
                            intent.putExtra("k_type",1);
                            intent.putExtra("k_data",fCircleHotTopic);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemClickBottom(FCircleHotTopic d, int p,int where,boolean zan) {
                if (mPresenter != null){
                    // zan true asks to follow (add) and false to unfollow (cancel); the boolean
                    // and p are carried through so FollowTopic knows what to write and which row
                    // to redraw.
                    if (zan){
                        mPresenter.followTopic(true,userName,d.topic_id,"add",p);
                    }else{
                        mPresenter.followTopic(false,userName,d.topic_id,"cancel",p);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setUid(uid);
        adapter.setMe(false);
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null){
                    // page goes up before the request, so the first scroll asks for page 2.
                    page++;
                    mPresenter.hotTopicList(page,"",name,"","",true);
                }
            }
        });
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void getListHome(FCircleHomeListBean data, boolean loadMore) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean loadMore) {
        mRecyclerView.completeLoadMore();
        // A null or empty result leaves the list as it is; page is not lowered again after a
        // load-more, so the next scroll requests the page after it.
        if (data != null && data.info.data != null && data.info.data.size() > 0){
            List<FCircleHotTopic> ho = data.info.data;
            FCircleHotTopic d = new FCircleHotTopic();
            // first page starts with an empty leading item
            if (!loadMore){
                // Only when the list is replaced; appended pages get no blank item, so it appears
                // once, at position 0.
                ho.add(0,d);
            }

            adapter.updateData(ho,loadMore);
        }
    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void ThumbUp(boolean up,boolean success) {

    }

    @Override
    public void addComment(FCircleAdminBean data,int p) {

    }

    @Override
    public void FollowTopic(boolean up, boolean success,int p) {
        // Writes the new follow state into row p as the string yes or no and redraws only that
        // row; on failure the row is left unchanged and a toast is shown.
        if (success){
            if (up){
                adapter.getDatas().get(p).isfollow = "yes";
            }else{
                adapter.getDatas().get(p).isfollow = "no";
            }
            adapter.notifyItemChangedItem(p);
        }else{
            showToast("操作失败");
        }
    }

    @Override
    public void FeedOperations(boolean up, boolean success,int p) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
        // Only opt 0 triggers a reload: page returns to 1 and the first page is requested as a
        // non-load-more call, which puts the blank leading item back.
        if (event.opt == 0) {
            page = 1;
            mPresenter.hotTopicList(page,"",name,"","",false);
        }
    }

    @Override
    public void booleanBean(FCircleBooleanBean data,int p) {

    }

    @Override
    public void processFailure(String msg) {
        // Stops the list's load-more state whether the failed request was a load-more or not; page
        // keeps any value onLoadMore already raised it to.
        mRecyclerView.completeLoadMore();
        showToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
