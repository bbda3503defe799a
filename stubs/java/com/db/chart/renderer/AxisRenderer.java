/*
 * Stand-in for com.db.chart.renderer.AxisRenderer (williamchart 2.x, no served version has this
 * API). The app uses only its LabelPosition enum.
 */
package com.db.chart.renderer;

/**
 * Axis settings; only where labels go is used.
 */
public abstract class AxisRenderer {

    public enum LabelPosition {
        NONE, OUTSIDE, INSIDE
    }
}
