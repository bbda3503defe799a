/*
 * Draws a determinate ProgressBar as a ring, with its own onMeasure and onDraw over ProgressBar's
 * progress and max. setProgress stores the target at once through the superclass and, when
 * animating, runs a ValueAnimator whose frames write mShownProgress. onDraw uses mShownProgress
 * while it is non-negative and getProgress() otherwise. A sweep that is cut short leaves
 * mShownProgress at its last frame, so the next sweep starts where the ring visibly is.
 */
package com.solmera.widget.circleprogressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solmera.widget.R;

/**
 * A ring showing progress of max: a grey full circle with the reached share drawn over it in the
 * theme colour, clockwise from the top. setProgress(progress, true) sweeps the ring to the new
 * value.
 */
public class CircleProgressBar extends ProgressBar {

    private static final int DEFAULT_SIZE_DP = 48;
    private static final int STROKE_DP = 4;
    private static final int BACKGROUND_COLOR = 0xFFE5E5E5;
    private static final long ANIMATION_DURATION = 300;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mProgressColor;
    private final float mStrokeWidth;

    /** The progress being drawn while the sweep runs; negative when no sweep runs. */
    private float mShownProgress = -1;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        // The horizontal style is passed as the default style and indeterminate mode is switched
        // off, so progress and max drive the drawing.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        mProgressColor = ContextCompat.getColor(context, R.color.theme_color);
        mStrokeWidth = STROKE_DP * getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void setProgress(int progress, boolean animate) {
        // Read before anything changes, so an interrupted sweep restarts from the angle on screen.
        float from = mShownProgress >= 0 ? mShownProgress : getProgress();
        // ProgressBar clamps into 0..max and stores at once, so getProgress() already returns the
        // target while the ring sweeps.
        super.setProgress(progress, false);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (!animate) {
            mShownProgress = -1;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(from, getProgress());
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mShownProgress = (float) animation.getAnimatedValue();
                // On the last frame the ring falls back to drawing getProgress().
                if (animation.getAnimatedFraction() >= 1f) {
                    mShownProgress = -1;
                }
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Subtracting the stroke width keeps the stroke, which is centred on the oval's edge,
        // inside the padding: a 96-pixel box with an 8-pixel stroke gives an 88-pixel oval.
        float diameter = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - mStrokeWidth;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        mOval.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);

        mPaint.setColor(BACKGROUND_COLOR);
        canvas.drawOval(mOval, mPaint);

        float progress = mShownProgress >= 0 ? mShownProgress : getProgress();
        // No arc when max is zero, which would divide by zero, or when there is no progress.
        if (getMax() > 0 && progress > 0) {
            mPaint.setColor(mProgressColor);
            // Starts at the top (-90 degrees) and sweeps clockwise: progress 25 of max 100 gives
            // 90 degrees.
            canvas.drawArc(mOval, -90, 360f * Math.min(progress, getMax()) / getMax(), false, mPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A sweep stopped here would leave mShownProgress at a middle value, so it is reset.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mShownProgress = -1;
        }
        super.onDetachedFromWindow();
    }
}
