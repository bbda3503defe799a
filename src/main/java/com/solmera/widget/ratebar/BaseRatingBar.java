/*
 * Builds the stars as ImageView children of this horizontal LinearLayout and rebuilds all of them
 * whenever the star count or padding changes. A per-view filled flag in mRatingViewStatus lets the
 * drawable setters swap images on just the matching stars. Only a short tap rates: ACTION_DOWN
 * stores the point, and ACTION_UP checks it against the touch slop and maps its x to a star.
 * Unless callers supply drawables, stars are drawn by the private StarDrawable.
 */
package com.solmera.widget.ratebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solmera.widget.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A row of stars showing an integer rating. Star views have the ids 1 to numStars, so a star's id
 * is its number; a star is filled when its id is at most the rating. Tapping a star rates with its
 * number, tapping the star of the current rating clears the rating to 0. Every change of the
 * rating is told to the {@link OnRatingChangeListener}. Subclasses decide how stars fill and
 * empty (emptyRatingBar / fillRatingBar).
 */
public class BaseRatingBar extends LinearLayout implements SimpleRatingBar {

    /**
     * Told each time the rating changes.
     */
    public interface OnRatingChangeListener {
        /**
         * rating is the new, clamped value and is already stored; the stars are repainted only
         * after this returns.
         */
        void onRatingChange(BaseRatingBar ratingBar, int rating);
    }

    private static final int DEFAULT_NUM_STARS = 5;
    /**
     * Star edge before padding; each star view is this size plus twice the padding.
     */
    private static final int STAR_SIZE_DP = 24;

    private int mNumStars = DEFAULT_NUM_STARS;
    private int mRating = 0;
    private int mStarPadding = 0;
    private boolean mRatingEnable = true;
    /**
     * Where the current touch went down, kept until ACTION_UP to tell a tap from a drag.
     */
    private float mStartX;
    private float mStartY;

    /**
     * One drawable instance is set on every empty star and one on every filled star, so all stars
     * share them.
     */
    protected Drawable mEmptyDrawable;
    protected Drawable mFilledDrawable;

    private OnRatingChangeListener mOnRatingChangeListener;

