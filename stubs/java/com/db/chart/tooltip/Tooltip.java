/*
 * Stand-in for com.db.chart.tooltip.Tooltip (williamchart 2.x, no served version has this API).
 * Only the members the app calls.
 */
package com.db.chart.tooltip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A view a chart shows over one of its entries. prepare places it against the entry's area by
 * its alignments, size and margins (a negative margin moves it outwards).
 */
public class Tooltip extends RelativeLayout {

    public enum Alignment {
        BOTTOM_TOP, TOP_BOTTOM, TOP_TOP, CENTER, BOTTOM_BOTTOM, LEFT_LEFT, RIGHT_LEFT, RIGHT_RIGHT, LEFT_RIGHT
    }

    private Alignment verticalAlignment = Alignment.CENTER;
    private Alignment horizontalAlignment = Alignment.CENTER;
    private int width = -1;
    private int height = -1;
    private int leftMargin, topMargin, rightMargin, bottomMargin;
    private ObjectAnimator enterAnimator;
    private ObjectAnimator exitAnimator;

    public Tooltip(Context context) {
        super(context);
    }

    public Tooltip(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public ObjectAnimator setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return enterAnimator;
    }

    public ObjectAnimator setExitAnimation(PropertyValuesHolder... values) {
        exitAnimator = ObjectAnimator.ofPropertyValuesHolder(this, values);
        return exitAnimator;
    }

    public void setVerticalAlignment(Alignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(Alignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setMargins(int left, int top, int right, int bottom) {
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
    }

    /**
     * Places the tooltip against rect, the area of the entry whose value is value.
     */
    public void prepare(Rect rect, float value) {
        int w = width;
        int h = height;
        if (w < 0 || h < 0) {
            measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            w = w < 0 ? getMeasuredWidth() : w;
            h = h < 0 ? getMeasuredHeight() : h;
        }
        int left;
        switch (horizontalAlignment) {
            case LEFT_LEFT:
                left = rect.left;
                break;
            case RIGHT_LEFT:
                left = rect.left - w;
                break;
            case RIGHT_RIGHT:
                left = rect.right - w;
                break;
            case LEFT_RIGHT:
                left = rect.right;
                break;
            default:
                left = rect.centerX() - w / 2;
                break;
        }
        int top;
        switch (verticalAlignment) {
            case TOP_TOP:
                top = rect.top;
                break;
            case BOTTOM_TOP:
                top = rect.top - h;
                break;
            case TOP_BOTTOM:
                top = rect.bottom;
                break;
            case BOTTOM_BOTTOM:
                top = rect.bottom - h;
                break;
            default:
                top = rect.centerY() - h / 2;
                break;
        }
        LayoutParams params = new LayoutParams(w, h);
        params.leftMargin = left + leftMargin - rightMargin;
        params.topMargin = top + topMargin - bottomMargin;
        setLayoutParams(params);
    }

    /**
     * Runs the enter animation, if one is set.
     */
    public void animateEnter() {
        if (enterAnimator != null) {
            enterAnimator.start();
        }
    }

    /**
     * Runs the exit animation, if one is set, then endAction.
     */
    public void animateExit(final Runnable endAction) {
        if (exitAnimator == null) {
            endAction.run();
            return;
        }
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                exitAnimator.removeListener(this);
                endAction.run();
            }
        });
        exitAnimator.start();
    }
}
