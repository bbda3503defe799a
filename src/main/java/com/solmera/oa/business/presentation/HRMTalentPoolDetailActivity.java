/*
 * Shows the talent cards passed in the launch intent as a swipeable pager, with one inflated page
 * per card holding a header, a bottom mark bar and a detail area that fills in later.
 * Adapter.instantiateItem builds each page and records its views by position in three
 * SparseArrays. The presenter later calls processDetailComplete and feedbackComplete with a
 * position, and those methods use the arrays to find the page. build postpones the enter
 * shared-element transition, and the start page resumes it just before its header draws. On the
 * way back, finishAfterTransition returns the current position, while an EventBus subscription
 * swaps in a new card list when the page state matches.
 */
package com.solmera.oa.business.presentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.TalentDetailViewHolder;
import com.solmera.oa.business.contract.TalentPoolDetailContract;
import com.solmera.oa.business.presentation.fragment.RecruitResumeDetailFragment;
import com.solmera.oa.business.presentation.fragment.TalentPoolFragment;
import com.solmera.oa.business.presenter.TalentPoolDetailPresenter;
import com.solmera.oa.eventbus.TalentEventBus;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.solmera.widget.loadingview.LVCircularSmile;
import com.solmera.widget.viewpager.CustomViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 人才详情
 */

public class HRMTalentPoolDetailActivity extends KnBaseParamActivity implements TalentPoolDetailContract.View {

    // Bundle 传过来的数据
    private int mStartPosition; // 初始页面位置
    private boolean isPush;  // 判断是否推送过来的人才
    /**
     * Holds the cards the pager shows, and getCount reads its size. It is replaced from the intent
     * extras and again by matching bus events.
     */
    private List<TalentPoolFragment.ItemCard> items = new ArrayList<>();
    /**
     * Defaults to -1 when the extra is absent. It is also sent with each page-change event and
     * each detail request.
     */
    private int state;  // 页面状态，为 4 时不显示底部评价按钮

