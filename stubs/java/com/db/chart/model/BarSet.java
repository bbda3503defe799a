/*
 * Stand-in for com.db.chart.model.BarSet (williamchart 2.x, no served version has this API).
 */
package com.db.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one data set, in order.
 */
public class BarSet {

    private final List<Bar> bars = new ArrayList<>();

    public void addBar(Bar bar) {
        bars.add(bar);
    }

    public int size() {
        return bars.size();
    }

    public Bar getEntry(int index) {
        return bars.get(index);
    }
}
