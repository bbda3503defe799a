/*
 * Draws a vertical picker by measuring, laying out and painting adapter item views itself; none
 * are attached as children. Its state is mCurrentItem plus mScrollingOffset, a pixel shift smaller
 * than one row. onTouchEvent turns finger moves into doScroll calls, doScroll folds whole row
 * heights into a new current item, and onDraw places the rows from both values. On release,
 * animateScroll replays a fling distance through doScroll, then justify animates the leftover
 * offset away and finishScrolling tells the scroll listeners. Only one animation runs at a time,
 * held in mAnimator.
 */
package com.solmera.widget.wheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.solmera.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. The current item sits in the middle between two lines, with
 * visibleItems rows shown in all. Dragging moves the items; each item that passes the middle
 * becomes the current one and is reported to the changing listeners. When the finger lifts, the
 * wheel flings, then settles on the nearest item and reports the end of scrolling.
 * setCurrentItem reports the change, but no scrolling.
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int MIN_ITEM_HEIGHT_DP = 36;
    private static final int DEF_WIDTH_DP = 120;
    private static final int FLING_DURATION = 400;
    private static final int JUSTIFY_DURATION = 150;
    /** Fling distance in px for each px/s of release velocity. */
    private static final float FLING_FACTOR = 0.2f;

    private static final int LINE_COLOR = 0xFFDDDDDD;
    private static final int SHADE_COLOR = 0xEEFFFFFF;

    /**
     * Null until setViewAdapter; with no adapter the wheel counts 0 items, draws nothing and
     * ignores touches.
     */
    private AbstractWheelTextAdapter mAdapter;
    /**
     * Kept between 0 and count - 1 by setViewAdapter, setCurrentItem and doScroll.
     */
    private int mCurrentItem = 0;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;

    /**
     * Row height in px, set to the view height divided by the visible rows in onSizeChanged; it is
     * 0 until then.
     */
    private int mItemHeight;
    /** How far the items are moved from rest: positive means moved down, toward the previous item. */
    private int mScrollingOffset;
    /**
     * True from the first drag past the slop until finishScrolling. Started and finished are
     * therefore reported once each per gesture, even when a touch interrupts a fling.
     */
    private boolean mIsScrollingPerformed;

    /**
     * Both listener lists are copied before each dispatch, so a callback can add listeners without
     * breaking the loop.
     */
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    /** Item views by index, only for the rows around the current item. */
    private final SparseArray<View> mItemViews = new SparseArray<>();
    /** Parent handed to the adapter so inflated items get layout params; never attached. */
    private final LinearLayout mItemsParent;

    private final Paint mLinePaint = new Paint();
    private final Paint mShadePaint = new Paint();
    private LinearGradient mTopShade;
    private LinearGradient mBottomShade;

    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    /**
     * Advances only by whole pixels moved, so fractions of a pixel carry over to the next move
     * instead of being lost.
     */
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemsParent = new LinearLayout(context);
        mItemsParent.setOrientation(LinearLayout.VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mLinePaint.setColor(LINE_COLOR);
        // At least 1 px, since dp(1) rounds to 0 on densities below 0.5.
        mLinePaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    /**
     * Sets the adapter that supplies the items. The current index is kept, limited to the new
     * item count, without notifying.
     */
    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        mAdapter = adapter;
        // Cached views came from the old adapter and must not be handed to the new one for reuse.
        mItemViews.clear();
        mScrollingOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            // With 3 items and current item 7, the current item becomes 2; with no items it
            // becomes 0.
            mCurrentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    /**
     * @param visibleItems the number of rows shown, the current one in the middle
     */
    public void setVisibleItems(int visibleItems) {
        // At least 1, since onSizeChanged divides the height by this count.
        mVisibleItems = Math.max(1, visibleItems);
        if (getHeight() > 0) {
            // Called directly because the view size may stay the same, so the framework would not
            // call it, yet row height and shades must follow the new count.
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners if it differs from the old
     * one. An index outside the items is ignored.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (index < 0 || index >= count) {
            return;
        }
        mScrollingOffset = 0;
        if (index != mCurrentItem) {
            changeCurrentItem(index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void changeCurrentItem(int index) {
        int old = mCurrentItem;
        // The field changes before the listeners run, so getCurrentItem() inside onChanged already
        // returns newValue.
        mCurrentItem = index;
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 1.5, 36 dp gives 54 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private View getItemView(int index) {
        // Returning null for indexes outside the items lets onDraw run its row range past both
        // ends.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View cached = mItemViews.get(index);
        // The adapter gets the cached view to reuse; only a different returned view replaces the
        // cache entry.
        View view = mAdapter.getItem(index, cached, mItemsParent);
        if (view != null && view != cached) {
            mItemViews.put(index, view);
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit the wheel takes 120 dp; otherwise it takes the size offered.
        int width = widthMode == MeasureSpec.UNSPECIFIED
                ? dp(DEF_WIDTH_DP) : MeasureSpec.getSize(widthMeasureSpec);

        int itemHeight = dp(MIN_ITEM_HEIGHT_DP);
        View first = getItemView(0);
        if (first != null) {
            // Only the first item is measured, at full width and free height, and the row height
            // is never below 36 dp.
            first.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = Math.max(itemHeight, first.getMeasuredHeight());
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Rows of 54 px with 5 visible give 270 px. Under AT_MOST 200 the height is 200, and
        // onSizeChanged then makes each row 200 / 5 = 40 px.
        int height = itemHeight * mVisibleItems;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: 270 / 5 = 54, and the shades then cover (270 - 54) / 2 = 108 px above
        // and below the middle row.
        mItemHeight = h / mVisibleItems;
        float shadeHeight = (h - mItemHeight) / 2f;
        mTopShade = new LinearGradient(0, 0, 0, shadeHeight, SHADE_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP);
        // Each gradient fades from the shade colour at its edge to transparent toward the middle;
        // the bottom one runs upward from the bottom edge.
        mBottomShade = new LinearGradient(0, h, 0, h - shadeHeight, SHADE_COLOR, 0x00FFFFFF, Shader.TileMode.CLAMP);
    }

    private int getItemHeight() {
        // Falls back to the current height when drawing or scrolling comes before onSizeChanged.
        if (mItemHeight <= 0) {
            mItemHeight = getHeight() / mVisibleItems;
        }
        // Never below 1, so doScroll never divides by 0 on a view with no height.
        return Math.max(1, mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int width = getWidth();
        int itemHeight = getItemHeight();
        int centerTop = (getHeight() - itemHeight) / 2;
        // One row more than half on each side, so a row sliding in under the offset is still
        // drawn: 5 visible rows and current item 10 draw items 7 to 13.
        int half = mVisibleItems / 2 + 1;
        int first = mCurrentItem - half;
        int last = mCurrentItem + half;

        for (int i = first; i <= last; i++) {
            View view = getItemView(i);
            if (view == null) {
                continue;
            }
            // The item views are never attached, so each one is measured and laid out to the exact
            // row size before it is drawn.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Rows are placed by their distance from the middle plus the drag offset. With 54 px
            // rows, centerTop 108 and offset -20, the next item's top is at 108 + 54 - 20 = 142.
            canvas.translate(0, centerTop + (i - mCurrentItem) * itemHeight + mScrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // Drops the views of rows that went out of sight.
        for (int k = mItemViews.size() - 1; k >= 0; k--) {
            // Walking from the end means removeAt(k) does not shift entries that are still to be
            // checked.
            int index = mItemViews.keyAt(k);
            if (index < first || index > last) {
                mItemViews.removeAt(k);
            }
        }

        if (mTopShade != null) {
            mShadePaint.setShader(mTopShade);
            canvas.drawRect(0, 0, width, centerTop, mShadePaint);
            mShadePaint.setShader(mBottomShade);
            canvas.drawRect(0, centerTop + itemHeight, width, getHeight(), mShadePaint);
        }
        canvas.drawLine(0, centerTop, width, centerTop, mLinePaint);
        canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, mLinePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running fling or settle. The cancelled animation skips its
                // end action, and mIsScrollingPerformed stays true.
                stopAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    // The drag starts from where the slop was passed, so the slop distance does
                    // not make the items jump.
                    mLastY = y;
                    startScrolling();
                }
                if (mDragging) {
                    int delta = (int) (y - mLastY);
                    // Moves of 0.6 px and then 0.6 px give deltas of 0 and then 1.
                    mLastY += delta;
                    doScroll(delta);
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    velocity = mVelocityTracker.getYVelocity();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (mDragging && event.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(velocity) > mMinFlingVelocity) {
                    // A 3000 px/s release flings 600 px over 400 ms, about 11 rows of 54 px.
                    // doScroll stops it at the first or last item, and justify then settles what
                    // is left.
                    animateScroll((int) (velocity * FLING_FACTOR), FLING_DURATION, new Runnable() {
                        @Override
                        public void run() {
                            justify();
                        }
                    });
                } else if (mIsScrollingPerformed) {
                    // A slow release, a cancel, or a touch that stopped a fling without dragging
                    // is settled here.
                    justify();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                mDragging = false;
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startScrolling() {
        if (!mIsScrollingPerformed) {
            mIsScrollingPerformed = true;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrollingOffset != 0) {
            // Normally already 0 after justify; this puts the middle item exactly in place before
            // the listeners hear the end.
            mScrollingOffset = 0;
            invalidate();
        }
        if (mIsScrollingPerformed) {
            mIsScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(mScrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    /**
     * Moves the items by delta px. Each full item height passed makes the neighbouring item the
     * current one. The wheel does not move past its first or last item.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int offset = mScrollingOffset + delta;
        // Java division truncates toward zero, so the remaining offset keeps the sign of the total
        // and stays under one row. With 54 px rows, offset 30 plus delta 40 gives 70: shift 1, the
        // previous item, offset 16. Offset -10 plus delta -50 gives -60: shift -1, the next item,
        // offset -6.
        int shift = offset / itemHeight;
        int position = mCurrentItem - shift;
        offset -= shift * itemHeight;

        if (position < 0) {
            position = 0;
            offset = 0;
        } else if (position == 0 && offset > 0) {
            // An offset past the first item would show empty space above it, so it is dropped; the
            // same holds below the last item.
            offset = 0;
        }
        if (position > count - 1) {
            position = count - 1;
            offset = 0;
        } else if (position == count - 1 && offset < 0) {
            offset = 0;
        }
        mScrollingOffset = offset;
        if (position != mCurrentItem) {
            // One call reports a single change even if several items were passed, carrying only
            // the old and the final index.
            changeCurrentItem(position);
        }
        invalidate();
    }

    /**
     * Settles the wheel on the item nearest to the middle, then reports the end of scrolling.
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int target = 0;
        // More than half a row completes the move to the neighbour: with 54 px rows, offset 30
        // gives target 54 and distance 24, while an offset of 27 or less goes back to 0.
        if (Math.abs(mScrollingOffset) > itemHeight / 2) {
            target = mScrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        int distance = target - mScrollingOffset;
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                finishScrolling();
            }
        };
        if (distance == 0) {
            finish.run();
        } else {
            animateScroll(distance, JUSTIFY_DURATION, finish);
        }
    }

    private void animateScroll(int distance, long duration, final Runnable onEnd) {
        stopAnimation();
        // Animated values are totals counted from 0. The update listener feeds only the change
        // since the last frame into doScroll, so the distance is applied once, less whatever the
        // end clamps drop.
        final ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int mDone;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                doScroll(value - mDone);
                mDone = value;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // A cancel is followed by an end call, so this flag keeps onEnd from running for a
            // cancelled animation.
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the field only if no newer animation has taken its place.
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCanceled) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            // Set to null before the cancel, so the end callback sees this animation is no longer
            // the current one.
            mAnimator = null;
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops any fling or settle animation, so no more doScroll calls run once the view is
        // detached.
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
