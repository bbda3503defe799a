/*
 * Stand-in for com.github.mikephil.charting.utils.MPPointF (MPAndroidChart 3.0.x, not served by any
 * registry): the offset type a MarkerView returns.
 */
package com.github.mikephil.charting.utils;

/**
 * A point or offset in pixels.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
