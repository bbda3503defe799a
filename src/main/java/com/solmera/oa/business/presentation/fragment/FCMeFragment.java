/*
 * Shows the logged-in user's profile page: a collapsing header with avatar, name and introduction
 * above two tabs that switch between FCMeWeiboFragment and FCMeAttentionFragment in one container.
 * onViewCreated builds a FriendsCirclePresenter that hands itself back through setPresenter.
 * initView then sets up the toolbar, adds both children once, wires the tabs and edit links, and
 * requests user info. The reply fills the header in getUserInfo, and an EventBus message with opt
 * 1 requests it again.
 */
package com.solmera.oa.business.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.model.bean.FCircleBooleanBean;
import com.solmera.data.model.bean.FCircleHomeListBean;
import com.solmera.data.model.bean.FCircleHotTopicListAttBean;
import com.solmera.data.model.bean.FCircleHotTopicListBean;
import com.solmera.data.model.bean.FCircleNoticeBean;
import com.solmera.data.model.bean.FCircleUserInfoBean;
import com.solmera.data.model.model.User_info;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleAddSigActivity;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.inteface.AppBarStateChangeListener;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageFCEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FCMeFragment extends KnBaseFragment implements FriendsCircleContract.View {

    @Bind(R.id.iv_back)
    ImageView iv_back;

    @Bind(R.id.iv_hand)
    ImageView iv_hand;
    @Bind(R.id.iv_edit)
    ImageView iv_edit;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;
    @Bind(R.id.rb_top_one)
    RadioButton rb_top_one;
    @Bind(R.id.rb_top_two)
    RadioButton rb_top_two;
    @Bind(R.id.rg_me_type)
    RadioGroup rg_me_type;


    private AppBarLayout mAppBarLayout;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Set only in initFragment, from the host activity rather than this fragment's child manager,
     * so it is null until the first initView.
     */
    FragmentManager fragmentManager;


    private View rootView;

    FCMeWeiboFragment meWeiboFragment;
    FCMeAttentionFragment meAttentionFragment;

    /**
     * 1 while the app bar is collapsed, 0 when expanded or in between; only updated while checked
     * is true.
     */
    public int states = 0;
    /**
     * Gates the app bar listener below; with its default false the listener changes nothing.
     */
    public boolean checked = false;
    FriendsCircleContract.Presenter mPresenter;
    String uid="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, view binding and EventBus registration happen only on the first call; later
        // calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fc_me, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);

        }
        // Detaches the cached view from any earlier parent, since Android will not add a view that
        // already has one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from building the presenter or the views is only logged.
        try {
            // the presenter hands itself back through setPresenter
            new FriendsCirclePresenter(this);
            initView();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化view
     */
    private void initView() {

        collapsingToolbarLayout = (CollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar_layout);
        mAppBarLayout = (AppBarLayout) rootView.findViewById(R.id.mAppBarLayout);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        // Makes the toolbar the host activity's action bar.
        mActivity.setSupportActionBar(toolbar);

        // getUserInfo later replaces this title with the user's name followed by three spaces.
        collapsingToolbarLayout.setTitle("昵称   ");
//        //设置 CollapsingToolbarLayout 内部的text颜色状态
        collapsingToolbarLayout.setCollapsedTitleGravity(17);
        // As an ARGB int, 0xFFFFFFFF is opaque white for the collapsed title, and colour 0 on the
        // next call makes the expanded title fully transparent, so the title shows only once
        // collapsed.
        collapsingToolbarLayout.setCollapsedTitleTextColor(0xFFFFFFFF);
//        //展开时标题透明
        collapsingToolbarLayout.setExpandedTitleColor(0);

        mAppBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded and in-between states both set states to 0, hide the collapsed title
                // and use one status bar colour; only the collapsed state sets 1, a white layout
                // background, a white title and a second status bar colour.
                if (checked) {
                    if (state == State.EXPANDED) {
                        //展开状态
                        states = 0;
                        collapsingToolbarLayout.setCollapsedTitleTextColor(0);
                        mActivity.setStatusBar("#ff5653");

                    } else if (state == State.COLLAPSED) {
                        states = 1;
                        collapsingToolbarLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                        //折叠状态
                        collapsingToolbarLayout.setCollapsedTitleTextColor(0xFFFFFFFF);
                        mActivity.setStatusBar("#FF7B40");
                    } else {
                        //中间状态
                        states = 0;
                        collapsingToolbarLayout.setCollapsedTitleTextColor(0);
                        mActivity.setStatusBar("#ff5653");
                    }
                }
            }
        });

        getAdminAuth();
        // meWeiboFragment is null only on the first initView, so both children are added to
        // R.id.container once, tagged "weibo" and "att", with the weibo one visible; a repeated
        // onViewCreated skips the transaction.
        if (meWeiboFragment == null) {
            initFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.container, meWeiboFragment, "weibo")
                    .add(R.id.container, meAttentionFragment, "att")
                    .show(meWeiboFragment)
                    .hide(meAttentionFragment)
                    .commit();
        }
        // rb_top_one shows the weibo child, and any other checked id shows the attention child;
        // the shown child then gets updateDataList, which in the attention child reloads only an
        // empty list. Both children must already exist, which initFragment ensures before this
        // listener is set.
        rg_me_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    if (checkedId == R.id.rb_top_one) {
                        fragmentManager.beginTransaction().show(meWeiboFragment)
                                .hide(meAttentionFragment).commit();
                        meWeiboFragment.updateDataList();
                    } else {

                        fragmentManager.beginTransaction().show(meAttentionFragment)
                                .hide(meWeiboFragment).commit();
                        meAttentionFragment.updateDataList();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The edit icon and the introduction text both open FriendsCircleAddSigActivity.
        iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, FriendsCircleAddSigActivity.class));
            }
        });
        tv_introduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, FriendsCircleAddSigActivity.class));
            }
        });
        // The header is filled when the reply reaches getUserInfo.
        if(mPresenter!=null){
             mPresenter.getUserInfo("");
        }
    }

    /**
     * Must run before any fragment transaction or tab switch, since both children and
     * fragmentManager are created only here.
     */
    private void initFragment() {

        meWeiboFragment = new FCMeWeiboFragment();
        meAttentionFragment = new FCMeAttentionFragment();
        fragmentManager = mActivity.getSupportFragmentManager();

    }
    /**
     * 读取当前登录用户的uid
     */
    private void getAdminAuth() {
        // Parses the stored login JSON into User_info for its uid; a missing string, null result
        // or parse exception leaves uid as it was.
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

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    /**
     * Ignores a null reply or info. An empty name or introduction becomes "" in the text views,
     * and the toolbar title is the name plus three spaces, so a name N gives "N   ".
     */
    @Override
    public void getUserInfo(FCircleUserInfoBean data) {
        if(data!=null&&data.info!=null){
            FCircleUserInfoBean.InfoBean  info =data.info;
            ImageViewUtils.bindCircleImageView(iv_hand, info.usr_pic);
            tv_name.setText(!TextUtils.isEmpty(info.chinese_name)? info.chinese_name:"");
            collapsingToolbarLayout.setTitle(info.chinese_name+"   ");
            tv_introduce.setText(!TextUtils.isEmpty(info.introduce)?info.introduce:"");
        }
    }

    @Override
    public void ThumbUp(boolean add,boolean success) {

    }

    @Override
    public void FollowTopic(boolean add,boolean success,int pos) {

    }

    @Override
    public void FeedOperations(boolean add,boolean success,int pos) {

    }

    /**
     * Failures leave the header as it is.
     */
    @Override
    public void processFailure(String failure) {

    }
    @Override
    public void addComment(FCircleAdminBean data, int position) {

    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int position) {

    }
    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data,boolean Refresh) {

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
         // Only opt 1 triggers a fresh user-info request; other values are ignored.
         if(event.opt == 1){
             if (mPresenter!=null){
                 mPresenter.getUserInfo("");
             }
        }

    }

    //解除订阅
    @Override
    public void onDestroy() {
        // Unbinding and unregistering here pair with the once-only bind and register in
        // onCreateView.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
