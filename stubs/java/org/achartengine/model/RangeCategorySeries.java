/*
 * Stand-in for org.achartengine.model.RangeCategorySeries (AChartEngine, not served by any
 * registry). Only the members the app calls.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories, each with a range (minimum and maximum value).
 */
public class RangeCategorySeries {

    private final String title;
    private final List<String> categories = new ArrayList<>();
    private final List<Double> minValues = new ArrayList<>();
    private final List<Double> maxValues = new ArrayList<>();

    public RangeCategorySeries(String title) {
        this.title = title;
    }

    /**
     * Adds a category with the range minValue..maxValue, titled after its position.
     */
    public void add(double minValue, double maxValue) {
        categories.add(String.valueOf(categories.size()));
        minValues.add(minValue);
        maxValues.add(maxValue);
    }

    /**
     * Replaces the title and the minimum of the category at index.
     */
    public void set(int index, String category, double value) {
        categories.set(index, category);
        minValues.set(index, value);
    }

    /**
     * The ranges as points: for category k, (k + 1, minimum) and (k + 1, maximum).
     */
    public XYSeries toXYSeries() {
        XYSeries series = new XYSeries(title);
        for (int k = 0; k < categories.size(); k++) {
            series.add(k + 1, minValues.get(k));
            series.add(k + 1, maxValues.get(k));
        }
        return series;
    }
}
