/*
 * Extends the chart with autoScale, which scans the entries in the visible x range, pads their y
 * extent and writes the result to both y axes, either at once or through a ValueAnimator. Only one
 * such animation runs, because each call cancels the previous one. setYRange is the one place the
 * axes are written and the chart is refreshed.
 */
package com.solmera.widget.linechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.components.YAxis;

/**
 * A LineChart that can fit its y range to the points in view (autoScale), so a zoomed or
 * dragged chart keeps its lines readable.
 */
public class MyLineChart extends LineChart {

    private static final long SCALE_DURATION = 200;
    /** Room left above the highest and below the lowest visible point, as a share of their span. */
    private static final float SPACE_RATE = 0.1f;

    /**
     * The running axis animation, or null.
     */
    private ValueAnimator mScaleAnimator;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the left and right y axes to the range of the points between the lowest and highest
     * visible x, with 10% room on each side. Nothing changes when no point is in view.
     *
     * @param animate true to move the axes to the new range over 200 ms
     */
    public void autoScale(boolean animate) {
        LineData data = getData();
        if (data == null) {
            return;
        }
        float lowestX = getLowestVisibleX();
        float highestX = getHighestVisibleX();
        // Start values that any real y replaces; if they stay, min > max below means no entry is
        // visible.
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                // The visible x bounds are inclusive; every entry of every data set is checked.
                if (entry.getX() >= lowestX && entry.getX() <= highestX) {
                    min = Math.min(min, entry.getY());
                    max = Math.max(max, entry.getY());
                }
            }
        }
        if (min > max) {
            return;
        }
        // Example: visible y from 20 to 120 gives space 10 and a range of 10 to 130.
        float space = (max - min) * SPACE_RATE;
        if (space == 0) {
            // A flat line has no span, so the room comes from the value itself, at least 1: all y
            // = 50 gives 45 to 55, and all y = 0 gives -1 to 1.
            space = Math.max(1f, Math.abs(max) * SPACE_RATE);
        }
        final float targetMin = min - space;
        final float targetMax = max + space;

        // Cancelled even when not animating, so an older animation cannot overwrite the range set
        // now.
        if (mScaleAnimator != null) {
            mScaleAnimator.cancel();
            mScaleAnimator = null;
        }
        if (!animate) {
            setYRange(targetMin, targetMax);
            return;
        }
        // Both axes get the same range, so the left axis's current bounds stand for both as the
        // starting point.
        final float startMin = getAxisLeft().getAxisMinimum();
        final float startMax = getAxisLeft().getAxisMaximum();
        mScaleAnimator = ValueAnimator.ofFloat(0f, 1f);
        mScaleAnimator.setDuration(SCALE_DURATION);
        mScaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Each end moves from its start to its target as the animated fraction goes from 0
                // to 1.
                setYRange(startMin + (targetMin - startMin) * f, startMax + (targetMax - startMax) * f);
            }
        });
        mScaleAnimator.start();
    }

    private void setYRange(float min, float max) {
        for (YAxis axis : new YAxis[]{getAxisLeft(), getAxisRight()}) {
            axis.setAxisMinimum(min);
            axis.setAxisMaximum(max);
        }
        // notifyDataSetChanged makes the chart recompute with the new axis bounds before the
        // redraw.
        notifyDataSetChanged();
        invalidate();
    }
}
