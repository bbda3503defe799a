/*
 * Stand-in for org.achartengine.renderer.SimpleSeriesRenderer (AChartEngine, not served by any
 * registry).
 */
package org.achartengine.renderer;

import android.graphics.Color;

/**
 * How one series is drawn: its colour.
 */
public class SimpleSeriesRenderer {

    private int color = Color.BLUE;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
