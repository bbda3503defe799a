/*
 * Wraps a ViewPager whose adapter repeats the data list LOOP_ROUNDS times, so that a short list
 * acts as an endless ring. The pager starts in the middle round, and every adapter position maps
 * to an item by position % size. mTurnTask re-posts itself every mTurningTime ms while mTurning is
 * set. Each place that restarts it first removes any pending post, so only one chain runs. The
 * indicator dots are rebuilt by setPages and by setPageIndicator, and they are recoloured on every
 * page change.
 */
package com.solmera.widget.cycleview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmera.widget.cycleview.adapter.CrystalViewHolderCreator;
import com.solmera.widget.cycleview.holder.Holder;
import com.solmera.widget.cycleview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner of pages that loops: after the last page comes the first again, by swiping as well as
 * by the automatic turning started with startTurning. A row of indicator dots at the bottom marks
 * the page shown (first drawable of setPageIndicator for the others, second for the current one).
 * Turning pauses while a finger is down and while the view is detached.
 */
public class CrystalCycleView extends FrameLayout {

    /**
     * The page change effects.
     */
    public enum Transformer {
        /** Pages slide side by side. */
        DefaultTransformer,
        /** The leaving and coming pages shrink and fade while they slide. */
        ZoomOutSlideTransformer
    }

    /** How many rounds of the pages the pager holds, so it can go on in both directions. */
    private static final int LOOP_ROUNDS = 300;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorLayout;
    private final List<ImageView> mIndicators = new ArrayList<>();
    /**
     * Two drawable ids: index 0 is the dot for the other pages, index 1 the dot for the current
     * one. When the array is null or shorter, no dots are drawn.
     */
    private int[] mPageIndicatorIds;

    /**
     * A private copy made by setPages, never null; the adapter and the dots both rely on its size.
     */
    private List<?> mDatas = Collections.emptyList();
    private CrystalViewHolderCreator mHolderCreator;
    private OnItemClickListener mOnItemClickListener;

    private long mTurningTime;
    /**
     * Set only by startTurning; the task, touches and attaching all check it before posting.
     */
    private boolean mTurning;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // A single page never turns, and the task then stops re-posting itself.
            if (mTurning && mDatas.size() > 1) {
                int next = mViewPager.getCurrentItem() + 1;
                // At the end of the last round the pager jumps, without animation, to the start
                // item, which is the item after the last one: with 4 pages it goes from 1199 to
                // 600.
                if (next >= mDatas.size() * LOOP_ROUNDS) {
                    mViewPager.setCurrentItem(getStartItem(), false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
                // Re-posting itself here means one post keeps the turning going.
                postDelayed(mTurnTask, mTurningTime);
            }
        }
    };

    public CrystalCycleView(Context context) {
        this(context, null);
    }

    public CrystalCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicatorLayout, indicatorParams);

        // Any page change, swiped or automatic, recolours the dots.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows one page for each item of datas, its view made by a holder from holderCreator.
     * Starts at the first item.
     */
    public CrystalCycleView setPages(CrystalViewHolderCreator holderCreator, List<?> datas) {
        mHolderCreator = holderCreator;
        // Copied so that later changes to the caller's list do not reach the adapter; null counts
        // as empty.
        mDatas = datas == null ? Collections.emptyList() : new ArrayList<>(datas);
        mViewPager.setAdapter(new CyclePagerAdapter());
        mViewPager.setCurrentItem(getStartItem(), false);
        buildIndicators();
        // Restarts the delay so that new pages get a full interval before the first turn.
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
        return this;
    }

    /**
     * @param pageIndicatorIds two drawables: the dot of the other pages, the dot of the current page
     */
    public CrystalCycleView setPageIndicator(int[] pageIndicatorIds) {
        mPageIndicatorIds = pageIndicatorIds;
        // Either call order works, because the dots are built only once both the ids and at least
        // two pages are present.
        buildIndicators();
        return this;
    }

    public CrystalCycleView setPageTransformer(Transformer transformer) {
        mViewPager.setPageTransformer(true, transformer == Transformer.ZoomOutSlideTransformer
                ? new ZoomOutSlidePageTransformer() : new DefaultPageTransformer());
        return this;
    }

    public CrystalCycleView setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Turns to the next page every turningTime ms.
     */
    public CrystalCycleView startTurning(long turningTime) {
        mTurningTime = turningTime;
        mTurning = true;
        // Clears any pending post first, so repeated calls do not start a second chain that would
        // turn twice as fast.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, turningTime);
        return this;
    }

    /** The first page of a middle round, so there is room to go back. */
    private int getStartItem() {
        int size = mDatas.size();
        // Example: 4 pages give item 600, the first page of round 150; with one page or none the
        // pager stays at item 0 and does not loop.
        return size > 1 ? size * (LOOP_ROUNDS / 2) : 0;
    }

    private void buildIndicators() {
        mIndicatorLayout.removeAllViews();
        mIndicators.clear();
        if (mPageIndicatorIds == null || mPageIndicatorIds.length < 2 || mDatas.size() < 2) {
            return;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(3), 0, dp(3), 0);
            mIndicatorLayout.addView(dot);
            mIndicators.add(dot);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (mIndicators.isEmpty()) {
            return;
        }
        // Maps the pager item back to its data index: item 601 with 4 pages lights dot 1.
        int current = mViewPager.getCurrentItem() % mDatas.size();
        for (int i = 0; i < mIndicators.size(); i++) {
            mIndicators.get(i).setImageResource(i == current ? mPageIndicatorIds[1] : mPageIndicatorIds[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Overriding dispatchTouchEvent lets the view see a gesture even when a page view with a
        // click listener handles it. A finger down cancels the pending turn, and lifting or
        // cancelling restarts a full interval.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnTask);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the turning that onDetachedFromWindow stopped.
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing stays posted while detached, so no turns happen off screen.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = mDatas.size();
            // Only two or more items loop; a single item gives one page with nothing to swipe to.
            return size > 1 ? size * LOOP_ROUNDS : size;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            // Every round maps the same way: position 602 with 4 items shows item 2.
            final int realPosition = position % mDatas.size();
            // A new holder for each page view; the creator's raw result is cast here.
            Holder holder = (Holder) mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.updateUI(getContext(), realPosition, mDatas.get(realPosition));
            // A click reports the data index, not the pager position.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }
    }

    /** Plain sliding; undoes what another transformer left on a page. */
    private static class DefaultPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Resets whatever ZoomOutSlidePageTransformer left on a page when the transformer is
            // switched.
            page.setAlpha(1f);
            page.setScaleX(1f);
            page.setScaleY(1f);
            page.setTranslationX(0f);
        }
    }

    private static class ZoomOutSlidePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page width away are hidden.
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
                return;
            }
            float width = page.getWidth();
            float height = page.getHeight();
            // Shrinks with distance down to 85%: position 0.1 gives 0.9, and anything from 0.15
            // outward stays at 0.85.
            float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = height * (1 - scale) / 2;
            float horzMargin = width * (1 - scale) / 2;
            page.setPivotX(width / 2);
            page.setPivotY(height / 2);
            // Pulls the shrunken page back toward the centre, by the horizontal gap less half the
            // vertical one, so that neighbouring pages stay close.
            page.setTranslationX(position < 0 ? horzMargin - vertMargin / 2 : -horzMargin + vertMargin / 2);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Maps scale 0.85..1 onto alpha 0.5..1, so a scale of 0.9 gives about 0.67.
            page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
