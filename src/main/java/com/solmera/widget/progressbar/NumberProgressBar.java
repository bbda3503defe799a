/*
 * A plain View that keeps its own 0..100 progress. setProgress clamps and invalidates, onMeasure
 * fits the height to the label, and onDraw lays out the reached line, label and unreached line
 * across the padded width with one shared Paint.
 */
package com.solmera.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solmera.widget.R;

/**
 * A thin progress line of 0..100 with the percentage written at the end of the reached part:
 * reached line, "N%", then the unreached line.
 */
public class NumberProgressBar extends View {

    private static final int MAX = 100;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private int mProgress = 0;

    private final int mReachedColor;
    private final float mReachedBarHeight;
    private final float mUnreachedBarHeight;
    private final float mTextOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The reached line and the label share the theme colour; only the unreached line uses
        // UNREACHED_COLOR.
        mReachedColor = ContextCompat.getColor(context, R.color.theme_color);
        mReachedBarHeight = dp(1.5f);
        mUnreachedBarHeight = dp(1f);
        mTextOffset = dp(3f);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Scales by display density without rounding, so heights and offsets may be fractional pixels.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * @param progress 0 to 100; values outside are limited to that range
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content height is the taller of the text and the reached line, plus vertical
        // padding, and resolveSize fits it to the parent's spec. The width is the spec size, or
        // the suggested minimum when unspecified.
        int height = (int) Math.max(mPaint.descent() - mPaint.ascent(), mReachedBarHeight)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        String text = mProgress + "%";
        float textWidth = mPaint.measureText(text);

        float textStart = left + (right - left) * mProgress / MAX;
        float reachedEnd = textStart - mTextOffset;
        // A label that would cross the right edge is pinned flush to it, and the reached end moves
        // with it.
        if (textStart + textWidth > right) {
            textStart = right - textWidth;
            reachedEnd = textStart - mTextOffset;
        }
        // There is no reached line at progress 0, or when the offset pushes its end to the left
        // edge or beyond.
        if (mProgress > 0 && reachedEnd > left) {
            mPaint.setColor(mReachedColor);
            mPaint.setStrokeWidth(mReachedBarHeight);
            canvas.drawLine(left, centerY, reachedEnd, centerY, mPaint);
        }
        mPaint.setColor(mReachedColor);
        canvas.drawText(text, textStart, centerY - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);

        float unreachedStart = textStart + textWidth + mTextOffset;
        // Skipped once the label is pinned to the right edge, as at progress 100.
        if (unreachedStart < right) {
            mPaint.setColor(UNREACHED_COLOR);
            mPaint.setStrokeWidth(mUnreachedBarHeight);
            canvas.drawLine(unreachedStart, centerY, right, centerY, mPaint);
        }
    }
}
