/*
 * Stand-in for org.achartengine.chart.BarChart (AChartEngine, not served by any registry): draws
 * the bar chart plainly on a Canvas.
 */
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.DecimalFormat;

/**
 * A bar for every point of every series, from y = 0 (or the nearest axis end) to the point's y,
 * centred on its x; series side by side (DEFAULT) or on top of each other (STACKED). Labels, grid,
 * axes, margins and colours come from the renderer.
 */
public class BarChart {

    public enum Type {
        DEFAULT, STACKED
    }

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Type type;
    private final RectF plot = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat format = new DecimalFormat("#.##");

    public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
        this.dataset = dataset;
        this.renderer = renderer;
        this.type = type;
    }

    public XYMultipleSeriesRenderer getRenderer() {
        return renderer;
    }

    /**
     * The plot area of the last draw.
     */
    public RectF getPlotArea() {
        return plot;
    }

    private double[] dataRange() {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = 0, maxY = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                minX = Math.min(minX, series.getX(i));
                maxX = Math.max(maxX, series.getX(i));
                minY = Math.min(minY, series.getY(i));
                maxY = Math.max(maxY, series.getY(i));
            }
        }
        if (minX > maxX) {
            minX = 0;
            maxX = 1;
        }
        return new double[]{minX - 0.5, maxX + 0.5, minY, maxY};
    }

    /**
     * No legend is drawn in this stub, unlike AChartEngine, whose charts draw one below the plot
     * when the renderer shows legends, which it does by default.
     */
    public void draw(Canvas canvas, int x, int y, int width, int height) {
        double[] data = dataRange();
        double minX = Double.isNaN(renderer.getXAxisMin()) ? data[0] : renderer.getXAxisMin();
        double maxX = Double.isNaN(renderer.getXAxisMax()) ? data[1] : renderer.getXAxisMax();
        double minY = Double.isNaN(renderer.getYAxisMin()) ? data[2] : renderer.getYAxisMin();
        double maxY = Double.isNaN(renderer.getYAxisMax()) ? data[3] : renderer.getYAxisMax();
        if (maxX <= minX) {
            maxX = minX + 1;
        }
        if (maxY <= minY) {
            maxY = minY + 1;
        }

        float textSize = renderer.getLabelsTextSize();
        int[] margins = renderer.getMargins();
        boolean xLabelsShown = renderer.getXLabels() > 0 || renderer.getXTextLabelCount() > 0;
        float bottomMargin = Math.max(margins[2], xLabelsShown ? textSize * 2 : 0);
        plot.set(x + margins[1], y + margins[0], x + width - margins[3], y + height - bottomMargin);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(x, y, x + width, y + height, paint);
        }
        paint.setColor(renderer.getMarginsColor());
        canvas.drawRect(x, y, x + width, plot.top, paint);
        canvas.drawRect(x, plot.bottom, x + width, y + height, paint);
        canvas.drawRect(x, plot.top, plot.left, plot.bottom, paint);
        canvas.drawRect(plot.right, plot.top, x + width, plot.bottom, paint);

        float scaleX = (float) (plot.width() / (maxX - minX));
        float scaleY = (float) (plot.height() / (maxY - minY));

        // y labels and horizontal grid
        paint.setTextSize(textSize);
        paint.setColor(renderer.getLabelsColor());
        int yLabels = Math.max(renderer.getYLabels(), 0);
        for (int i = 0; i <= yLabels && yLabels > 0; i++) {
            double value = minY + (maxY - minY) * i / yLabels;
            float py = (float) (plot.bottom - (value - minY) * scaleY);
            if (renderer.isShowGridY()) {
                canvas.drawLine(plot.left, py, plot.right, py, paint);
            }
            Paint.Align align = renderer.getYLabelsAlign();
            paint.setTextAlign(align);
            float anchor = align == Paint.Align.RIGHT ? plot.left - 4
                    : align == Paint.Align.LEFT ? x + 4 : (x + plot.left) / 2f;
            canvas.drawText(format.format(value), anchor, py + textSize / 3f, paint);
        }

        // x labels and vertical grid
        paint.setTextAlign(Paint.Align.CENTER);
        int xLabels = renderer.getXLabels();
        for (int i = 0; i <= xLabels && xLabels > 0; i++) {
            double value = minX + (maxX - minX) * i / xLabels;
            drawXLabel(canvas, format.format(value), (float) (plot.left + (value - minX) * scaleX), textSize);
        }
        for (int i = 0; i < renderer.getXTextLabelCount(); i++) {
            double value = renderer.getXTextLabelLocation(i);
            if (value >= minX && value <= maxX) {
                drawXLabel(canvas, renderer.getXTextLabel(i), (float) (plot.left + (value - minX) * scaleX), textSize);
            }
        }

        if (renderer.isShowAxes()) {
            paint.setColor(android.graphics.Color.LTGRAY);
            canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
            canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);
        }
        if (renderer.getXTitle() != null && renderer.getXTitle().length() > 0) {
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(renderer.getXTitle(), plot.centerX(), y + height - 4, paint);
        }
        if (renderer.getYTitle() != null && renderer.getYTitle().length() > 0) {
            paint.setColor(renderer.getLabelsColor());
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(renderer.getYTitle(), x + 4, y + textSize, paint);
        }

        drawBars(canvas, minX, minY, maxY, scaleX, scaleY);
    }

    private void drawXLabel(Canvas canvas, String text, float px, float textSize) {
        if (text == null || px < plot.left - 1 || px > plot.right + 1) {
            return;
        }
        paint.setColor(renderer.getLabelsColor());
        canvas.drawText(text, px, plot.bottom + textSize * 4 / 3f, paint);
        if (renderer.isShowGridX()) {
            canvas.drawLine(px, plot.top, px, plot.bottom, paint);
        }
    }

    private void drawBars(Canvas canvas, double minX, double minY, double maxY, float scaleX, float scaleY) {
        int seriesCount = dataset.getSeriesCount();
        if (seriesCount == 0) {
            return;
        }
        int maxPoints = 1;
        for (int s = 0; s < seriesCount; s++) {
            maxPoints = Math.max(maxPoints, dataset.getSeriesAt(s).getItemCount());
        }
        float barWidth = renderer.getBarWidth() > 0 ? renderer.getBarWidth()
                : (float) (plot.width() / maxPoints / (1 + renderer.getBarSpacing()));
        float seriesWidth = type == Type.DEFAULT ? barWidth / seriesCount : barWidth;
        double base = Math.max(minY, Math.min(0, maxY));
        float baseY = (float) (plot.bottom - (base - minY) * scaleY);

        int save = canvas.save();
        canvas.clipRect(plot);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < seriesCount; s++) {
            XYSeries series = dataset.getSeriesAt(s);
            int rendererCount = renderer.getSeriesRendererCount();
            SimpleSeriesRenderer seriesRenderer = rendererCount == 0 ? null
                    : renderer.getSeriesRendererAt(Math.min(s, rendererCount - 1));
            int color = seriesRenderer == null ? android.graphics.Color.BLUE : seriesRenderer.getColor();
            for (int i = 0; i < series.getItemCount(); i++) {
                float cx = (float) (plot.left + (series.getX(i) - minX) * scaleX);
                float left = type == Type.DEFAULT ? cx - barWidth / 2 + s * seriesWidth : cx - barWidth / 2;
                float top = (float) (plot.bottom - (series.getY(i) - minY) * scaleY);
                paint.setColor(color);
                canvas.drawRect(left, Math.min(top, baseY), left + seriesWidth, Math.max(top, baseY), paint);
                if (renderer.isDisplayChartValues()) {
                    paint.setColor(renderer.getLabelsColor());
                    canvas.drawText(format.format(series.getY(i)), left + seriesWidth / 2, top - 4, paint);
                }
            }
        }
        canvas.restoreToCount(save);
    }
}
