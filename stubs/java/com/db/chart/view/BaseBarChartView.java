/*
 * Stand-in for com.db.chart.view.BaseBarChartView (williamchart 2.x, no served version has this
 * API): bar spacing and corners shared by the two bar charts.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.db.chart.model.Bar;
import com.db.chart.model.BarSet;

/**
 * Bars with a gap between neighbours and rounded corners.
 */
public abstract class BaseBarChartView extends ChartView {

    protected float barSpacing = 0f;
    protected float cornerRadius = 0f;

    public BaseBarChartView(Context context) {
        super(context);
    }

    /**
     * Gap between neighbouring bars, in px.
     */
    public void setBarSpacing(float spacing) {
        barSpacing = spacing;
    }

    public void setRoundCorners(float radius) {
        cornerRadius = radius;
    }

    protected void drawBar(Canvas canvas, BarSet set, int index, RectF rect) {
        Bar bar = set.getEntry(index);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bar.hasColor() ? bar.getColor() : 0xFF000000);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }

    protected void drawGrid(Canvas canvas) {
        if (gridPaint == null) {
            return;
        }
        for (int i = 0; i < gridRows; i++) {
            float y = innerTop + (innerBottom - innerTop) * i / gridRows;
            canvas.drawLine(innerLeft, y, innerRight, y, gridPaint);
        }
        for (int i = 1; i <= gridColumns; i++) {
            float x = innerLeft + (innerRight - innerLeft) * i / gridColumns;
            canvas.drawLine(x, innerTop, x, innerBottom, gridPaint);
        }
    }

    protected void drawAxes(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(axisThickness);
        paint.setColor(axisColor);
        if (hasXAxis) {
            canvas.drawLine(innerLeft, innerBottom, innerRight, innerBottom, paint);
        }
        if (hasYAxis) {
            canvas.drawLine(innerLeft, innerTop, innerLeft, innerBottom, paint);
        }
    }

    protected static Rect toRect(RectF r) {
        return new Rect((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
    }
}