    private CustomViewPager mViewPager;
    private Adapter viewpagerAdapter;
    /**
     * Holds the page the pager last made primary. On return, the shared-element callback reads
     * this page's header.
     */
    private View mCurrentView;
    private TalentPoolDetailContract.Presenter mPresenter;
    /**
     * The page last selected. It is returned to the caller as extra_current_position.
     */
    private int mCurrentPosition;
    /**
     * These three arrays are keyed by page position and written in instantiateItem; building a
     * position again replaces its entries, and destroyItem leaves them in place.
     */
    private SparseArray<LinearLayout> mLayoutParents = new SparseArray<>();
    private SparseArray<LVCircularSmile> mLoadingViews = new SparseArray<>();
    private SparseArray<View> mPageViews = new SparseArray<>();
    /**
     * Becomes true only in finishAfterTransition. This lets the shared-element callback act on the
     * return transition and leave the enter transition alone.
     */
    private boolean mIsReturning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_pool_detail);
        // Paired with unregister in onDestroy, so events are delivered only while the activity
        // exists.
        EventBus.getDefault().register(this);
        // The instance is not kept here; mPresenter is only ever set through setPresenter.
        new TalentPoolDetailPresenter(this);
        // Starting equal means the result reports no page change until onPageSelected fires.
        mCurrentPosition = mStartPosition;
        // 启动共享元素动画
        build();
        // Runs after build, so the enter transition is already postponed when the pager creates
        // the start page that resumes it.
        initView();
    }

    /**
     * @param paramsActivity   发起跳转的Activity
     * @param state            页面状态
     * @param startPosition    ViewPager的初始位置
     * @param itemCards        带过来的数据，渲染UI
     * @param compat           用于转场动画的参数，可为空
     * @param isPush           是否推送过来的人才，推送过来的人才不显示头像和评价按钮
     */
    public static void showClass(Activity paramsActivity, int state, int startPosition, ArrayList<TalentPoolFragment.ItemCard> itemCards, ActivityOptionsCompat compat, boolean isPush) {
        Intent intent = new Intent(paramsActivity, HRMTalentPoolDetailActivity.class);
        // These extra keys must match the ones onInitParams reads back.
        intent.putExtra("extra_start_position", startPosition);
        intent.putParcelableArrayListExtra("extra_list_id", itemCards);
        intent.putExtra("state", state);
        intent.putExtra("isPush", isPush);

        // The options bundle is passed only on API 21 and above and only when compat is given;
        // otherwise the activity starts without a shared-element transition.
        if (Build.VERSION.SDK_INT >= 21 && compat != null) {
            paramsActivity.startActivity(intent, compat.toBundle());
        } else {
            paramsActivity.startActivity(intent);
        }
    }

    @Override
    protected void onInitParams(Bundle savedInstanceState) {
        // Missing extras fall back to position 0, state -1 and isPush false.
        mStartPosition = savedInstanceState.getInt("extra_start_position", 0);
        items = savedInstanceState.getParcelableArrayList("extra_list_id");
        state = savedInstanceState.getInt("state", -1);
        isPush = savedInstanceState.getBoolean("isPush", false);
    }

    private void initView() {
        mViewPager = (CustomViewPager) findViewById(R.id.fragment_viewpager);
        View mLayoutBack = findViewById(com.solmera.data.R.id.mLayoutBack);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes through finishAfterTransition so that the result positions are set
                // before closing.
                finishAfterTransition();
            }
        });
        viewpagerAdapter = new Adapter();
        mViewPager.setAdapter(viewpagerAdapter);
        // The listener is added after this call, so placing the pager on the start page posts no
        // page-change event.
        mViewPager.setCurrentItem(mStartPosition);
        // Pages one step on either side stay built, so at most three pages exist at a time, and
        // each makes its own delayed detail request.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // The opt-2 event carries the new position together with this page state.
                EventBus.getDefault().post(new TalentEventBus(2, position, state));
            }
        });
    }

    /**
     * 开启共享元素动画
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void build() {
        // Holds the enter animation until startPostponedEnterTransition is called from the start
        // page's pre-draw listener in buildView.
        supportPostponeEnterTransition();
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                // On return, after the user swiped away from the start page, the shared element is
                // remapped to the current page's header; in other cases the default mapping is
                // kept.
                if (mIsReturning && mCurrentView != null) {
                    ImageView sharedElement = (ImageView) mCurrentView.findViewById(R.id.mImageHeader);
                    Rect windowFrame = new Rect();
                    // getLocalVisibleRect returns true only if some part of the header lies inside
                    // the decor view's hit rectangle.
                    getWindow().getDecorView().getHitRect(windowFrame);
                    // 只有当前头像在界面中可见时才替换共享元素
                    if (sharedElement.getLocalVisibleRect(windowFrame)) {
                        if (sharedElement == null) {
                            names.clear();
                            sharedElements.clear();
                        } else if (mStartPosition != mCurrentPosition) {
                            names.clear();
                            // The name is the "transition" plus card position set in buildView, so
                            // the caller can match it to its own view.
                            names.add(sharedElement.getTransitionName());
                            sharedElements.clear();
                            sharedElements.put(sharedElement.getTransitionName(), sharedElement);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void finishAfterTransition() {
        // Set before super so the shared-element callback sees it during the exit transition.
        mIsReturning = true;
        Intent data = new Intent();
        // Returning both positions lets the caller tell whether the user moved to another page.
        data.putExtra("extra_start_position", mStartPosition);
        data.putExtra("extra_current_position", mCurrentPosition);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TalentEventBus event) {
        if (event.opt == 3) {  // 接受状态回调-当接受过来的状态和保存的状态一致，也不为推送的人才。
            // The list is replaced only when the event's state matches this page's state and the
            // cards were not pushed.
            if (event.pageState == this.state && !isPush) {
                this.items = event.itemCards;
                // getItemPosition returns POSITION_NONE, so this rebuilds every live page from the
                // new list.
                viewpagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setPresenter(TalentPoolDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processDetailComplete(TalentPoolDetailBean data, int position) {
        // The page of that position shows the resume's cards in place of its loading view.
        mLoadingViews.get(position).setVisibility(View.GONE);
        // Clearing first keeps a second result for the same position from stacking cards.
        mLayoutParents.get(position).removeAllViews();
        RecruitResumeDetailFragment.buildCards(this, data, mLayoutParents.get(position));
    }

    @Override
    public void feedbackComplete(String feedback, int position) {
        // Saving the mark on the card means a page rebuilt later shows it too.
        items.get(position).mark = feedback;
        // Maps the feedback to a bar state: the first mark string gives 1, the second gives 2,
        // anything else gives 0. For example, "不合适" gives 2, which shows the grey marked text and
        // hides the other button.
        int positionState = 0;
        if (feedback.equals("合适")) {
            positionState = 1;
        } else if (feedback.equals("不合适")) {
            positionState = 2;
        }
        // Redraws the bar on the page built for that position. The id is empty here, and the id is
        // only used by the state 0 buttons.
        View pageView = mPageViews.get(position);
        // The entry is null for a position whose page was never built.
        if (pageView != null)
            initBottomMarkView(pageView, positionState, "", position);
    }

    @Override
    public void processFailure(String message) {
        showToast(message);
    }

    /**
     * 控制ViewPager是否可以滚动
     */
    @Override
    public void setViewPagerScrollEnable(boolean enable) {
        // mViewPager is null before initView runs.
        if (mViewPager != null)
            mViewPager.setNoScroll(!enable);
    }

    /**
     * 设置底部评价按钮
     */
    private void initBottomMarkView(View view, int state, final String id, final int position) {
        final TextView mTextPass = (TextView) view.findViewById(R.id.mTextPass);
        final TextView mTextUnPass = (TextView) view.findViewById(R.id.mTextUnPass);
        View mLayoutBottom = view.findViewById(R.id.mLayoutBottom);
        if (this.state == 4) {
            mLayoutBottom.setVisibility(View.GONE);
            return;
        }
        mLayoutBottom.setVisibility(View.VISIBLE);
        // State 0 shows two buttons, each asking for confirmation before sending its mark. States
        // 1 and 2 show the stored mark, hide the second button and clear the click listener. Any
        // other value leaves the buttons as they were.
        switch (state) {
            case 0:
                mTextUnPass.setVisibility(View.VISIBLE);
                mTextPass.setTextColor(getColors(R.color.theme_color));
                mTextPass.setText("合适");
                mTextPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IDialog dialog = new KnDialogPlus();
                        dialog.showDialog(HRMTalentPoolDetailActivity.this, "修改状态", "你确定将该简历设置为 合适 状态么？确定后状态后无法进行修改哦", getStrings(R.string.confirm), getStrings(R.string.cancel), new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // Only the positive dialog button sends feedback; cancelling
                                // leaves the card unmarked.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    if (mPresenter != null)
                                        mPresenter.feedbackTalent(id, "合适", position);
                                }
                            }
                        }).show();
                    }
                });
                mTextUnPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IDialog dialog = new KnDialogPlus();
                        dialog.showDialog(HRMTalentPoolDetailActivity.this, "修改状态", "你确定将该简历设置为 不合适 状态么？确定后状态后无法进行修改哦", getStrings(R.string.confirm), getStrings(R.string.cancel), new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    if (mPresenter != null)
                                        mPresenter.feedbackTalent(id, "不合适", position);
                                }
                            }
                        }).show();
                    }
                });
                break;
            case 1:
                mTextUnPass.setVisibility(View.GONE);
                mTextPass.setTextColor(getColors(R.color.green_200));
                mTextPass.setText("已标记为: " + "合适");
                mTextPass.setOnClickListener(null);
                break;
            case 2:
                mTextUnPass.setVisibility(View.GONE);
                mTextPass.setTextColor(getColors(R.color.grey_ccc));
                mTextPass.setText("已标记为: " + "不合适");
                mTextPass.setOnClickListener(null);
                break;
        }

    }

    /**
     * Pages are plain views rather than fragments. instantiateItem returns the view itself, and
     * isViewFromObject compares by identity.
     */
    private class Adapter extends PagerAdapter {

        LayoutInflater mLayoutInflater;

        public Adapter() {
            mLayoutInflater = LayoutInflater.from(HRMTalentPoolDetailActivity.this);
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Making every page count as changed forces notifyDataSetChanged to destroy and
            // rebuild all pages.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without attaching it, then added to the container once it is
            // fully built.
            View view = mLayoutInflater.inflate(R.layout.fragment_talent_pool_detail, container, false);
            LinearLayout mLayoutParent = (LinearLayout) view.findViewById(R.id.mLayoutParent);
            mLayoutParents.put(position, mLayoutParent);
            LVCircularSmile mLoadingView = (LVCircularSmile) view.findViewById(R.id.mLoadingView);
            // The spinner keeps running until processDetailComplete hides it for this position.
            mLoadingView.startAnim(800);
            mLoadingView.setViewColor(getColors(R.color.text_acac));
            mLoadingViews.put(position, mLoadingView);
            mPageViews.put(position, view);
            buildView(view, items.get(position), position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the page now in front for the return shared-element mapping.
            mCurrentView = (View) object;
        }

        private void buildView(View view, final TalentPoolFragment.ItemCard itemCard, final int position) {
            // Pushed cards skip the header, transition name and mark bar, and only load details.
            if (!isPush) {
                // 设置头像等信息
                final TalentDetailViewHolder.HeaderViewHolder headerViewHolder = new TalentDetailViewHolder.HeaderViewHolder(view, itemCard);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The name uses the card's own position value rather than the adapter
                    // position.
                    headerViewHolder.mImageHeader.setTransitionName("transition" + itemCard.getPosition());
                }
                // Gender 1 and any unknown value show the man placeholder, and 2 shows the lady
                // placeholder.
                if (itemCard.getGender() == 1) {
                    headerViewHolder.mImageHeader.setImageDrawable(getResources().getDrawable(R.drawable.img_man_header));
                } else if (itemCard.getGender() == 2) {
                    headerViewHolder.mImageHeader.setImageDrawable(getResources().getDrawable(R.drawable.img_lady_header));
                } else {
                    headerViewHolder.mImageHeader.setImageDrawable(getResources().getDrawable(R.drawable.img_man_header));
                }
                // A non-empty avatar name replaces the placeholder with an image loaded by
                // ImageLoader.
                if (!TextUtils.isEmpty(itemCard.getAvatar())) {
                    ImageLoader.getInstance().displayImage("https://hrm.corp.example/file/download?name=" + itemCard.getAvatar(), headerViewHolder.mImageHeader);
                }
                // Only the card whose position equals the start position resumes the postponed
                // transition. The listener removes itself, so it fires once, on the first
                // pre-draw.
                if (itemCard.getPosition() == mStartPosition) {
                    headerViewHolder.mImageHeader.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            headerViewHolder.mImageHeader.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (Build.VERSION.SDK_INT >= 21) {
                                startPostponedEnterTransition();
                            }
                            return true;
                        }
                    });
                }
                // Uses the same mark-to-state mapping as feedbackComplete, so a stored mark shows
                // the same bar.
                int positionState = 0;
                if (itemCard.getMark().equals("合适")) {
                    positionState = 1;
                } else if (itemCard.getMark().equals("不合适")) {
                    positionState = 2;
                }
                // The card's item is the id that the state-0 buttons send with their feedback.
                initBottomMarkView(view, positionState, itemCard.getItem(), position);
            }
            // 延迟加载详情数据
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPresenter != null)
                        mPresenter.getTalentPoolDetail(itemCard.getItem(), position, state);
                }
            }, 800);
        }
    }
}
