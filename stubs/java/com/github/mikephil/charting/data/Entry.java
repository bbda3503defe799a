/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart 3.0.x, not served by any
 * registry). Only the members the app calls.
 */
package com.github.mikephil.charting.data;

/**
 * One point of a data set: an x position and a y value.
 */
public class Entry {

    private float x;
    private float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
