/*
 * Stand-in for com.github.mikephil.charting.listener.ChartTouchListener (MPAndroidChart 3.0.x, not
 * served by any registry). Only the nested ChartGesture enum is used by the app.
 */
package com.github.mikephil.charting.listener;

/**
 * Holds the kinds of gesture a chart reports to its OnChartGestureListener.
 */
public abstract class ChartTouchListener {

    public enum ChartGesture {
        NONE, DRAG, X_ZOOM, Y_ZOOM, PINCH_ZOOM, ROTATE, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }
}
