/*
 * Stand-in for com.db.chart.view.ChartView (williamchart 2.x, no served version has this API): what
 * BarChartView and HorizontalBarChartView share. Only the members the app calls.
 */
package com.db.chart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.db.chart.animation.Animation;
import com.db.chart.model.BarSet;
import com.db.chart.renderer.AxisRenderer;
import com.db.chart.tooltip.Tooltip;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * A chart of bar sets drawn plainly on a Canvas once show is called: axis lines, grid, labels
 * (entry labels on the category axis, border values on the value axis) and the bars, which grow
 * over the animation. Tooltips are child views placed over entry areas; tapping a bar shows the
 * tooltip set by setTooltips there, tapping again hides it.
 */
public abstract class ChartView extends RelativeLayout {

    protected final ArrayList<BarSet> data = new ArrayList<>();
    /** Per set, the area of each entry at its full value, computed when the chart is shown. */
    protected final ArrayList<ArrayList<Rect>> entriesArea = new ArrayList<>();

    protected float minValue = 0f;
    protected float maxValue = 0f;
    protected float step = 0f;
    protected int gridRows = 0;
    protected int gridColumns = 0;
    protected Paint gridPaint;
    protected float borderSpacing = 0f;
    protected float axisThickness = 1f;
    protected boolean hasXAxis = true;
    protected boolean hasYAxis = true;
    protected int axisColor = Color.BLACK;
    protected int labelsColor = Color.BLACK;
    protected AxisRenderer.LabelPosition xLabels = AxisRenderer.LabelPosition.OUTSIDE;
    protected AxisRenderer.LabelPosition yLabels = AxisRenderer.LabelPosition.OUTSIDE;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final DecimalFormat labelFormat = new DecimalFormat("#.#");

    /** Inner (plot) area; 0..1 share of the bars' length drawn so far. */
    protected float innerLeft, innerTop, innerRight, innerBottom;
    protected float progress = 0f;
    private boolean shown = false;
    private Tooltip tapTooltip;

    public ChartView(Context context) {
        super(context);
        setWillNotDraw(false);
        labelPaint.setTextSize(12 * context.getResources().getDisplayMetrics().density);
        labelPaint.setColor(labelsColor);
    }

    public void addData(BarSet set) {
        data.add(set);
    }

    /**
     * The value axis runs from minValue to maxValue, labelled every step.
     */
    public ChartView setAxisBorderValues(float minValue, float maxValue, float step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        return this;
    }

    /**
     * rows horizontal and columns vertical grid cells, lines drawn with paint.
     */
    public ChartView setGrid(int rows, int columns, Paint paint) {
        gridRows = rows;
        gridColumns = columns;
        gridPaint = paint;
        return this;
    }

    /**
     * Room between the ends of the category axis and the first/last entry, in px.
     */
    public ChartView setBorderSpacing(float spacing) {
        borderSpacing = spacing;
        return this;
    }

    public ChartView setFontSize(int size) {
        labelPaint.setTextSize(size);
        return this;
    }

    public ChartView setTypeface(Typeface typeface) {
        labelPaint.setTypeface(typeface);
        return this;
    }

    public ChartView setTooltips(Tooltip tooltip) {
        tapTooltip = tooltip;
        return this;
    }

    public ChartView setAxisThickness(float thickness) {
        axisThickness = thickness;
        return this;
    }

    public ChartView setXAxis(boolean bool) {
        hasXAxis = bool;
        return this;
    }

    public ChartView setYAxis(boolean bool) {
        hasYAxis = bool;
        return this;
    }

    public ChartView setAxisColor(int color) {
        axisColor = color;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelsColor = color;
        labelPaint.setColor(color);
        return this;
    }

    public ChartView setXLabels(AxisRenderer.LabelPosition position) {
        xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisRenderer.LabelPosition position) {
        yLabels = position;
        return this;
    }

    /**
     * Once laid out, computes the entry areas, grows the bars over the animation and then runs
     * its end action.
     */
    public void show(final Animation anim) {
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (getWidth() == 0 || getHeight() == 0) {
                    return true;
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (maxValue <= minValue) {
                    defaultBorderValues();
                }
                computeLayout();
                shown = true;
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(anim.getDuration());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        progress = (Float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progress = 1f;
                        invalidate();
                        if (anim.getEndAction() != null) {
                            anim.getEndAction().run();
                        }
                    }
                });
                animator.start();
                return true;
            }
        });
        requestLayout();
        invalidate();
    }

    private void defaultBorderValues() {
        float max = 0f;
        float min = 0f;
        for (BarSet set : data) {
            for (int i = 0; i < set.size(); i++) {
                max = Math.max(max, set.getEntry(i).getValue());
                min = Math.min(min, set.getEntry(i).getValue());
            }
        }
        if (max <= min) {
            max = min + 1;
        }
        minValue = min;
        maxValue = max;
        step = (max - min) / 4f;
    }

    /**
     * Adds tooltip over the chart as a child view, kept inside the chart when correctPos.
     */
    public void showTooltip(Tooltip tooltip, boolean correctPos) {
        LayoutParams params = (LayoutParams) tooltip.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (correctPos) {
            params.leftMargin = Math.max(0, Math.min(getWidth() - params.width, params.leftMargin));
            params.topMargin = Math.max(0, Math.min(getHeight() - params.height, params.topMargin));
        }
        if (tooltip.getParent() != null) {
            ((RelativeLayout) tooltip.getParent()).removeView(tooltip);
        }
        addView(tooltip, params);
        tooltip.animateEnter();
    }

    public ArrayList<Rect> getEntriesArea(int index) {
        if (index < 0 || index >= entriesArea.size()) {
            return new ArrayList<>();
        }
        return entriesArea.get(index);
    }

    protected String formatValue(float value) {
        return labelFormat.format(value);
    }

    /**
     * Sets the inner area and fills entriesArea.
     */
    protected abstract void computeLayout();

    /**
     * Draws grid, axes, labels and bars (at progress).
     */
    protected abstract void drawChart(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shown) {
            drawChart(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!shown || tapTooltip == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (tapTooltip.getParent() == this) {
                final Tooltip tooltip = tapTooltip;
                tooltip.animateExit(new Runnable() {
                    @Override
                    public void run() {
                        removeView(tooltip);
                    }
                });
                return true;
            }
            for (int s = 0; s < entriesArea.size(); s++) {
                ArrayList<Rect> areas = entriesArea.get(s);
                for (int i = 0; i < areas.size(); i++) {
                    if (areas.get(i).contains((int) event.getX(), (int) event.getY())) {
                        tapTooltip.prepare(areas.get(i), data.get(s).getEntry(i).getValue());
                        showTooltip(tapTooltip, true);
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
