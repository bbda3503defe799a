/*
 * Stand-in for org.achartengine.GraphicalView (AChartEngine, not served by any registry): the view
 * that shows a chart.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Draws its chart over the whole view. Dragging pans the x range and pinching zooms it, where the
 * renderer allows, within the renderer's pan limits.
 */
public class GraphicalView extends View {

    private final BarChart chart;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;

    public GraphicalView(Context context, BarChart chart) {
        super(context);
        this.chart = chart;
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                XYMultipleSeriesRenderer r = GraphicalView.this.chart.getRenderer();
                if (!r.isZoomXEnabled() || Double.isNaN(r.getXAxisMin()) || Double.isNaN(r.getXAxisMax())) {
                    return false;
                }
                double min = r.getXAxisMin();
                double range = r.getXAxisMax() - min;
                RectF plot = GraphicalView.this.chart.getPlotArea();
                double focus = plot.width() > 0 ? min + (detector.getFocusX() - plot.left) / plot.width() * range : min + range / 2;
                double newRange = range / detector.getScaleFactor();
                setXRange(focus - (focus - min) * newRange / range, newRange);
                return true;
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chart.draw(canvas, 0, 0, getWidth(), getHeight());
    }

    /**
     * Moves the x window to start at min and span range, kept inside the pan limits.
     */
    private void setXRange(double min, double range) {
        XYMultipleSeriesRenderer r = chart.getRenderer();
        double[] limits = r.getPanLimits();
        if (limits != null && limits.length >= 2) {
            range = Math.min(range, limits[1] - limits[0]);
            min = Math.max(limits[0], Math.min(limits[1] - range, min));
        }
        r.setXAxisMin(min);
        r.setXAxisMax(min + range);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        XYMultipleSeriesRenderer r = chart.getRenderer();
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(r.isPanXEnabled());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                RectF plot = chart.getPlotArea();
                if (r.isPanXEnabled() && !scaleDetector.isInProgress() && plot.width() > 0
                        && !Double.isNaN(r.getXAxisMin()) && !Double.isNaN(r.getXAxisMax())) {
                    double range = r.getXAxisMax() - r.getXAxisMin();
                    double shift = (event.getX() - lastX) / plot.width() * range;
                    setXRange(r.getXAxisMin() - shift, range);
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return true;
        }
    }
}
