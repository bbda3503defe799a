/*
 * Draws a determinate horizontal bar by hand. onMeasure sizes the height to the taller of the two
 * bars and the text. onDraw splits the padded width at the progress fraction into a reached line,
 * the percent label and an unreached line. Colours, heights and text size sit in protected fields,
 * and one Paint is recoloured for each part.
 */
package com.solmera.widget.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar with the percentage written where the reached part ends: the reached
 * part left of the text, the unreached part right of it.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

    /**
     * Defaults are in sp or dp; the constructor turns them into whole pixels for the current
     * display.
     */
    private static final int DEFAULT_TEXT_SIZE_SP = 10;
    private static final int DEFAULT_TEXT_COLOR = 0XFFFC00D1;
    private static final int DEFAULT_COLOR_UNREACHED_COLOR = 0xFFd3d6da;
    private static final int DEFAULT_HEIGHT_REACHED_PROGRESS_BAR_DP = 2;
    private static final int DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR_DP = 2;
    private static final int DEFAULT_SIZE_TEXT_OFFSET_DP = 10;

    protected Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int mTextColor = DEFAULT_TEXT_COLOR;
    protected int mTextSize;
    protected int mTextOffset;
    protected int mReachedProgressBarHeight;
    protected int mReachedBarColor = DEFAULT_TEXT_COLOR;
    protected int mUnReachedBarColor = DEFAULT_COLOR_UNREACHED_COLOR;
    protected int mUnReachedProgressBarHeight;

    public HorizontalProgressBarWithNumber(Context context) {
        this(context, null);
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        // Passes the platform horizontal style as defStyleAttr and forces determinate mode, since
        // onDraw reads getProgress and getMax.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mTextOffset = dp2px(DEFAULT_SIZE_TEXT_OFFSET_DP);
        mReachedProgressBarHeight = dp2px(DEFAULT_HEIGHT_REACHED_PROGRESS_BAR_DP);
        mUnReachedProgressBarHeight = dp2px(DEFAULT_HEIGHT_UNREACHED_PROGRESS_BAR_DP);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);
    }

    /**
     * Truncates toward zero: 2 dp at density 1.5 gives 3 px, and 10 dp at density 2.75 gives 27
     * px.
     */
    protected int dp2px(int dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getResources().getDisplayMetrics());
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        // An exact height is taken as given. Otherwise the height is the largest of both bars and
        // the text, plus vertical padding, capped by any AT_MOST limit.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            float textHeight = mPaint.descent() - mPaint.ascent();
            height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
                    Math.max(mReachedProgressBarHeight, mUnReachedProgressBarHeight), Math.abs(textHeight)));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // After this, y = 0 is the vertical centre and x = 0 is the start of the padded area.
        canvas.translate(getPaddingLeft(), getHeight() / 2f);

        int realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // A max of 0 or less gives fraction 0 instead of dividing by zero.
        float radio = getMax() <= 0 ? 0 : getProgress() * 1.0f / getMax();
        // Example: a padded width of 300 and progress 40 of 100 give x = 120 and the label "40%".
        float progressPosX = (int) (realWidth * radio);
        String text = (int) (radio * 100) + "%";
        mPaint.setTextSize(mTextSize);
        float textWidth = mPaint.measureText(text);
        // Half of descent plus ascent is negative; putting the baseline at its negation centres
        // the glyphs on y = 0.
        float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

        boolean noNeedBg = false;
        // A label that would run past the right edge is pinned there and the unreached line is
        // skipped. With width 300, a label 24 wide and progress 100, the label sits at 276.
        if (progressPosX + textWidth > realWidth) {
            progressPosX = realWidth - textWidth;
            noNeedBg = true;
        }

        // The reached line stops half the offset before the label and is left out when that end is
        // not past 0, as at progress 0.
        float endX = progressPosX - mTextOffset / 2f;
        if (endX > 0) {
            mPaint.setColor(mReachedBarColor);
            mPaint.setStrokeWidth(mReachedProgressBarHeight);
            canvas.drawLine(0, 0, endX, 0, mPaint);
        }
        mPaint.setColor(mTextColor);
        canvas.drawText(text, progressPosX, -textHeight, mPaint);

        if (!noNeedBg) {
            // The unreached line begins half the offset after the label's right end.
            float start = progressPosX + mTextOffset / 2f + textWidth;
            mPaint.setColor(mUnReachedBarColor);
            mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
            canvas.drawLine(start, 0, realWidth, 0, mPaint);
        }
        canvas.restore();
    }
}
