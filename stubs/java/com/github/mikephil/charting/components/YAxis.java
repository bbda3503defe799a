/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart 3.0.x, not served by
 * any registry). Only the members the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A vertical axis, on the left or the right of the chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    private boolean mDrawZeroLine = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public int getZeroLineColor() {
        // The color is fixed to gray here, while MPAndroidChart returns a color set by
        // setZeroLineColor, with gray as the default.
        return Color.GRAY;
    }
}
