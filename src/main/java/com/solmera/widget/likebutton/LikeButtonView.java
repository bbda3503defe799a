/*
 * Draws a heart path built to the view's size and switches its colour and fill on one boolean.
 * onSizeChanged rebuilds the path for each size, and onDraw picks the paint colour and style from
 * mIsChecked on every draw. onClick is the only place that both flips the state and calls the
 * listener.
 */
package com.solmera.widget.likebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A heart that the user switches on and off: red and filled when checked, a grey outline when
 * not. A click flips the state with a short bounce and tells the {@link OnChangeListener};
 * setChecked only changes what is shown.
 */
public class LikeButtonView extends View implements View.OnClickListener {

    /**
     * Told when a click changed the state.
     */
    public interface OnChangeListener {
        void onChange(boolean isChecked);
    }

    private static final int DEFAULT_SIZE_DP = 32;
    private static final int COLOR_CHECKED = 0xFFE53935;
    private static final int COLOR_UNCHECKED = 0xFF999999;

    private boolean mIsChecked;
    private OnChangeListener mOnChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHeart = new Path();

    public LikeButtonView(Context context) {
        this(context, null);
    }

    public LikeButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outline width for the unchecked heart: 2dp.
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
        invalidate();
    }

    public OnChangeListener getOnChangeListener() {
        return mOnChangeListener;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    @Override
    public void onClick(View v) {
        // The state changes before the listener runs, so the listener gets the new value.
        setChecked(!mIsChecked);
        // Cancelling first lets a fast second click restart the bounce from 0.7 instead of running
        // two animations.
        animate().cancel();
        setScaleX(0.7f);
        setScaleY(0.7f);
        animate().scaleX(1f).scaleY(1f).setDuration(250);
        if (mOnChangeListener != null) {
            mOnChangeListener.onChange(mIsChecked);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps the 32dp size unless the parent limits it: an exact spec wins and an
        // at-most spec caps it, e.g. 64 px wanted at density 2 under at-most 50 gives 50.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The heart fills 80% of the shorter side, centred: for 100 x 80 that is a 64 square at
        // left 18, top 8.
        float size = Math.min(w, h) * 0.8f;
        float left = (w - size) / 2f;
        float top = (h - size) / 2f;
        mHeart.reset();
        // Starts at the bottom tip; each cubic draws one lobe up to the notch a quarter of the way
        // down the square, with control points outside the square so the lobes bulge.
        mHeart.moveTo(left + size / 2, top + size * 0.95f);
        mHeart.cubicTo(left - size * 0.2f, top + size * 0.45f, left + size * 0.15f, top - size * 0.1f,
                left + size / 2, top + size * 0.25f);
        mHeart.cubicTo(left + size * 0.85f, top - size * 0.1f, left + size * 1.2f, top + size * 0.45f,
                left + size / 2, top + size * 0.95f);
        mHeart.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mIsChecked ? COLOR_CHECKED : COLOR_UNCHECKED);
        mPaint.setStyle(mIsChecked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(mHeart, mPaint);
    }
}
