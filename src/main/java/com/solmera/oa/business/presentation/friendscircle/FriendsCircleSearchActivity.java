/*
 * Shows a feed list filtered either by a keyword or by one topic, with a header that shows the
 * topic and its follow state, and handles like, comment, pin and delete actions on the items.
 * onCreate reads the intent extras, creates the presenter and calls initView, which asks for the
 * first page; results come back through getListHome and the other View callbacks. A successful
 * post operation posts a sticky refresh event, which onEventMainThread turns into a reload from
 * page 1. topic_name, name and order_type are sent as the query with every list request, and page
 * tracks how far load-more has got.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.adapter.FriendsCircleHomeAdapter;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageFCEventBus;
import com.solmera.widget.popwindow.BasePopWindow;
import com.superrecycleview.superlibrary.recycleview.SpacesItemDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:话题页面
 */

public class FriendsCircleSearchActivity extends KnBaseActivity
        implements FriendsCircleContract.View {
    /**
     * Set only through setPresenter; most calls check it for null before using it.
     */
    FriendsCircleContract.Presenter mPresenter;
    @Bind(R.id.rv_converse)
    SuperRecyclerView mRecyclerView;
    FriendsCircleHomeAdapter adapter;
    /**
     * Last list page loaded. The first load asks for page 1 directly, load-more asks for the next
     * page and counts it once it has arrived (first load-more asks for 2), and an opt 0 refresh
     * event resets it to 1.
     */
    private int page = 1;
    @Bind(R.id.tv_bottom)
    TextView tv_bottom;
    @Bind(R.id.ll_hot_body)
    LinearLayout ll_hot_body;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.tv_att)
    TextView tv_att;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    /**
     * Topic passed as k_data when k_type is 1; it stays null for keyword searches, and its
     * isfollow value decides how the follow button looks.
     */
    FCircleHotTopic fCircleHotTopic;
    private int type = 0;  //(0:关键字,1:话题)
    /**
     * Search text from k_name, used both as the page title and as a query argument of every list
     * request.
     */
    String name;
    /**
     * Each popup method builds a new window and stores it here, so the button handlers dismiss
     * whichever popup is current.
     */
    BasePopWindow popupWindow;
    BasePopWindow popupWindowPL;
    /**
     * et_content and cb_nm point at the views of the most recently opened comment popup.
     */
    EditText et_content;
    /**
     * Sent as the type argument of list requests and of the row delete action: index for keyword
     * searches, topic when k_type is 1.
     */
    String order_type = "index";
    /**
     * Stays empty unless a topic was passed, so keyword searches send an empty topic filter.
     */
    String topic_name = "";
    private android.view.animation.TranslateAnimation animation;
    String userName;
    CheckBox cb_nm;
    /**
     * Current user's uid read from the stored login info and handed to the adapter; it stays empty
     * if nothing is stored or parsing fails.
     */
    String uid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fc_search_result);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so refresh events reach the activity only
        // while it exists.
        EventBus.getDefault().register(this);
        // k_type defaults to 0, so a launch without it is handled as a keyword search.
        type = getIntent().getIntExtra("k_type", 0);
        name = getIntent().getStringExtra("k_name");
        // A topic launch without k_data keeps order_type topic but leaves topic_name empty and the
        // header hidden.
        if (type == 1) {
            order_type = "topic";
            fCircleHotTopic = (FCircleHotTopic) getIntent().getSerializableExtra("k_data");
            if (fCircleHotTopic != null) {
                topic_name = fCircleHotTopic.topic_name;
                ll_hot_body.setVisibility(View.VISIBLE);
                initTopBoay();
            }
        }
        setTitle(name);
        userName = UserSharedPreferences.getString("userName"
                , "");
        // The presenter must be created before initView, because initView sends the first list
        // request through mPresenter.
        new FriendsCirclePresenter(this);
        initView();
        tencentEvent("PageView", "恺英圈搜索");
    }

    /**
     * Fills the topic header. The try/catch keeps an exception here from ending onCreate.
     */
    private void initTopBoay() {
        try {
            tv_name.setText(fCircleHotTopic.topic_name);
            // A count of 12, for example, shows as 参与帖:12.
            tv_count.setText("参与帖:" + fCircleHotTopic.count);
            //设置图片
            if (!TextUtils.isEmpty(fCircleHotTopic.topic_img)) {
                ImageViewUtils.bindCircleImageView(iv_image, fCircleHotTopic.topic_img);
            } else {
                iv_image.setImageResource(R.drawable.image_header_logo);
            }
            initHot();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string yes counts as followed, so null or any other value shows the
     * unfollowed style. FollowTopic calls this again after a successful change.
     */
    private void initHot() {
        try {
            if ("yes".equals(fCircleHotTopic.isfollow)) {
                tv_att.setText("已关注");
                tv_att.setBackgroundResource(R.drawable.shape_circle_grey2);
                tv_att.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_att.setText("关注");
                tv_att.setTextColor(getResources().getColor(R.color.theme_color));
                tv_att.setBackgroundResource(R.drawable.shape_circle_hollow_theme2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Must run before adapter.setUid below, so the adapter receives the uid that was loaded.
        getAdminAuth();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(false);
        adapter = new FriendsCircleHomeAdapter(this,
                new ArrayList<FCircleHomeListBean.DataBean>(),
                new FriendsCircleHomeAdapter.onItemClickListener() {
                    @Override
                    public void onItemClick(FCircleHomeListBean.DataBean item, int position) {
                    }

                    @Override
                    public void onItemClickBottom(FCircleHomeListBean.DataBean item, int position,
                                                  int where, boolean zan) {
                        if (where == 1) {
                            //点赞
                            if (mPresenter != null) {
                                // zan is the new liked state and sets both the flag and the
                                // action: true sends add, false sends cancel.
                                mPresenter.feedThumbUp(zan, String.valueOf(item.id)
                                        , zan ? "add" : "cancel");
                            }
                        } else if (where == 2) {
                            showPLPop(item, position);
                        } else if (where == 3) {
                            showToast("转发");
                        } else if (where == 4) {
                            showPop(item);
                        } else if (where == 5) {
                            try {
                                String action = "cancel";
                                if (mPresenter != null) {
                                    mPresenter.feedOperation(false, item.id
                                            , action, order_type);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        adapter.setUid(uid);
        mRecyclerView.setAdapter(adapter);
        int space = 20;
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(space));
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is the last page loaded; it advances in getListHome once the next page
                // has arrived.
                if (mPresenter != null) {
                    mPresenter.getFCircleHomeList(page + 1, "", topic_name, name
                            , order_type, true);
                }
            }
        });
        // The first load asks for page 1 with isLoadMore false, so getListHome treats the reply as
        // a fresh list and may show the empty view.
        if (mPresenter != null) {
            mPresenter.getFCircleHomeList(1, "", topic_name, name
                    , order_type, false);
        }
    }

    /**
     * 获取管理员权限
     */
    private void getAdminAuth() {
        // Reads the stored login JSON and parses it with Gson. An empty string skips parsing, and
        // a parse error is caught, so uid keeps its previous value.
        try {
            String str = UserSharedPreferences.SPKEY_LOGIN_USERINFO;
            String userInfo = UserSharedPreferences.getString(str, "");
            if (!TextUtils.isEmpty(userInfo)) {
                User_info user_info = GsonSingle.stringToObject(userInfo, User_info.class);
                if (user_info != null) {
                    uid = user_info.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示顶
     *
     * @param item
     */
    private void showPop(final FCircleHomeListBean.DataBean item) {
        // Builds a new bottom popup on each call with pin or unpin, delete and cancel buttons; a
        // null item opens nothing.
        if (item != null) {
            try {
                popupWindow = new BasePopWindow(this);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View popupView = LayoutInflater.from(this).inflate(R.layout.pop_fc_del_top
                        , null);
                popupWindow.setContentView(popupView);
                popupWindow.setOutsideTouchable(false);
                popupWindow.setFocusable(true);
                Button tv_top = (Button) popupView.findViewById(R.id.tv_top);
                // A non-empty top_time means the post is pinned, so the same button offers unpin.
                if (!TextUtils.isEmpty(item.top_time)) {
                    tv_top.setText("取消置顶");
                } else {
                    tv_top.setText("置顶");
                }
                Button tv_del = (Button) popupView.findViewById(R.id.tv_del);
                Button tv_cancel = (Button) popupView.findViewById(R.id.tv_cancel);
                tv_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            String action;
                            // top_time is checked again at click time, so the sent action matches
                            // the label: cancel_top for a pinned post, top otherwise.
                            if (!TextUtils.isEmpty(item.top_time)) {
                                action = "cancel_top";
                            } else {
                                action = "top";
                            }
                            if (mPresenter != null) {
                                mPresenter.feedOperation(false, item.id
                                        , action, "index");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                tv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        try {
                            String action = "cancel";
                            if (mPresenter != null) {
                                mPresenter.feedOperation(false, item.id
                                        , action, "index");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });
                // Slides the content up from one parent height below its place to its place over
                // 200 ms, speeding up as it goes.
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(200);
                // tv_bottom only supplies the window to attach to; the gravity puts the popup at
                // the bottom centre of the screen.
                popupWindow.showAtLocation(tv_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupView.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示评论
     *
     * @param item
     * @param position
     */
    private void showPLPop(final FCircleHomeListBean.DataBean item, final int position) {
        // Opens a comment input popup for one item. position is passed through addComment so the
        // reply can update that row's count.
        if (item != null) {
            try {
                popupWindowPL = new BasePopWindow(this);
                popupWindowPL.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindowPL.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                View popupView = LayoutInflater.from(this).inflate(R.layout.pop_fc_del_pl
                        , null);
                popupWindowPL.setContentView(popupView);
                popupWindowPL.setOutsideTouchable(false);
                popupWindowPL.setFocusable(true);
                et_content = (EditText) popupView.findViewById(R.id.et_content);
                cb_nm = (CheckBox) popupView.findViewById(R.id.cb_nm);
                // Each setSoftInputMode call replaces the mode, so adjust-resize is the one left
                // set and the window resizes above the keyboard.
                popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // Waits 500 ms so the popup is on screen before the edit field becomes focusable
                // and the keyboard is requested.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        et_content.setFocusable(true);
                        et_content.setFocusableInTouchMode(true);
                        popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                        popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        showKeyboard();
                    }

                }, 500);
                et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        try {
                            // Only the Done action with non-empty text sends a comment. Empty text
                            // returns early and leaves the popup open; any other action closes the
                            // popup without sending.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                String content = et_content.getText().toString();
                                if (TextUtils.isEmpty(content)) {
                                    return false;
                                }
                                // A checked cb_nm sends 1, an unchecked one sends 0.
                                mPresenter.addComment(content, cb_nm.isChecked() ? "1" : "0", item.id, ""
                                        , "", "", userName, position);
                            }
                            if (popupWindowPL != null) {
                                popupWindowPL.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false leaves the keyboard's own handling of the action in
                        // place.
                        return false;
                    }
                });
                animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                        Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
                animation.setInterpolator(new AccelerateInterpolator());
                animation.setDuration(200);
                popupWindowPL.showAtLocation(tv_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupView.startAnimation(animation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles the two header buttons that the binder wires to this method, telling them apart by
     * view id.
     */
    @OnClick({R.id.tv_att, R.id.tv_add})
    public void onClick(View view) {
        try {
            if (view.getId() == R.id.tv_add) {
                // When the page is for a topic, the add screen gets the topic name and k_type 1;
                // otherwise the intent carries no extras.
                Intent intent = new Intent(this, FriendsCircleAddActivity.class);
                if (fCircleHotTopic != null) {
                    intent.putExtra("k_name", fCircleHotTopic.topic_name);
                    intent.putExtra("k_type", 1);
                }
                startActivity(intent);
            } else if (view.getId() == R.id.tv_att) {
                boolean isAdd;
                String action;
                // Toggles from the current isfollow: yes sends cancel with isAdd false, anything
                // else sends add. The local state changes only in FollowTopic, once the result
                // comes back.
                if ("yes".equals(fCircleHotTopic.isfollow)) {
                    isAdd = false;
                    action = "cancel";
                } else {
                    isAdd = true;
                    action = "add";
                }
                mPresenter.followTopic(isAdd, userName
                        , fCircleHotTopic.topic_id, action, 0);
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
    public void getListHome(FCircleHomeListBean data, boolean isLoadMore) {
        try {
            mRecyclerView.completeLoadMore();
            if (data == null || (data.info == null
                    || data.info.data == null
                    || data.info.data.size() <= 0)) {
                if (!isLoadMore) {
                    showEmptyView();
                }
            } else {
                dismissEmptyView();
                if (isLoadMore) {
                    page++;
                }
                List<FCircleHomeListBean.DataBean> list = data.info.data;
                adapter.updateData(list, isLoadMore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean isLoadMore) {

    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void ThumbUp(boolean isAdd, boolean isTrue) {

    }

    @Override
    public void addComment(FCircleAdminBean data, int position) {
        try {
            if (data != null && data.isSuccess()) {
                String n = adapter.getDatas().get(position).comment_nums;
                adapter.getDatas().get(position).comment_nums = String.valueOf((TextUtils.isEmpty(n) ? 0 : Integer.parseInt(n)) + 1);
                adapter.notifyItemChangedItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void FollowTopic(boolean isAdd, boolean isTrue, int position) {
        try {
            if (isTrue) {
                if (isAdd) {
                    fCircleHotTopic.isfollow = "yes";
                } else {
                    fCircleHotTopic.isfollow = "no";
                }
                initHot();
            } else {
                showToast("操作失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void FeedOperations(boolean isAdd, boolean isTrue, int position) {
        if (isTrue) {
            if (mPresenter != null) {
                EventBus.getDefault().postSticky(new MessageFCEventBus(0, ""));
            }
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int position) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
        if (event.opt == 0) {
            //刷新数据
            page = 1;
            mPresenter.getFCircleHomeList(page, "", topic_name, name
                    , order_type, false);
        }
    }

    @Override
    public void processFailure(String msg) {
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
