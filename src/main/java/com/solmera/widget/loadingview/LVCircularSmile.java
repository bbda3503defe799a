/*
 * Draws a stroked 160-degree arc and two filled dots with one shared Paint, sized from the view's
 * shorter side at each draw. startAnim drives mStartAngle through a repeating linear
 * ValueAnimator, and each update redraws the view. stopAnim, which startAnim and
 * onDetachedFromWindow both call, cancels that animator, so at most one runs.
 */
package com.solmera.widget.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading face: two eyes above a smiling arc that keeps turning round the circle while the
 * animation runs. The animation stops when the view is detached.
 */
public class LVCircularSmile extends View {

    private static final int DEFAULT_SIZE_DP = 40;
    private static final float MOUTH_SWEEP = 160f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private ValueAnimator mAnimator;
    /** Where the mouth starts, in degrees; turned by the animation. */
    private float mStartAngle = 10f;

    public LVCircularSmile(Context context) {
        this(context, null);
    }

    public LVCircularSmile(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // White until setViewColor is called.
        mPaint.setColor(0xFFFFFFFF);
    }

    /**
     * @param color the colour of the face
     */
    public void setViewColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * Starts turning the smile, one full turn every time ms, until the view is detached.
     */
    public void startAnim(int time) {
        // Stops any earlier animator first, so two never move the angle at once.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(time);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The angle runs from 10 to 370 each turn and jumps back to 10 on repeat, which
                // looks seamless since 370 and 10 point the same way.
                mStartAngle = 10f + (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    /**
     * Stops turning the smile.
     */
    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        // Example: size 80 gives stroke 8 and radius 32, so the outer edge of the stroke is at 36,
        // inside the view.
        float stroke = size / 10f;
        float radius = size / 2f - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Angles run clockwise from the right in screen coordinates, so a start of 10 puts the
        // 160-degree mouth across the bottom.
        canvas.drawArc(mOval, mStartAngle, MOUTH_SWEEP, false, mPaint);

        // The eyes sit on the upper half of the circle while the mouth passes below them.
        float angle = mStartAngle % 360f;
        // The eyes show only while the mouth starts above 300 or below 40 degrees; for the rest of
        // the turn the arc goes round alone.
        if (angle < 40f || angle > 300f) {
            mPaint.setStyle(Paint.Style.FILL);
            // Example: size 80 gives eyes of radius 6, 17.6 px left and right of centre and 11.2
            // px above it.
            float eyeRadius = stroke * 0.75f;
            float eyeX = radius * 0.55f;
            float eyeY = cy - radius * 0.35f;
            canvas.drawCircle(cx - eyeX, eyeY, eyeRadius, mPaint);
            canvas.drawCircle(cx + eyeX, eyeY, eyeRadius, mPaint);
            // The paint is shared, so STROKE is set back for the next arc.
            mPaint.setStyle(Paint.Style.STROKE);
        }
    }
}
