/*
 * Shows the logged-in user's followed topics in a pull-to-refresh list and lets each row be
 * unfollowed. onCreateView inflates and binds once, and onViewCreated builds a
 * FriendsCirclePresenter that hands itself back through setPresenter. initView then requests page
 * 1 with hotTopicList. The presenter answers through getListAttHotTopic, which swaps between the
 * list and the empty layout, and through FollowTopic, which drops the unfollowed row. A swipe, a
 * tap on the empty layout and updateDataList all restart from page 1.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.solmera.oa.base.KnBaseFragment;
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

public class FCMeAttentionFragment extends KnBaseFragment implements FriendsCircleContract.View {


    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;
    @Bind(R.id.mLayoutEmpty)
    LinearLayout mLayoutEmptys;
    /**
     * Kept across onCreateView calls so inflating, view binding and EventBus registration happen
     * only once per fragment instance.
     */
    private View rootView;
    public boolean checked = false;

    FriendsCircleAttentionAdapter adapter;
    int page= 1;
    /**
     * Filled by getAdminAuth from the stored login JSON and passed to the adapter; stays "" when
     * nothing can be read.
     */
    String uid="";
     String userName  = "";
    /**
     * Null until the presenter constructor calls setPresenter, which is why each use is
     * null-checked.
     */
    FriendsCircleContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fc_me_att, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);

        }
        // A reused rootView may still sit in the container of an earlier view creation; Android
        // refuses to add a view that already has a parent, so it is detached before being
        // returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from building the presenter or the views is only logged, leaving the
        // fragment partly set up.
        try {
            // the presenter hands itself back through setPresenter
            new FriendsCirclePresenter(this);
            initView();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initweibo();
        if (mPresenter != null) {
            mPresenter.hotTopicList(page, "500", "", userName, "",false);
        }
    }
    private void initweibo() {
        userName = UserSharedPreferences.getString("userName","");
        getAdminAuth();
        // Fallback lookups in rootView in case binding left a field null; onCreateView has set
        // rootView before this runs.
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.mSwipeRefreshLayout);
        }
        if (mRecyclerView == null) {
            mRecyclerView = (SuperRecyclerView)rootView.findViewById(R.id.mRecyclerView);
        }
        if (mLayoutEmptys == null) {
            mLayoutEmptys = (LinearLayout)rootView.findViewById(R.id.mLayoutEmpty);
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.blue_11bbf6, R.color.gray, R.color.green_200);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(false);
        // The adapter starts with an empty list and is filled by getListAttHotTopic.
        adapter = new FriendsCircleAttentionAdapter(mActivity, new ArrayList<FCircleHotTopic>(), new FriendsCircleAttentionAdapter.onItemClickListener() {
            @Override
            public void onItemClick(FCircleHotTopic item, int pos) {
            }

            @Override
            public void onItemClickBottom(FCircleHotTopic item, int pos,int what,boolean check) {
                if (mPresenter != null) {
                    mPresenter.followTopic(false,userName, item.topic_id, "cancel", pos);

                }
            }
        });
        adapter.setUid(uid);
        adapter.setMe(true);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (mPresenter != null) {
                        page = 1;
                        mPresenter.hotTopicList(page, "500", "", userName, "",false);
                    }
                    // The spinner stays on until getListAttHotTopic or processFailure turns it
                    // off.
                    mSwipeRefreshLayout.setRefreshing(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mLayoutEmptys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    page = 1;
                    mPresenter.hotTopicList(page, "500", "", userName, "",false);
                }
            }
        });

    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void getListHome(FCircleHomeListBean data, boolean Refresh) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    /**
     * Both loading indicators stop first, whatever the result. For a non-empty reply a blank
     * FCircleHotTopic is inserted at index 0 of the server list itself, so the adapter holds one
     * entry more than was returned: 3 topics become 4 entries with the topics at 1 to 3. A null
     * reply or empty list shows the empty layout and leaves the adapter's data as it was.
     */
    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data,boolean Refresh) {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.completeLoadMore();
        if (data != null && data.info.data != null && data.info.data.size() > 0) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            mLayoutEmptys.setVisibility(View.GONE);
            List<FCircleHotTopic> listDatas=data.info.data;
            FCircleHotTopic topic = new FCircleHotTopic();
            listDatas.add(0,topic);
            adapter.updateData(listDatas,false);
        }else{
            mSwipeRefreshLayout.setVisibility(View.GONE);
            mLayoutEmptys.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void ThumbUp(boolean add, boolean b) {

    }

    /**
     * On success, 2 or fewer entries means at most the blank first entry and one topic, so the
     * view switches to the empty layout and the adapter gets an empty list. Otherwise the row at
     * pos is removed: [blank, A, B] with A at pos 1 becomes [blank, B], and the next unfollow
     * takes the empty path. A failure shows a toast and leaves the list unchanged.
     */
    @Override
    public void FollowTopic(boolean add, boolean success,int pos) {
        if (success) {
            if(adapter.getDatas().size()<=2){
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mLayoutEmptys.setVisibility(View.VISIBLE);
                List<FCircleHotTopic> listDatas=new ArrayList<>();
                adapter.updateData(listDatas,false);
            }else{
                adapter.getDatas().remove(pos);
                adapter.notifyDataSetChanged();
            }
        }else{
            showToast("操作失败");
        }

    }

    @Override
    public void FeedOperations(boolean add, boolean success,int pos) {

    }

    /**
     * Only stops the two loading indicators; the list or empty layout keeps what it last showed.
     */
    @Override
    public void processFailure(String failure) {
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.completeLoadMore();
    }

    @Override
    public void addComment(FCircleAdminBean data, int position) {

    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int position) {

    }

    /**
     * Reloads page 1 only when the adapter list is empty, as before any load or after the last
     * topic was unfollowed; a filled list, which carries the blank entry at index 0, is left
     * alone. An exception, such as from an adapter not yet built, is logged.
     */
    public void updateDataList(){
        try {
            if(adapter.getDatas()!=null&&adapter.getDatas().size()<=0){
                if (mPresenter!=null){
                    page=1;
                    mPresenter.hotTopicList(page,"500","",userName,"",false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取当前登录用户的uid
     */
    private void getAdminAuth() {
        // Leaves uid unchanged when no login JSON is stored, when parsing yields null, or when
        // parsing throws.
        try {
            String user_info_str = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO,"");
            if (!TextUtils.isEmpty(user_info_str)) {
                User_info userinfo = (User_info) GsonSingle.stringToObject(user_info_str, User_info.class);
                if (userinfo != null) {
                    uid = userinfo.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
        if(event.opt == 0){

        }

    }

    //解除订阅
    @Override
    public void onDestroy() {
        // Unbind and unregister sit in onDestroy to match the once-only bind and register in
        // onCreateView, since rootView outlives individual view creations.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