    /** Star views in order, each with whether it shows filled. */
    protected Map<ImageView, Boolean> mRatingViewStatus;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int accent = ContextCompat.getColor(context, R.color.theme_color);
        mEmptyDrawable = new StarDrawable(accent, false);
        mFilledDrawable = new StarDrawable(accent, true);
        initRatingView();
    }

    private void initRatingView() {
        removeAllViews();
        // Insertion order is star order, 1 to numStars, which the touch lookup and fillRatingBar
        // walk. A fresh map drops the views removed above.
        mRatingViewStatus = new LinkedHashMap<>(mNumStars);
        // 24 dp rounded to pixels: density 2 gives 48 px, and with padding 4 each star view is 56
        // px square.
        int size = (int) (STAR_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        for (int i = 1; i <= mNumStars; i++) {
            ImageView view = new ImageView(getContext());
            // The id doubles as the star's number, compared with the rating in fillRatingBar and
            // the touch handler.
            view.setId(i);
            view.setPadding(mStarPadding, mStarPadding, mStarPadding, mStarPadding);
            boolean filled = i <= mRating;
            view.setImageDrawable(filled ? mFilledDrawable : mEmptyDrawable);
            mRatingViewStatus.put(view, filled);
            addView(view, new LayoutParams(size + 2 * mStarPadding, size + 2 * mStarPadding));
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    @Override
    public int getNumStars() {
        return mNumStars;
    }

    @Override
    public void setNumStars(int numStars) {
        if (numStars <= 0) {
            return;
        }
        mNumStars = numStars;
        // A rating above the new count is cut down here directly, without a listener call, and the
        // rebuilt stars show it.
        if (mRating > numStars) {
            mRating = numStars;
        }
        initRatingView();
    }

    @Override
    public int getRating() {
        return mRating;
    }

    /**
     * Sets the rating, limited to 0..numStars, and tells the listener when it changed.
     */
    @Override
    public void setRating(int rating) {
        // Example with 5 stars: 7 becomes 5 and -2 becomes 0. If the result equals the current
        // rating, nothing is stored, told or repainted.
        if (rating > mNumStars) {
            rating = mNumStars;
        }
        if (rating < 0) {
            rating = 0;
        }
        if (rating == mRating) {
            return;
        }
        mRating = rating;
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, rating);
        }
        if (rating == 0) {
            emptyRatingBar();
        } else {
            fillRatingBar(rating);
        }
    }

    @Override
    public int getStarPadding() {
        return mStarPadding;
    }

    @Override
    public void setStarPadding(int starPadding) {
        // Negative padding is ignored; any other value rebuilds the stars with the new padding and
        // size.
        if (starPadding < 0) {
            return;
        }
        mStarPadding = starPadding;
        initRatingView();
    }

    @Override
    public void setFilledDrawable(Drawable filledDrawable) {
        mFilledDrawable = filledDrawable;
        // Only stars flagged filled switch images; empty ones keep theirs until the rating
        // changes.
        for (Map.Entry<ImageView, Boolean> entry : mRatingViewStatus.entrySet()) {
            if (entry.getValue()) {
                entry.getKey().setImageDrawable(filledDrawable);
            }
        }
    }

    @Override
    public void setFilledDrawableRes(@DrawableRes int filledDrawableRes) {
        setFilledDrawable(ContextCompat.getDrawable(getContext(), filledDrawableRes));
    }

    @Override
    public void setEmptyDrawable(Drawable emptyDrawable) {
        mEmptyDrawable = emptyDrawable;
        for (Map.Entry<ImageView, Boolean> entry : mRatingViewStatus.entrySet()) {
            if (!entry.getValue()) {
                entry.getKey().setImageDrawable(emptyDrawable);
            }
        }
    }

    @Override
    public void setEmptyDrawableRes(@DrawableRes int emptyDrawableRes) {
        setEmptyDrawable(ContextCompat.getDrawable(getContext(), emptyDrawableRes));
    }

    @Override
    public void setRatingEnable(boolean enable) {
        mRatingEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled no event is consumed, so touches reach the parent.
        if (!mRatingEnable) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                mStartY = event.getY();
                // Returning true keeps the rest of the gesture, including ACTION_UP, coming to
                // this view.
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A finger that moved more than the touch slop on either axis is a drag, not a
                // rating.
                if (Math.abs(event.getX() - mStartX) > slop || Math.abs(event.getY() - mStartY) > slop) {
                    return false;
                }
                performClick();
                // Only x decides the star, so a tap outside every star's left-right span, such as
                // in this layout's own padding, changes nothing.
                for (ImageView view : mRatingViewStatus.keySet()) {
                    if (event.getX() >= view.getLeft() && event.getX() < view.getRight()) {
                        // Example with rating 3: tapping star 3 clears the rating to 0, tapping
                        // star 4 sets 4, and tapping star 1 sets 1.
                        setRating(view.getId() == mRating ? 0 : view.getId());
                        break;
                    }
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Shows every star empty.
     */
    protected void emptyRatingBar() {
        // Star ids start at 1, so no id is at most 0 and every star is shown empty.
        fillRatingBar(0);
    }

    /**
     * Shows the stars with ids up to rating filled and the others empty.
     */
    protected void fillRatingBar(int rating) {
        for (ImageView view : mRatingViewStatus.keySet()) {
            // Flag and image are updated together so the drawable setters keep swapping the right
            // stars.
            boolean filled = view.getId() <= rating;
            view.setImageDrawable(filled ? mFilledDrawable : mEmptyDrawable);
            mRatingViewStatus.put(view, filled);
        }
    }

    /**
     * A five-pointed star, filled or outlined.
     */
    private static class StarDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        StarDrawable(int color, boolean filled) {
            mPaint.setColor(color);
            mPaint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            mPath.reset();
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            // The radius is half the shorter side less 2 px, keeping the 2 px stroke inside the
            // bounds, and the inner points sit at 40 percent of it. A 24 px square gives radii 10
            // and 4.
            float outer = Math.min(bounds.width(), bounds.height()) / 2f - 2;
            float inner = outer * 0.4f;
            // Ten points 36 degrees apart, starting straight up at -90 degrees and alternating
            // outer tip and inner notch; close joins the last notch back to the top tip.
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because only the star path is painted and the rest of the
            // bounds stays clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
