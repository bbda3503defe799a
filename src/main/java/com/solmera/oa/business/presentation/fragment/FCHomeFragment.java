/*
 * Shows the friends-circle home feed: a paged post list with pull-to-refresh and load-more, a grid
 * of up to four hot topics, a scrolling notice line, and popups to pin, delete or comment on a
 * post. onViewCreated creates a FriendsCirclePresenter and then runs initView, which wires the
 * widgets and asks for the first page, the topics and the notice. mPresenter is filled only by
 * setPresenter, so those requests go out only if the presenter has called it by then. Replies
 * arrive through the contract callbacks, which update the adapters and views. A successful post
 * operation posts an EventBus message that onEventMainThread receives to reload page 1.
 */
package com.solmera.oa.business.presentation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleHotTxtActivity;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleSearchActivity;
import com.solmera.oa.business.presentation.friendscircle.FriendsCircleSearchTxtActivity;
import com.solmera.oa.business.presentation.friendscircle.adapter.FriendsCircleHomeAdapter;
import com.solmera.oa.business.presentation.friendscircle.adapter.HotTopicGridViewAdapter;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageFCEventBus;
import com.solmera.widget.GridViewInListView;
import com.solmera.widget.MarqueeTextView;
import com.solmera.widget.popwindow.BasePopWindow;
import com.superrecycleview.superlibrary.recycleview.SpacesItemDecoration;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================首页====================
 */
public class FCHomeFragment extends KnBaseFragment implements FriendsCircleContract.View {

    @Bind(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.mRecyclerView)
    SuperRecyclerView mRecyclerView;
    /**
     * Null until setPresenter runs, which is why initView and the listeners check it before use.
     */
    FriendsCircleContract.Presenter mPresenter;
    FriendsCircleHomeAdapter adapter;
    /**
     * Number of the last list page shown. getListHome raises it only after a non-empty load-more
     * reply: page 1 asks for 2, and only a reply with posts makes page 2. An empty or failed
     * load-more therefore asks for the same next page again.
     */
    int page = 1;
    @Bind(R.id.gv_body)
    GridViewInListView gv_body;
    @Bind(R.id.tv_notice)
    MarqueeTextView tv_notice;
    @Bind(R.id.tv_bottom)
    TextView tv_bottom;
    @Bind(R.id.et_search)
    TextView et_search;
    @Bind(R.id.ll_hot_more)
    LinearLayout ll_hot_more;

