/*
 * Stand-in for com.db.chart.view.HorizontalBarChartView (williamchart 2.x, no served version has
 * this API): horizontal bars.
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
 * Horizontal bars, the first entry at the top: entry labels down the left side, values along the
 * bottom.
 */
public class HorizontalBarChartView extends BaseBarChartView {

    public HorizontalBarChartView(Context context) {
        super(context);
    }

    private float valueX(float value) {
        return innerLeft + (value - minValue) / (maxValue - minValue) * (innerRight - innerLeft);
    }

    private float step() {
        return step > 0 ? step : (maxValue - minValue) / 4f;
    }

    @Override
    protected void computeLayout() {
        float font = labelPaint.getFontSpacing();
        float gap = font / 2f;
        float widest = 0f;
        if (yLabels == AxisRenderer.LabelPosition.OUTSIDE && !data.isEmpty()) {
            BarSet first = data.get(0);
            for (int i = 0; i < first.size(); i++) {
                String label = first.getEntry(i).getLabel();
                widest = Math.max(widest, label == null ? 0 : labelPaint.measureText(label));
            }
            widest += gap;
        }
        innerLeft = getPaddingLeft() + widest;
        innerTop = getPaddingTop();
        innerRight = getWidth() - getPaddingRight() - labelPaint.measureText(formatValue(maxValue)) / 2f;
        innerBottom = getHeight() - getPaddingBottom() - (xLabels == AxisRenderer.LabelPosition.OUTSIDE ? font * 1.5f : 0f);

        entriesArea.clear();
        int count = 0;
        for (BarSet set : data) {
            count = Math.max(count, set.size());
        }
        float slot = count == 0 ? 0 : (innerBottom - innerTop - 2 * borderSpacing) / count;
        float barHeight = data.isEmpty() ? 0 : Math.max(1f, (slot - barSpacing) / data.size());
        float base = valueX(Math.max(minValue, Math.min(0f, maxValue)));
        for (int s = 0; s < data.size(); s++) {
            BarSet set = data.get(s);
            ArrayList<Rect> areas = new ArrayList<>();
            for (int i = 0; i < set.size(); i++) {
                float center = innerTop + borderSpacing + slot * (i + 0.5f);
                float top = center - barHeight * data.size() / 2f + s * barHeight;
                float end = valueX(set.getEntry(i).getValue());
                areas.add(toRect(new RectF(Math.min(base, end), top, Math.max(base, end), top + barHeight)));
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
        if (xLabels != AxisRenderer.LabelPosition.NONE) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            float y = xLabels == AxisRenderer.LabelPosition.OUTSIDE ? innerBottom + font * 1.2f : innerBottom - gap;
            for (float v = minValue; v <= maxValue + step() / 100f; v += step()) {
                canvas.drawText(formatValue(v), valueX(v), y, labelPaint);
            }
        }
        float base = valueX(Math.max(minValue, Math.min(0f, maxValue)));
        boolean outside = yLabels == AxisRenderer.LabelPosition.OUTSIDE;
        labelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (int s = 0; s < data.size(); s++) {
            BarSet set = data.get(s);
            ArrayList<Rect> areas = entriesArea.get(s);
            for (int i = 0; i < set.size() && i < areas.size(); i++) {
                Rect area = areas.get(i);
                float end = valueX(set.getEntry(i).getValue());
                float grown = base + (end - base) * progress;
                drawBar(canvas, set, i, new RectF(Math.min(base, grown), area.top, Math.max(base, grown), area.bottom));
                if (s == 0 && yLabels != AxisRenderer.LabelPosition.NONE && set.getEntry(i).getLabel() != null) {
                    canvas.drawText(set.getEntry(i).getLabel(), outside ? innerLeft - gap : innerLeft + gap,
                            area.exactCenterY() + labelPaint.getTextSize() / 3f, labelPaint);
                }
            }
        }
    }
}
