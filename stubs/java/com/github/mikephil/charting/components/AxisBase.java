/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase (MPAndroidChart 3.0.x, not served by
 * any registry). Only the members the app calls, plus the getters LineChart draws from.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

/**
 * Settings of one axis: label count and format, grid and axis line, fixed minimum and maximum.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private DashPathEffect mGridDashPathEffect = null;
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    private float mAxisMinimum = 0f;
    private float mAxisMaximum = 0f;
    private boolean mGranularityEnabled = false;
    private boolean mDrawLimitLinesBehindData = false;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Without a formatter set, whole numbers print without decimals and others with one.
     */
    public IAxisValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            // MPAndroidChart's own default formatter takes its number of decimals from the label
            // step the renderer computes, so all labels share one format. This stub decides for
            // each value instead, so 2.0 prints "2" and 0.5 prints "0.5".
            mValueFormatter = new IAxisValueFormatter() {
                private final DecimalFormat whole = new DecimalFormat("#");
                private final DecimalFormat oneDecimal = new DecimalFormat("#.#");

                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return value == Math.rint(value) ? whole.format(value) : oneDecimal.format(value);
                }
            };
        }
        return mValueFormatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /**
     * force draws exactly count labels, evenly from minimum to maximum; otherwise count is an
     * upper bound and the labels sit on round steps.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    /**
     * This returns 0 unless setAxisMinimum was called, while MPAndroidChart fills it from the data
     * range when the axis is computed. getAxisMaximum below behaves the same way.
     */
    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * With granularity on, label steps are never below 1.
     */
    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }

    /**
     * This stand-in has no way to add limit lines, so there are never any to remove.
     */
    public void removeAllLimitLines() {
    }
}