    HotTopicGridViewAdapter gridViewAdapter;
    /**
     * Kept so that the spacing decoration is added to the RecyclerView only once, even if initView
     * runs again.
     */
    private SpacesItemDecoration spacesItemDecoration;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cached across view recreation, so inflating, binding and EventBus
        // registration happen only the first time. EventBus throws if the same subscriber
        // registers twice.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fc_home, container, false);
            ButterKnife.bind(this, rootView);//赋值
            EventBus.getDefault().register(this);
        }
        // A cached root may still be attached to an earlier container. It is detached here so it
        // can be added again without an already-has-a-parent error.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private View rootView;
    /**
     * Read in initView and sent with each comment in the comment popup.
     */
    String userName;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception from creating the presenter or from initView is printed and swallowed,
        // which can leave the screen only partly wired.
        try {
            new FriendsCirclePresenter(this);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        userName = UserSharedPreferences.getString("userName", "");
        // Must run before the adapter is built, because adapter.setUid below receives the uid
        // value held at that moment.
        getAdminAuth();
        et_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, FriendsCircleSearchTxtActivity.class);
                intent.putExtra("k_type", 0);
                FCHomeFragment.this.startActivity(intent);
            }
        });
        //下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color, R.color.blue_11bbf6, R.color.gray, R.color.green_200);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setHasFixedSize(false);
        // The adapter reports taps on a post's action row with a where code. 1 toggles the like, 2
        // opens the comment box, 3 only shows a toast, 4 opens the pin/delete popup and 5 deletes
        // directly. Any other code does nothing.
        adapter = new FriendsCircleHomeAdapter(mActivity, new ArrayList<FCircleHomeListBean.DataBean>(), new FriendsCircleHomeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(FCircleHomeListBean.DataBean item, int p) {
            }

            @Override
            public void onItemClickBottom(FCircleHomeListBean.DataBean d, final int p, int where, boolean up) {
                if (where == 1) {  //点赞-取消点赞
                    if (mPresenter != null) {
                        // up picks both the first argument and the action string: true sends add,
                        // false sends cancel.
                        mPresenter.feedThumbUp(up, d.id + "", up ? "add" : "cancel");
                    }
                } else if (where == 2) { // 评论
                    showPLPop(d, p);
                } else if (where == 3) { //转发
                    showToast("转发");
                } else if (where == 4) { //置顶
                    showPop(d);
                } else if (where == 5) { //删除
                    try {
                        // Deleting uses the action cancel, the same call the popup's delete button
                        // makes.
                        String action = "cancel";
                        if (mPresenter != null) {
                            mPresenter.feedOperation(false, d.id, action, "index");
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
        if (spacesItemDecoration == null) {
            spacesItemDecoration = new SpacesItemDecoration(space);
            mRecyclerView.addItemDecoration(spacesItemDecoration);
        }
        // Pull-to-refresh resets to page 1 and reloads the list, topics and notice together. Only
        // getListHome or processFailure turns the spinner off; the topic and notice replies do
        // not.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(true);
                if (mPresenter != null) {
                    page = 1;
                    mPresenter.getFCircleHomeList(page, "", "", "", "index", false);
                    mPresenter.hotTopic("4");
                    mPresenter.getNotice("", 2);
                }
            }
        });
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (mPresenter != null) {
                    // page is the last page loaded. Pull-to-refresh and the EventBus reload
                    // reset it to 1. Load more only fetches the list, not topics or the notice.
                    mPresenter.getFCircleHomeList(page + 1, "", "", "", "index", true);
                }
            }
        });

        gridViewAdapter = new HotTopicGridViewAdapter(mActivity, new ArrayList<FCircleHotTopic>());
        gv_body.setAdapter(gridViewAdapter);
        gv_body.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores the tap when the data list is missing, empty or not longer than
                // position, so get(position) cannot go out of range.
                if (gridViewAdapter.getDataList() == null || gridViewAdapter.getDataList().size() <= 0 || gridViewAdapter.getDataList().size() <= position) {
                    return;
                }
                try {
                    FCircleHotTopic fcircleExploreHotTopic = gridViewAdapter.getDataList().get(position);
                    Intent intent = new Intent(mActivity, FriendsCircleSearchActivity.class);
                    // Topic taps open the search screen with type 1 plus the topic object and its
                    // name; the search box opens a different screen with type 0.
                    intent.putExtra("k_type", 1);
                    intent.putExtra("k_data", fcircleExploreHotTopic);
                    intent.putExtra("k_name", fcircleExploreHotTopic.topic_name);
                    mActivity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Initial load, the same three requests as pull-to-refresh.
        page = 1;
        if (mPresenter != null) {
            mPresenter.getFCircleHomeList(1, "", "", "", "index", false);
            mPresenter.hotTopic("4");
            mPresenter.getNotice("", 2);
        }
    }


    String uid = "";

    /**
     * Parses the stored login JSON into User_info and keeps its uid. An empty string, a parse
     * exception or a null result leaves uid as the empty string.
     */
    private void getAdminAuth() {
        try {
            String userInfo_s = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(userInfo_s)) {
                User_info ui = (User_info) GsonSingle.stringToObject(userInfo_s, User_info.class);
                if (ui != null) {
                    uid = ui.uid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View top;
    /**
     * Each popup is rebuilt every time it is shown, and the field points at the newest one, so the
     * button handlers dismiss whichever popup was opened last.
     */
    BasePopWindow popupWindow;
    BasePopWindow popupWindowPL;
    private TranslateAnimation animation;

    /**
     * Builds a bottom popup with pin/unpin, delete and cancel buttons for post d. A non-empty
     * d.top_time marks the post as pinned and decides both the label and the action: a pinned post
     * gets cancel_top, an unpinned one gets top. A null d shows nothing.
     */
    private void showPop(final FCircleHomeListBean.DataBean d) {
        if (d == null) {
            return;
        }
        try {
            popupWindow = new BasePopWindow(mActivity);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View top = LayoutInflater.from(mActivity).inflate(R.layout.pop_fc_del_top, null);
            popupWindow.setContentView(top);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);


            Button tv_top = (Button) top.findViewById(R.id.tv_top);
            if (!TextUtils.isEmpty(d.top_time)) {
                tv_top.setText("取消置顶");
            } else {
                tv_top.setText("置顶");
            }
            Button tv_del = (Button) top.findViewById(R.id.tv_del);
            Button tv_cancel = (Button) top.findViewById(R.id.tv_cancel);
            tv_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button dismisses the popup before sending, so the popup closes even if
                    // the request throws.
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    try {
                        String action;
                        if (!TextUtils.isEmpty(d.top_time)) {
                            action = "cancel_top";
                        } else {
                            action = "top";
                        }
                        if (mPresenter != null) {
                            mPresenter.feedOperation(false, d.id, action, "index");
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
                            mPresenter.feedOperation(false, d.id, action, "index");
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
            // Slides the content from one parent height below (y from 1 to 0, relative to the
            // parent) up into place over 200 ms, speeding up as it goes.
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // 显示窗口
            popupWindow.showAtLocation(tv_bottom,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            top.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    EditText et_content;
    CheckBox cb_nm;

    /**
     * Shows a comment box for post d at list position p. p travels with the request so that
     * addComment can bump the count on that row. A null d shows nothing.
     */
    private void showPLPop(final FCircleHomeListBean.DataBean d, final int p) {
        if (d == null) {
            return;
        }
        try {
            popupWindowPL = new BasePopWindow(mActivity);
            popupWindowPL.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowPL.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View top = LayoutInflater.from(mActivity).inflate(R.layout.pop_fc_del_pl, null);
            popupWindowPL.setContentView(top);
            popupWindowPL.setOutsideTouchable(false);
            popupWindowPL.setFocusable(true);

            et_content = (EditText) top.findViewById(R.id.et_content);
            cb_nm = (CheckBox) top.findViewById(R.id.cb_nm);
            popupWindowPL.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The Runnable runs after this method has returned, so showAtLocation below has
            // already shown the popup before the edit box is made focusable and the keyboard is
            // requested.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    popupWindowPL.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindowPL.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mActivity.showKeyboard();
                }
            }, 500);

            et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    try {
                        // Only the Done action sends, with 1 when cb_nm is checked and 0
                        // otherwise. On Done with an empty box the method returns early and the
                        // popup stays open. A send, or any other action, dismisses the popup.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String content = et_content.getText().toString();
                            if (TextUtils.isEmpty(content)) {
                                return false;
                            }
                            mPresenter.addComment(content, cb_nm.isChecked() ? "1" : "0", d.id, "", "", "", userName, p);
                        }
                        if (popupWindowPL != null) {
                            popupWindowPL.dismiss();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false also lets the editor apply its default handling of the
                    // action.
                    return false;
                }
            });


            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f,
                    Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(200);

            // 显示窗口
            popupWindowPL.showAtLocation(tv_bottom,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            top.startAnimation(animation);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @OnClick({R.id.ll_hot_more})
    public void onClick(View view) {
        // Shared handler for the view bound to ll_hot_more; it opens the hot-topic list with type
        // 0.
        if (view.getId() == R.id.ll_hot_more) {
            Intent intent = new Intent(mActivity, FriendsCircleHotTxtActivity.class);
            intent.putExtra("k_type", 0);
            startActivity(intent);
        }
    }

    @Override
    public void addComment(FCircleAdminBean data, int p) {
        try {
            // Adds one to the comment count of row p, treating an empty count as 0, so "7" becomes
            // "8". A non-numeric count or an out-of-range p throws; the exception is swallowed and
            // the row stays unchanged.
            if (data != null && data.isSuccess()) {
                String n = adapter.getDatas().get(p).comment_nums;
                adapter.getDatas().get(p).comment_nums = String.valueOf((TextUtils.isEmpty(n) ? 0 : Integer.parseInt(n)) + 1);
                adapter.notifyItemChangedItem(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void getListHome(FCircleHomeListBean data, boolean more) {
        try {
            // Both the refresh spinner and the load-more footer are stopped first, whichever
            // request this reply answers.
            mSwipeRefreshLayout.setRefreshing(false);
            mRecyclerView.completeLoadMore();
            if (data == null
                    || data.info == null
                    || data.info.data == null
                    || data.info.data.size() <= 0) {
                // An empty first page shows the empty view. An empty load-more reply just stops,
                // keeping both the list and page.
                if (!more) {
                    showEmptyView();
                }
                return;
            }
            dismissEmptyView();
            // page advances only here, after a load-more reply actually delivered posts. more also
            // tells updateData whether this is a load-more reply.
            if (more) {
                page++;
            }
            List<FCircleHomeListBean.DataBean> d = data.info.data;
            adapter.updateData(d, more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFailure(String msg) {
        // msg is ignored. The only response is to stop both loading indicators, so no error is
        // shown.
        mSwipeRefreshLayout.setRefreshing(false);
        mRecyclerView.completeLoadMore();
    }

    @Override
    public void ThumbUp(boolean thumb, boolean success) {

    }

    @Override
    public void FollowTopic(boolean isTrue, boolean follow,int p) {

    }

    @Override
    public void FeedOperations(boolean getInfo, boolean isTrue, int p) {
        // On success this posts a sticky opt-0 event instead of reloading directly, and only when
        // mPresenter is set. This fragment's own subscriber then reloads page 1. On failure it
        // only shows a toast.
        if (isTrue) {
            if (mPresenter != null) {
                EventBus.getDefault().postSticky(new MessageFCEventBus(0,""));
            }
        } else {
            showToast("操作失败");
        }
    }

    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    @Override
    public void booleanBean(FCircleBooleanBean data,int p) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {
        try {
            // A missing or empty reply leaves the previous grid contents and visibility unchanged.
            if (data != null
                    && data.info != null
                    && data.info.size() > 0) {
                List<FCircleHotTopic> d = data.info;
                // Caps the grid at the first four topics; for example, six topics show entries 0
                // to 3.
                if (d.size() > 4) {
                    List<FCircleHotTopic> dd = new ArrayList<>();
                    dd.add(d.get(0));
                    dd.add(d.get(1));
                    dd.add(d.get(2));
                    dd.add(d.get(3));
                    gridViewAdapter.updateData(dd);
                } else {
                    gridViewAdapter.updateData(d);
                }
                gv_body.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {
        // Only the first notice is shown, with its HTML content rendered as styled text. A missing
        // or empty reply hides the notice line.
        if (data != null
                && data.info != null
                && data.info.size() > 0) {
            FCircleNoticeBean.InfoBean d = data.info.get(0);
            tv_notice.setVisibility(View.VISIBLE);
            tv_notice.setText(Html.fromHtml(d.content));
        } else {
            tv_notice.setVisibility(View.GONE);
        }
    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean more) {

    }

    //接收EventBus来的消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageFCEventBus event) {
        // Only opt 0 is handled. It resets to page 1 and reloads the list alone, not the topics or
        // the notice.
        if (event.opt == 0) {
            page = 1;
            mPresenter.getFCircleHomeList(page, "", "", "", "index", false);
        }
    }


    @Override
    public void onDestroy() {
        // Unbinding and unregistering happen in onDestroy rather than per view, matching the
        // single bind and register done for the cached root in onCreateView.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
