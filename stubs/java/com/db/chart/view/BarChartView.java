/*
 * Stand-in for com.db.chart.view.BarChartView (williamchart 2.x, no served version has this API):
 * vertical bars.
 */
package com.db.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.db.chart.model.BarSet;
import com.db.chart.renderer.AxisRenderer;

import java.util.ArrayList;

/**
 * Vertical bars: entry labels along the bottom, values up the left side.
 */
public class BarChartView extends BaseBarChartView {

    public BarChartView(Context context) {
        super(context);
    }

    private float valueY(float value) {
        return innerBottom - (value - minValue) / (maxValue - minValue) * (innerBottom - innerTop);
    }

    private float step() {
        return step > 0 ? step : (maxValue - minValue) / 4f;
    }

    @Override
    protected void computeLayout() {
        float font = labelPaint.getFontSpacing();
        float gap = font / 2f;
        float widest = 0f;
        if (yLabels == AxisRenderer.LabelPosition.OUTSIDE) {
            for (float v = minValue; v <= maxValue + step() / 100f; v += step()) {
                widest = Math.max(widest, labelPaint.measureText(formatValue(v)));
            }
            widest += gap;
        }
        innerLeft = getPaddingLeft() + widest;
        innerTop = getPaddingTop() + gap;
        innerRight = getWidth() - getPaddingRight();
        innerBottom = getHeight() - getPaddingBottom() - (xLabels == AxisRenderer.LabelPosition.OUTSIDE ? font * 1.5f : 0f);

        entriesArea.clear();
        int count = 0;
        for (BarSet set : data) {
            count = Math.max(count, set.size());
        }
        float slot = count == 0 ? 0 : (innerRight - innerLeft - 2 * borderSpacing) / count;
        float barWidth = data.isEmpty() ? 0 : Math.max(1f, (slot - barSpacing) / data.size());
        float base = valueY(Math.max(minValue, Math.min(0f, maxValue)));
        for (int s = 0; s < data.size(); s++) {
            BarSet set = data.get(s);
            ArrayList<Rect> areas = new ArrayList<>();
            for (int i = 0; i < set.size(); i++) {
                float center = innerLeft + borderSpacing + slot * (i + 0.5f);
                float left = center - barWidth * data.size() / 2f + s * barWidth;
                float top = valueY(set.getEntry(i).getValue());
                areas.add(toRect(new RectF(left, Math.min(top, base), left + barWidth, Math.max(top, base))));
            }
            entriesArea.add(areas);
        }
    }

    @Override
    protected void drawChart(Canvas canvas) {
        drawGrid(canvas);
        drawAxes(canvas);
        float font = labelPaint.getFontSpacing();
        float gap = font / 2f;
        if (yLabels != AxisRenderer.LabelPosition.NONE) {
            boolean outside = yLabels == AxisRenderer.LabelPosition.OUTSIDE;
            labelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            for (float v = minValue; v <= maxValue + step() / 100f; v += step()) {
                canvas.drawText(formatValue(v), outside ? innerLeft - gap : innerLeft + gap,
                        valueY(v) + labelPaint.getTextSize() / 3f, labelPaint);
            }
        }
        float base = valueY(Math.max(minValue, Math.min(0f, maxValue)));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < data.size(); s++) {
            BarSet set = data.get(s);
            ArrayList<Rect> areas = entriesArea.get(s);
            for (int i = 0; i < set.size() && i < areas.size(); i++) {
                Rect area = areas.get(i);
                float top = valueY(set.getEntry(i).getValue());
                float grown = base + (top - base) * progress;
                drawBar(canvas, set, i, new RectF(area.left, Math.min(grown, base), area.right, Math.max(grown, base)));
                if (s == 0 && xLabels != AxisRenderer.LabelPosition.NONE && set.getEntry(i).getLabel() != null) {
                    float y = xLabels == AxisRenderer.LabelPosition.OUTSIDE ? innerBottom + font * 1.2f : innerBottom - gap;
                    canvas.drawText(set.getEntry(i).getLabel(), area.exactCenterX(), y, labelPaint);
                }
            }
        }
    }
}
