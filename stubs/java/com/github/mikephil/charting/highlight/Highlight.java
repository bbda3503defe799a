/*
 * Stand-in for com.github.mikephil.charting.highlight.Highlight (MPAndroidChart 3.0.x, not served
 * by any registry). Only the members the app calls.
 */
package com.github.mikephil.charting.highlight;

/**
 * A selected point: its x and y values and the index of the data set it belongs to.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        // Unlike the library's toString, which also appends the stack index, this text ends at
        // dataSetIndex.
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
