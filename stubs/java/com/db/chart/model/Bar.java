/*
 * Stand-in for com.db.chart.model.Bar (williamchart 2.x, no served version has this API).
 */
package com.db.chart.model;

/**
 * One bar: its label, value and, if set, its own colour.
 */
public class Bar {

    private final String label;
    private final float value;
    private int color;
    private boolean hasColor = false;

    public Bar(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public void setColor(int color) {
        this.color = color;
        this.hasColor = true;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public boolean hasColor() {
        return hasColor;
    }

    public int getColor() {
        return color;
    }
}
