/*
 * Shows one friends-circle post passed in as a serializable intent extra: author, time, text with
 * topic highlighting, avatar, image grid, an optional quoted repost, and the thumbs-up, comment
 * and repost counts. onCreate reads the post and finishes at once if it is missing; otherwise it
 * creates the presenter, registers for EventBus events and fills the views in initView.
 * getTopNames turns the post's topic list into the "#name#" strings handed to ScreenUtils for
 * highlighting. Of the contract callbacks, only setPresenter and processFailure do any work.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solmera.data.util.ScreenUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.ImageViewUtils;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.friendscircle.adapter.ImageGridViewAdapter;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleContract;
import com.solmera.oa.business.presentation.friendscircle.presenter.FriendsCirclePresenter;
import com.solmera.oa.eventbus.MessageEventBus;
import com.solmera.widget.GridViewInListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendsCircleAddHotActivity extends KnBaseActivity implements FriendsCircleContract.View {

    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(com.solmera.data.R.id.mImageLogo)
    ImageView mImageLogo;
    @Bind(R.id.gv_body)
    GridViewInListView gv_body;
    @Bind(R.id.gv_post_body)
    GridViewInListView gv_post_body;
    @Bind(R.id.ll_post_body)
    LinearLayout ll_post_body;
    @Bind(R.id.tv_zan)
    TextView tv_zan;
    @Bind(R.id.tv_pin)
    TextView tv_pin;
    @Bind(R.id.tv_zhuan)
    TextView tv_zhuan;
    @Bind(R.id.tv_post_content)
    TextView tv_post_content;

    String name = "";
    FriendsCircleContract.Presenter mPresenter;

    /**
     * The post being shown. It is non-null whenever initView runs, because onCreate finishes
     * without calling initView when the extra is absent.
     */
    FCircleHomeListBean.DataBean item;

    /**
     * Thumbs-up icons for the not-liked and liked states, loaded and given bounds in initView
     * before tv_zan uses them.
     */
    Drawable normalZanDrawable;
    Drawable selectedZanDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_circle_add_hot);
        ButterKnife.bind(this);
        setTitle("详情");
        setRightTitle("保存");

        // The "k_data" extra must hold a FCircleHomeListBean.DataBean; an extra of another
        // serializable type makes this cast throw.
        item = (FCircleHomeListBean.DataBean) getIntent().getSerializableExtra("k_data");

        // With no post there is nothing to show, so the activity closes without creating the
        // presenter or registering with EventBus.
        if (item == null) {
            finish();
        } else {
            // The instance is not stored here; mPresenter only gets a value when setPresenter is
            // called.
            new FriendsCirclePresenter(this);
            EventBus.getDefault().register(this);
            initView();
        }

    }


    private void initView() {

        // One try covers the whole setup, so any exception stops filling the remaining views and
        // is only printed. Views already filled keep their values.
        try {
            normalZanDrawable = getResources().getDrawable(R.drawable.ic_fc_zan_n);
            selectedZanDrawable = getResources().getDrawable(R.drawable.ic_fc_zan_s);
            // 这一步必须要做,否则不会显示.
            normalZanDrawable.setBounds(0, 0, normalZanDrawable.getMinimumWidth(), normalZanDrawable.getMinimumHeight());
            selectedZanDrawable.setBounds(0, 0, selectedZanDrawable.getMinimumWidth(), selectedZanDrawable.getMinimumHeight());

            tv_name.setText(item.user_cn);
            tv_time.setText(item.createtime);
            tv_content.setText(item.content);

            // A null or empty picture URL falls back to the bundled header image.
            if (!TextUtils.isEmpty(item.USR_PIC)) {
                ImageViewUtils.bindCircleImageView(mImageLogo, item.USR_PIC);
            } else {
                mImageLogo.setImageResource(R.drawable.image_header_logo);
            }
            // A null or empty image list hides the grid with GONE, so it takes no space.
            if (item.comment_imgs != null && item.comment_imgs.size() > 0) {
                gv_body.setVisibility(View.VISIBLE);
                ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter(FriendsCircleAddHotActivity.this, item.comment_imgs, false);
                gv_body.setAdapter(imageGridViewAdapter);
            } else {
                gv_body.setVisibility(View.GONE);
            }

            String mHtmlStr1 = item.content;

            // tv_content, already set with the plain text above, is passed to the highlighter with
            // the same text and an empty prefix. The topic list may be null when the post has no
            // topics.
            ScreenUtils.initHighLightForFC(tv_content, "", mHtmlStr1, getTopNames(item.feed_topic_arr));
            // This nested try keeps a failure in the repost section from skipping the like,
            // comment and repost counts below.
            try {
                if (item.post_info != null && item.post_info.size() > 0) {
                    ll_post_body.setVisibility(View.VISIBLE);
                    // Only the first entry of post_info is shown. With user_cn "x" and content
                    // "hi" this builds "@x:hi", and the prefix "@x" is passed separately to the
                    // highlighter.
                    String mHtmlStr = "@" + item.post_info.get(0).user_cn + ":" + item.post_info.get(0).content;

                    ScreenUtils.initHighLightForFC(tv_post_content, "@" + item.post_info.get(0).user_cn, mHtmlStr, getTopNames(item.post_info.get(0).feed_topic_arr));

                    // The repost's image grid follows the same empty rule as the main grid, but
                    // its adapter is built with true as the last argument.
                    if (item.post_info.get(0).comment_imgs != null && item.post_info.get(0).comment_imgs.size() > 0) {
                        gv_post_body.setVisibility(View.VISIBLE);
                        ImageGridViewAdapter imageGridViewAdapter = new ImageGridViewAdapter(FriendsCircleAddHotActivity.this, item.post_info.get(0).comment_imgs, true);
                        gv_post_body.setAdapter(imageGridViewAdapter);
                    } else {
                        gv_post_body.setVisibility(View.GONE);
                    }
                } else {
                    ll_post_body.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Comparing from the literal side is safe when is_weibo_thunbup is null. Any value
            // other than "1" shows the normal icon.
            if ("1".equals(item.is_weibo_thunbup)) {
                tv_zan.setCompoundDrawables(selectedZanDrawable, null, null, null);
            } else {
                tv_zan.setCompoundDrawables(normalZanDrawable, null, null, null);
            }
            tv_zan.setText(item.thumpup_nums);
            tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            tv_pin.setText(item.comment_nums);
            tv_pin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            tv_zhuan.setText(item.comment_reply_nums);
            tv_zhuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps each topic name in '#' marks, so a topic "news" becomes "#news#". A null or empty list
     * gives null rather than an empty list, and callers pass that result straight to ScreenUtils.
     */
    public List<String> getTopNames(List<FCircleHomeListBean.Feed_topic_arr> feed_topic_arr) {
        List<String> names = null;
        if (feed_topic_arr != null && feed_topic_arr.size() > 0) {
            names = new ArrayList<>();

            for (int i = 0; i < feed_topic_arr.size(); i++) {
                names.add("#" + feed_topic_arr.get(i).topic_name + "#");
            }
        }
        return names;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls every bound view field, so nothing may use the views after this point.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the presenter handed to this view through the contract.
     */
    @Override
    public void setPresenter(FriendsCircleContract.Presenter presenter) {

        mPresenter = presenter;

    }

    @Override
    public void getListHome(FCircleHomeListBean data, boolean isShowDialog) {

    }

    @Override
    public void addComment(FCircleAdminBean data, int index) {

    }

    @Override
    public void getListHotTopic(FCircleHotTopicListBean data) {

    }

    @Override
    public void getListAttHotTopic(FCircleHotTopicListAttBean data, boolean isCare) {

    }

    @Override
    public void ThumbUp(boolean isThumbUp, boolean isCare) {

    }

    @Override
    public void booleanBean(FCircleBooleanBean data, int dateIndex) {

    }

    @Override
    public void getNoticeFirst(FCircleNoticeBean data) {

    }


    @Override
    public void getUserInfo(FCircleUserInfoBean data) {

    }

    /**
     * Shows the failure message unchanged as a toast.
     */
    @Override
    public void processFailure(String error) {
        showToast(error);
    }

    @Override
    public void FollowTopic(boolean isFocus, boolean thunbupID, int index) {

    }

    @Override
    public void FeedOperations(boolean isThumbUp, boolean isCare, int index) {

    }

    /**
     * Runs on the main thread whatever thread posted the event. The branch is chosen by event.opt,
     * with branches for 3, 4 and 0. Events arrive only after onCreate has registered, which
     * happens only when a post was loaded.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventBus event) {
        if (event.opt == 3) {
            if (item != null) {

            }
        } else if (event.opt == 4) {

            if (item != null) {

            }
        } else if (event.opt == 0) {

        }
    }
}
