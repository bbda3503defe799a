/*
 * Shows a paged feed list, requested with the stored userName, with pull-to-refresh and load-more,
 * and lets the user like, comment on, pin or delete items. The layout, view bindings and EventBus
 * registration are created once and reused, while each onViewCreated rebuilds the adapter and
 * reloads page 1. Requests go through mPresenter, which is set only by setPresenter, and results
 * return through contract callbacks such as getListHome, addComment and FeedOperations. After a
 * successful item operation, a MessageFCEventBus is posted and the list reloads from page 1 when
 * an opt 0 event arrives.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.solmera.oa.base.KnBaseFragment;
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

public class FCMeWeiboFragment extends KnBaseFragment implements FriendsCircleContract.View {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recycler_view)
    SuperRecyclerView mRecyclerView;
    @Bind(R.id.tv_bottom)
    TextView tv_bottom;

    /**
     * Kept across onCreateView calls so the inflated layout, its bindings and the EventBus
     * registration outlive each view recreation.
     */
    private View rootView;
    FriendsCircleHomeAdapter adapter;
    private SpacesItemDecoration spacesItemDecoration;

    public boolean checked = false;
    /**
     * Last page shown in the list: reset to 1 on every full reload and advanced only when a
     * load-more result brings items.
     */
    int page = 1;
    /**
     * Filled by getAdminAuth from the stored login JSON and handed to the adapter; it stays empty
     * when there is no stored login or it cannot be parsed.
     */
    String uid = "";
    String userName = "";
    /**
     * Assigned only in setPresenter, because the presenter built in onViewCreated is not kept
     * here; most call sites therefore check it for null.
     */
    FriendsCircleContract.Presenter mPresenter;

    /**
     * Pin/delete menu and comment box; each show call replaces the field with a new window, and
     * the click handlers dismiss whichever window the field holds at that moment.
     */
    BasePopWindow popupWindow;
    BasePopWindow popupWindowPL;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate, bind and register only on the first call; later calls return the same view, so
        // EventBus is registered once per fragment, matching the single unregister in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fc_me_weibo, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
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
        //presenter
        try {
            // The presenter object is not stored; if setPresenter has not run, initView skips the
            // first load. Setup errors are only logged, which leaves the list empty.
            new FriendsCirclePresenter(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        initweibo();
        // Runs on every view creation, so returning to a cached fragment always loads page 1
        // without append into the freshly built adapter.
        page = 1;
        if (mPresenter != null) {//显示列表
            mPresenter.getFCircleHomeList(page, userName, "", "", "index", false);
        }
    }

    private void initweibo() {
        // userName and uid must be read before the adapter is built: uid is handed to the adapter
        // below, and userName goes into every list request.
        userName = UserSharedPreferences.getString("userName", "");
        //获取登录用户的uid
        getAdminAuth();

        // Fallback lookups for when the bound fields are still null; getListHome repeats this for
        // the swipe layout.
        if (mSwipeRefreshLayout == null) {
            mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        }
        if (mRecyclerView == null) {
            mRecyclerView = (SuperRecyclerView) rootView.findViewById(R.id.recycler_view);
        }
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.blue_11bbf6, R.color.gray, R.color.green_200);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(false);
        // A new adapter with an empty list is created on each call. Rows report taps through
        // onItemClickBottom, where the where code chooses the action.
        adapter = new FriendsCircleHomeAdapter(mActivity, new ArrayList<FCircleHomeListBean.DataBean>(), new FriendsCircleHomeAdapter.onItemClickListener() {

            @Override
            public void onItemClick(FCircleHomeListBean.DataBean item, int position) {

            }

            @Override
            public void onItemClickBottom(final FCircleHomeListBean.DataBean item, final int position, int where, boolean zan) {

                // zan is the row's new like state: true sends "add", false sends "cancel", and the
                // same flag is passed first to the presenter.
                if (where == 1) {//点赞
                    if (mPresenter != null) {
                        mPresenter.feedThumbUp(zan, item.id + "", zan ? "add" : "cancel");
                    }
                } else if (where == 2) {//评论
                    // position goes with the comment so that addComment can later raise that row's
                    // comment count.
                    showPLPop(item, position);
                } else if (where == 3) {//转发
                    // Forwarding only shows a toast; no request is made.
                    showToast("转发");
                } else if (where == 4) {//更多编辑操作
                    showPop(item);
                } else if (where == 5) {//删除
                    // Sends the same "cancel" operation as the menu's delete button; the list
                    // reloads only after FeedOperations reports success.
                    try {
                        String action = "cancel";
                        if (mPresenter != null) {
                            mPresenter.feedOperation(false, item.id, action, "index");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Empty when no login info was found.
        adapter.setUid(uid);
        mRecyclerView.setAdapter(adapter);
        int space = 20;
        // The RecyclerView survives view recreation because rootView is cached, so the old
        // decoration is removed first; without this, each pass would stack another spacing of 20.
        if (spacesItemDecoration != null) {
            mRecyclerView.removeItemDecoration(spacesItemDecoration);
        }
        spacesItemDecoration = new SpacesItemDecoration(space);
        mRecyclerView.addItemDecoration(spacesItemDecoration);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    if (mPresenter != null) {
                        // Pull-to-refresh restarts at page 1 without append.
                        page = 1;
                        mPresenter.getFCircleHomeList(page, userName, "", "", "index", false);
                    }
                    // The spinner stays on until getListHome or processFailure turns it off.
                    mSwipeRefreshLayout.setRefreshing(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                try {
                    if (mPresenter != null) {
                        // page is the last page loaded; it advances in getListHome once the next
                        // page has arrived. For example, after pages 1 and 2 a load-more asks for
                        // page 3.
                        mPresenter.getFCircleHomeList(page + 1, userName, "", "", "index", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //从登录信息中读取用户uid
    private void getAdminAuth() {
        // Leaves uid unchanged (initially empty) when the stored JSON is missing, unparsable or
        // parses to null; parse errors are only logged.
        try {
            //获取userInfo
            String userInfoJson = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                User_info model = GsonSingle.stringToObject(userInfoJson, User_info.class);
                if (model != null) {
                    uid = model.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //刷新界面
    public void updateDataList() {
        try {
            // Reloads only when the adapter holds a non-null, empty list; a list that already has
            // items is left as it is, so this does not refresh visible data.
            if (adapter.getDatas() != null && adapter.getDatas().size() <= 0) {
                if (mPresenter != null) {
                    page = 1;
                    mPresenter.getFCircleHomeList(page, userName, "", "", "index", false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Slide-up animation shared by both pop-ups; each show call replaces it with a fresh one.
     */
    private TranslateAnimation animation;

    /**
     * Builds a fresh bottom menu for one item each time. Pin and delete both call feedOperation
     * with "index" as the last argument, and neither edits the list directly.
     */
    private void showPop(final FCircleHomeListBean.DataBean item) {
        // A null item shows nothing.
        if (item==null) {
            return;
        }
        try {
            // 创建PopupWindow
            popupWindow = new BasePopWindow(mActivity);
            // 设置PopupWindow的宽和高
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 加载PopupWindow布局
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_fc_del_top, null);
            popupWindow.setContentView(popView);
            // 点击外部不关闭pop
            popupWindow.setOutsideTouchable(false);
            //设置popuwindow可聚焦
            popupWindow.setFocusable(true);

            // 设置PopupWindow的View点击事件
            Button tv_top = (Button) popView.findViewById(R.id.tv_top);
            // A non-empty top_time marks the item as pinned. The label here and the action chosen
            // in the click handler use the same test, so pinned items send "cancel_top" and others
            // send "top".
            if (!TextUtils.isEmpty(item.top_time)) {
                tv_top.setText("取消置顶");
            } else {
                tv_top.setText("置顶");
            }
            Button tv_del = (Button) popView.findViewById(R.id.tv_del);
            Button tv_cancel = (Button) popView.findViewById(R.id.tv_cancel);
            tv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is dismissed before the request, so it closes even if sending
                    // throws.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    try {
                        String action = "";
                        if (!TextUtils.isEmpty(item.top_time)) {
                            action = "cancel_top";
                        } else {
                            action = "top";
                        }
                        if (mPresenter != null) {
                            mPresenter.feedOperation(false, item.id, action, "index");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null)
                        popupWindow.dismiss();

                    try {
                        String action = "cancel";
                        if (mPresenter != null) {
                            mPresenter.feedOperation(false, item.id, action, "index");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                }
            });
            // Only Y moves, from 1.0 of the parent's height to 0, so the panel slides up from
            // below the bottom edge over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // 显示PopupWindow
            popupWindow.showAtLocation(tv_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The animation starts right after showAtLocation, which used tv_bottom only as the
            // anchor view and placed the window at bottom centre.
            popView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Kept as fields so the delayed keyboard runnable and the editor listener read the current
     * comment box; each showPLPop call rebinds them.
     */
    EditText et_content;
    CheckBox cb_nm;

    //弹出评论弹框
    private void showPLPop(final FCircleHomeListBean.DataBean item, final int position) {
        // Builds a new comment box for one item each time; a null item shows nothing.
        if (item==null) {
            return;
        }
        try {
            // 创建PopupWindow
            popupWindowPL = new BasePopWindow(mActivity);
            // 设置PopupWindow的宽和高
            popupWindowPL.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowPL.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // 加载PopupWindow布局
            View popView = LayoutInflater.from(mActivity).inflate(R.layout.pop_fc_del_pl, null);
            popupWindowPL.setContentView(popView);
            // 点击外部不关闭pop
            popupWindowPL.setOutsideTouchable(false);
            //设置popuwindow可聚焦
            popupWindowPL.setFocusable(true);

            et_content = (EditText) popView.findViewById(R.id.et_content);
            cb_nm = (CheckBox) popView.findViewById(R.id.cb_nm);
            popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // 延迟获取焦点并弹出键盘
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms after being posted, on this thread's looper, so showAtLocation
                    // below has already displayed the window when focus and the keyboard are
                    // requested.
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                    popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                    mActivity.showKeyboard();
                }
            }, 500);

            et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // Only the IME Done action sends a comment. Empty text returns early and
                        // keeps the box open, while any other action closes the box without
                        // sending.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String commentText = et_content.getText().toString();
                            if (TextUtils.isEmpty(commentText)) {
                                return false;
                            }
                            // The checkbox is sent as "1" when checked and "0" otherwise; position
                            // returns in addComment to update that row.
                            mPresenter.addComment(commentText, cb_nm.isChecked() ? "1" : "0", item.id, "", "", "", userName, position);
                        }
                        if (popupWindowPL != null) {
                            popupWindowPL.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false also leaves the event to the editor's default handling.
                    return false;
                }
            });

            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // 显示PopupWindow
            popupWindowPL.showAtLocation(tv_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popView.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        // Results delivered to the empty callbacks below are ignored by this screen.
        mPresenter = presenter;
    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean append) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void FollowTopic(boolean append, boolean success, int position) {

    }

    @Override
    public void ThumbUp(boolean append, boolean success) {

    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void getListHome(FCircleHomeListBean data, boolean append) {
        try {
            if (mSwipeRefreshLayout == null) {
                mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
            }
            // Both the refresh spinner and the load-more footer are stopped first, whatever the
            // result.
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.completeLoadMore();
            // A missing or empty result shows the empty view only on a fresh load. On load-more,
            // the existing items stay and page does not advance, so the next load-more asks for
            // the same page again.
            if (data == null || data.info == null || data.info.data == null || data.info.data.size() <= 0) {
                if (!append) {
                    showEmptyView();
                }
            } else {
                dismissEmptyView();
                if (append) {
                    // Example: page is 2, load-more asked for 3 and got items, so page becomes 3.
                    page++;
                }
                List<FCircleHomeListBean.DataBean> items = data.info.data;
                adapter.updateData(items, append);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addComment(FCircleAdminBean data, int position) {
        try {
            if (data != null && data.isSuccess()) {
                // comment_nums is a string: "4" becomes "5", and an empty or null count is read as
                // 0 and becomes "1". A non-numeric count throws and is only logged, which leaves
                // the row unchanged.
                String n = adapter.getDatas().get(position).comment_nums;
                adapter.getDatas().get(position).comment_nums = String.valueOf((TextUtils.isEmpty(n) ? 0 : Integer.parseInt(n)) + 1);
                adapter.notifyItemChangedItem(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int position) {

    }

    @Override
    public void FeedOperations(boolean append, boolean success, int position) {
        // Success is not applied to the adapter directly; instead a sticky MessageFCEventBus is
        // posted for subscribers. Failure only shows a toast.
        if (success) {
            if (mPresenter != null) {
                EventBus.getDefault().postSticky(new MessageFCEventBus(0,""));
            }
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void processFailure(String msg) {
        // Failure only stops the spinner and the load-more footer; page and the list keep their
        // values, and msg is not shown.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.completeLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
        // Events with opt 0 restart the list at page 1 without append; other values are ignored.
        if (event.opt == 0) {
            page = 1;
            mPresenter.getFCircleHomeList(page, userName,"","","index",false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding and unregistering happen here, not when the view is destroyed, because the
        // cached rootView, its bindings and the registration live as long as the fragment.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
