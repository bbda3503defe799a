/*
 * Stand-in for org.achartengine.renderer.XYMultipleSeriesRenderer (AChartEngine, not served by any
 * registry). Only the setters the app calls and the getters BarChart and GraphicalView read.
 */
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * How the whole chart is drawn: axis ranges, labels, margins, colours, bar size, pan and zoom.
 * Unset axis ends (NaN) follow the data. Sizes are in pixels.
 */
public class XYMultipleSeriesRenderer {

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<>();
    private final List<Double> xTextLabelValues = new ArrayList<>();
    private final List<String> xTextLabels = new ArrayList<>();
    private int xLabels = 5;
    private int yLabels = 5;
    private boolean displayChartValues = false;
    private float barWidth = -1;
    private double barSpacing = 0;
    private boolean applyBackgroundColor = false;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private boolean zoomXEnabled = true;
    private boolean zoomYEnabled = true;
    private boolean panXEnabled = true;
    private boolean panYEnabled = true;
    private double[] panLimits;
    private float labelsTextSize = 10;
    private int labelsColor = Color.LTGRAY;
    private int[] margins = {20, 30, 10, 20};
    private boolean showGridX = false;
    private boolean showGridY = false;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private boolean showAxes = true;
    private String xTitle = "";
    private String yTitle = "";
    private double xAxisMin = Double.NaN;
    private double xAxisMax = Double.NaN;
    private double yAxisMin = Double.NaN;
    private double yAxisMax = Double.NaN;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    /**
     * How many numeric x labels to draw; 0 draws only the text labels.
     */
    public void setXLabels(int xLabels) {
        this.xLabels = xLabels;
    }

    public int getXLabels() {
        return xLabels;
    }

    public void setYLabels(int yLabels) {
        this.yLabels = yLabels;
    }

    public int getYLabels() {
        return yLabels;
    }

    public void addXTextLabel(double x, String text) {
        xTextLabelValues.add(x);
        xTextLabels.add(text);
    }

    public int getXTextLabelCount() {
        return xTextLabels.size();
    }

    public double getXTextLabelLocation(int index) {
        return xTextLabelValues.get(index);
    }

    public String getXTextLabel(int index) {
        return xTextLabels.get(index);
    }

    /**
     * Whether each bar shows its value; same switch as setDisplayChartValues.
     */
    public void setDisplayValues(boolean display) {
        displayChartValues = display;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /**
     * Space between bars as a share of the bar width; used when no bar width is set.
     */
    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }

    public void setApplyBackgroundColor(boolean apply) {
        applyBackgroundColor = apply;
    }

    public boolean isApplyBackgroundColor() {
        return applyBackgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    /**
     * Pinch zoom on the x range; this stand-in zooms and pans only along x.
     */
    public void setZoomEnabled(boolean enabledX, boolean enabledY) {
        zoomXEnabled = enabledX;
        zoomYEnabled = enabledY;
    }

    public boolean isZoomXEnabled() {
        return zoomXEnabled;
    }

    public void setPanEnabled(boolean enabledX, boolean enabledY) {
        panXEnabled = enabledX;
        panYEnabled = enabledY;
    }

    public boolean isPanXEnabled() {
        return panXEnabled;
    }

    /**
     * {minX, maxX, minY, maxY} that panning may not leave.
     */
    public void setPanLimits(double[] panLimits) {
        this.panLimits = panLimits;
    }

    public double[] getPanLimits() {
        return panLimits;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    /**
     * {top, left, bottom, right} around the plot area.
     */
    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public int[] getMargins() {
        return margins;
    }

    public void setShowGridX(boolean show) {
        showGridX = show;
    }

    public boolean isShowGridX() {
        return showGridX;
    }

    public void setShowGridY(boolean show) {
        showGridY = show;
    }

    public boolean isShowGridY() {
        return showGridY;
    }

    /**
     * Alignment of the y labels in the left margin; scale is the y axis (only 0 is used).
     */
    public void setYLabelsAlign(Paint.Align align, int scale) {
        yLabelsAlign = align;
    }

    public Paint.Align getYLabelsAlign() {
        return yLabelsAlign;
    }

    public void setShowAxes(boolean showAxes) {
        this.showAxes = showAxes;
    }

    public boolean isShowAxes() {
        return showAxes;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public String getXTitle() {
        return xTitle;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public String getYTitle() {
        return yTitle;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }
}
