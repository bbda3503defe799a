/*
 * Draws a ripple of growing, fading circles centred in the view. A runnable that reposts itself
 * adds a start time to a list every speed ms while running. onDraw turns each start time into a
 * radius and an alpha from the elapsed share of duration, drops finished circles and schedules the
 * next frame while any remain. The maximum radius comes from onSizeChanged and is 0 before that.
 */
package com.solmera.widget.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that spread out from the centre and fade. While running, a new circle starts every
 * speed ms; each grows from the initial radius to the maximum radius (85% of half the smaller
 * side) in duration ms, its alpha falling to 0 on the way. stop() lets the circles
 * already started finish.
 */
public class WaveView extends View {

    private static final float MAX_RADIUS_RATE = 0.85f;

    private float mInitialRadius;
    private float mMaxRadius;
    private long mDuration = 2000;
    private int mSpeed = 500;
    private Interpolator mInterpolator = new LinearInterpolator();

    private final List<Long> mCircleStarts = new ArrayList<>();
    private boolean mIsRunning;
    private long mLastCreateTime;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                // Reposts itself, so one start() keeps creating circles until stop() clears
                // mIsRunning and removes the pending callback.
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * @param speed ms between two new circles
     */
    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setInitialRadius(float radius) {
        mInitialRadius = radius;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator == null ? new LinearInterpolator() : interpolator;
    }

    /**
     * Starts the circles; a call while running does nothing.
     */
    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    /**
     * Starts no more circles; those on screen spread out to the end.
     */
    public void stop() {
        mIsRunning = false;
        removeCallbacks(mCreateCircle);
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Skips a circle that would come sooner than speed after the last one. With speed 500, a
        // stop followed by a start 200 ms after a circle makes no new circle until the next run
        // 500 ms later.
        if (now - mLastCreateTime < mSpeed) {
            return;
        }
        mCircleStarts.add(now);
        mLastCreateTime = now;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 200 by 300 px view this is 200 * 0.85 / 2 = 85 px.
        mMaxRadius = Math.min(w, h) * MAX_RADIUS_RATE / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = System.currentTimeMillis();
        int baseAlpha = mPaint.getAlpha();
        Iterator<Long> iterator = mCircleStarts.iterator();
        while (iterator.hasNext()) {
            long start = iterator.next();
            // With duration 2000 and 500 ms elapsed, fraction is 0.25. A linear interpolator then
            // puts the radius a quarter of the way out and the alpha at 0.75 of the paint's own
            // alpha.
            float fraction = (now - start) * 1.0f / mDuration;
            if (fraction >= 1f) {
                iterator.remove();
                continue;
            }
            float value = mInterpolator.getInterpolation(fraction);
            float radius = mInitialRadius + value * (mMaxRadius - mInitialRadius);
            // The max of 1 avoids dividing by zero when both radii are 0, as before the first
            // layout.
            float alpha = 1f - (radius - mInitialRadius) / Math.max(1f, mMaxRadius - mInitialRadius);
            // Clamping at 0 covers interpolators that overshoot past 1 and push the radius beyond
            // the maximum.
            mPaint.setAlpha((int) (baseAlpha * Math.max(0f, alpha)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        }
        // Each circle overwrote the paint alpha, so the colour's own alpha is put back for the
        // next frame.
        mPaint.setAlpha(baseAlpha);
        if (!mCircleStarts.isEmpty()) {
            // Redraws about every 16 ms while circles remain; once the list is empty, frames stop
            // until newCircle invalidates again.
            postInvalidateDelayed(16);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
