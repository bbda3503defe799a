/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 3.0.x, not served by
 * any registry). Only the members the app calls; draws its data plainly on a Canvas and handles
 * taps (select a point), drags and zoom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;

import java.text.DecimalFormat;

/**
 * A line chart: x axis, left and right y axes, one path per data set, the selected point with its
 * marker. The visible part is a window on the x and y ranges set by zoom and moveViewToX.
 */
public class LineChart extends Chart {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDoubleTapToZoomEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    /** Zoom factors (1 = all data visible) and the left end of the visible x window. */
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mVisibleXMin = Float.NaN;

    /** Ranges and content area of the last draw, used to map touches. */
    private final RectF mContent = new RectF();
    private float mXMin, mXMax, mYMin, mYMax;
    private float mVisXMin, mVisXRange, mVisYMin, mVisYRange;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("###,###,##0.0");

    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private float mLastTouchX, mLastTouchY;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                performHighlight(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                if (mDoubleTapToZoomEnabled && mData != null) {
                    zoom(mScaleXEnabled ? 1.4f : 1f, mScaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartTouchListener.ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float sx = mScaleXEnabled ? factor : 1f;
                // With pinch zoom off, the library zooms x or y according to the direction the two
                // fingers spread. Here only x zooms.
                float sy = mScaleYEnabled && mPinchZoom ? factor : 1f;
                zoom(sx, sy, detector.getFocusX(), detector.getFocusY());
                mLastGesture = ChartTouchListener.ChartGesture.PINCH_ZOOM;
                return true;
            }
        });
        mFillPaint.setStyle(Paint.Style.FILL);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * With pinch zoom on, a pinch zooms both axes; otherwise only x.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    /**
     * Kept between 0 and 0.999; this stand-in has no fling momentum, so the value is only kept.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    /**
     * Multiplies the zoom by scaleX / scaleY, keeping the value under pixel (x, y) in place.
     * The zoom never goes below 1 (everything visible).
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        computeRanges();
        float range = mXMax - mXMin;
        float oldVisRange = range / mScaleX;
        float oldVisMin = visibleXMin(oldVisRange);
        float share = mContent.width() > 0 ? (x - mContent.left) / mContent.width() : 0f;
        share = Math.max(0f, Math.min(1f, share));
        float valueAtX = oldVisMin + share * oldVisRange;
        mScaleX = Math.max(1f, mScaleX * scaleX);
        mScaleY = Math.max(1f, mScaleY * scaleY);
        float newVisRange = range / mScaleX;
        mVisibleXMin = valueAtX - share * newVisRange;
        invalidate();
    }

    /**
     * Scrolls so that xValue is at the left edge of the visible window.
     */
    public void moveViewToX(float xValue) {
        mVisibleXMin = xValue;
        invalidate();
    }

    /** Left and right ends of the visible x window. */
    public float getLowestVisibleX() {
        computeRanges();
        return mVisXMin;
    }

    public float getHighestVisibleX() {
        computeRanges();
        return mVisXMin + mVisXRange;
    }

    private float visibleXMin(float visRange) {
        float min = Float.isNaN(mVisibleXMin) ? mXMin : mVisibleXMin;
        return Math.max(mXMin, Math.min(mXMax - visRange, min));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private boolean hasData() {
        if (mData == null) {
            return false;
        }
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Full x range of the data, y range of the left axis (its fixed ends, or the data with 10%
     * room above and below), and the visible window on both.
     */
    private void computeRanges() {
        if (mData == null) {
            mXMin = 0f;
            mXMax = 1f;
            mYMin = 0f;
            mYMax = 1f;
        } else {
            mXMin = mData.getXMin();
            mXMax = mData.getXMax();
            float dataYMin = mData.getYMin();
            float dataYMax = mData.getYMax();
            float room = Math.abs(dataYMax - dataYMin) * 0.1f;
            mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : dataYMin - room;
            mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : dataYMax + room;
        }
        if (mXMax - mXMin == 0f) {
            mXMax += 0.5f;
            mXMin -= 0.5f;
        }
        if (mYMax - mYMin == 0f) {
            mYMax += 1f;
            mYMin -= 1f;
        }
        mVisXRange = (mXMax - mXMin) / mScaleX;
        mVisXMin = visibleXMin(mVisXRange);
        mVisYRange = (mYMax - mYMin) / mScaleY;
        // The y window always starts at the bottom of the y range, so y zoom cuts only from the
        // top and ignores the focus y. The library keeps the value under the focus point in place
        // on both axes.
        mVisYMin = mYMin;
    }

    private float px(float x) {
        return mContent.left + (x - mVisXMin) / mVisXRange * mContent.width();
    }

    private float py(float y) {
        return mContent.bottom - (y - mVisYMin) / mVisYRange * mContent.height();
    }

    /**
     * Label positions between min and max: labelCount evenly spaced ones when forced, else
     * values on a round step (1, 2 or 5 times a power of ten; at least 1 with granularity on).
     */
    private static float[] axisValues(AxisBase axis, float min, float max) {
        int labelCount = axis.getLabelCount();
        double range = Math.abs(max - min);
        if (range <= 0 || Double.isInfinite(range)) {
            return new float[0];
        }
        if (axis.isForceLabelsEnabled()) {
            float[] values = new float[labelCount];
            float step = (float) range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + i * step;
            }
            return values;
        }
        double interval = roundToNextSignificant(range / labelCount);
        // The lower bound is always 1 here, while the library raises the interval to the axis's
        // own granularity value.
        if (axis.isGranularityEnabled() && interval < 1) {
            interval = 1;
        }
        double magnitude = roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.floor(max / interval) * interval;
        int n = 0;
        for (double f = first; f <= last + interval * 1e-6; f += interval) {
            n++;
        }
        float[] values = new float[n];
        double f = first;
        for (int i = 0; i < n; i++, f += interval) {
            values[i] = (float) (f == 0.0 ? 0.0 : f);
        }
        return values;
    }

    private static double roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0) {
            return 0;
        }
        double d = Math.ceil(Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        double magnitude = Math.pow(10, pw);
        return Math.round(number * magnitude) / magnitude;
    }

    private void applyTextStyle(AxisBase axis) {
        mTextPaint.setTypeface(axis.getTypeface());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text also shows when every set is empty. The library shows it only when the
        // data is null.
        if (!hasData()) {
            mTextPaint.setTypeface(null);
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeRanges();
        float[] yValues = axisValues(mAxisLeft, mYMin, mYMax);
        float[] xValues = axisValues(mXAxis, mVisXMin, mVisXMin + mVisXRange);

        // content area: room for the axis labels, at least 15dp on every side
        float minOffset = dp(15);
        float left = minOffset;
        float right = minOffset;
        float top = minOffset;
        float bottom = minOffset;
        if (mAxisLeft.isEnabled()) {
            applyTextStyle(mAxisLeft);
            float widest = 0;
            for (float v : yValues) {
                widest = Math.max(widest, mTextPaint.measureText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft)));
            }
            left += widest + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled()) {
            applyTextStyle(mAxisRight);
            float widest = 0;
            for (float v : yValues) {
                // The right axis labels reuse the left axis values, and every set is plotted
                // against the left axis. The library gives the right axis its own range from the
                // sets that depend on it.
                widest = Math.max(widest, mTextPaint.measureText(mAxisRight.getValueFormatter().getFormattedValue(v, mAxisRight)));
            }
            right += widest + dp(mAxisRight.getXOffset());
        }
        float xLabelHeight = 0;
        if (mXAxis.isEnabled()) {
            applyTextStyle(mXAxis);
            xLabelHeight = mTextPaint.getFontSpacing() + dp(5);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += xLabelHeight;
            }
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                top += xLabelHeight;
            }
        }
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
        if (mContent.width() <= 0 || mContent.height() <= 0) {
            return;
        }

        drawGrid(canvas, xValues, yValues);

        int save = canvas.save();
        canvas.clipRect(mContent);
        for (ILineDataSet set : mData.getDataSets()) {
            drawDataSet(canvas, set);
        }
        canvas.restoreToCount(save);

        drawHighlight(canvas);
        drawAxisLabels(canvas, xValues, yValues);
        drawMarker(canvas);
    }

    private void drawGrid(Canvas canvas, float[] xValues, float[] yValues) {
        mGridPaint.setStrokeWidth(dp(1));
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mXAxis.getGridColor());
            mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : xValues) {
                float x = px(v);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mGridPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(mAxisLeft.getGridColor());
            mGridPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float v : yValues) {
                float y = py(v);
                if (y >= mContent.top - 1 && y <= mContent.bottom + 1) {
                    canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
                }
            }
        }
        mGridPaint.setPathEffect(null);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled() && mYMin < 0 && mYMax > 0) {
            mGridPaint.setColor(mAxisLeft.getZeroLineColor());
            float y = py(0f);
            canvas.drawLine(mContent.left, y, mContent.right, y, mGridPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mXAxis.getAxisLineColor());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.top, mContent.right, mContent.top, mGridPaint);
            }
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                canvas.drawLine(mContent.left, mContent.bottom, mContent.right, mContent.bottom, mGridPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mGridPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mGridPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mGridPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        int drawn = (int) Math.ceil(count * mPhaseX);
        if (drawn == 0) {
            return;
        }
        Path path = new Path();
        float firstX = 0, lastX = 0, prevX = 0, prevY = 0;
        for (int i = 0; i < drawn; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = px(e.getX());
            float y = py(e.getY() * mPhaseY);
            if (i == 0) {
                path.moveTo(x, y);
                firstX = x;
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, prevY);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.LINEAR) {
                path.lineTo(x, y);
            } else {
                // Every mode other than LINEAR and STEPPED is drawn as this horizontal Bezier. The
                // library draws CUBIC_BEZIER with curves shaped by the neighbouring points and the
                // cubic intensity.
                float mid = prevX + (x - prevX) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            }
            prevX = x;
            prevY = y;
            lastX = x;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(lastX, mContent.bottom);
            fill.lineTo(firstX, mContent.bottom);
            fill.close();
            mFillPaint.setColor(set.getFillColor());
            mFillPaint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, mFillPaint);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
        mLinePaint.setPathEffect(set.getDashPathEffect());
        canvas.drawPath(path, mLinePaint);
        mLinePaint.setPathEffect(null);

        if (set.isDrawCirclesEnabled() || set.isDrawValuesEnabled()) {
            float radius = dp(set.getCircleRadius());
            mTextPaint.setTypeface(null);
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            mTextPaint.setColor(set.getValueTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < drawn; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX());
                float y = py(e.getY() * mPhaseY);
                if (set.isDrawCirclesEnabled()) {
                    mFillPaint.setColor(set.getCircleColor());
                    canvas.drawCircle(x, y, radius, mFillPaint);
                    if (set.isDrawCircleHoleEnabled()) {
                        mFillPaint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, radius / 2f, mFillPaint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    // Values always show one decimal here and any value formatter on the set is
                    // ignored. The library uses the set's formatter and by default picks the
                    // decimals from the data's range.
                    canvas.drawText(mValueFormat.format(e.getY()), x, y - radius - dp(2), mTextPaint);
                }
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mData == null) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (set == null || !set.isHighlightEnabled()) {
            return;
        }
        float x = px(mHighlight.getX());
        float y = py(mHighlight.getY() * mPhaseY);
        if (x < mContent.left || x > mContent.right) {
            return;
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getHighLightColor());
        mLinePaint.setStrokeWidth(dp(0.5f));
        mLinePaint.setPathEffect(set.getDashPathEffectHighlight());
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mLinePaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(mContent.left, y, mContent.right, y, mLinePaint);
        }
        mLinePaint.setPathEffect(null);
    }

    private void drawAxisLabels(Canvas canvas, float[] xValues, float[] yValues) {
        if (mAxisLeft.isEnabled()) {
            applyTextStyle(mAxisLeft);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            float x = mContent.left - dp(mAxisLeft.getXOffset());
            for (float v : yValues) {
                float y = py(v) + mTextPaint.getTextSize() / 3f;
                canvas.drawText(mAxisLeft.getValueFormatter().getFormattedValue(v, mAxisLeft), x, y, mTextPaint);
            }
        }
        if (mAxisRight.isEnabled()) {
            applyTextStyle(mAxisRight);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            float x = mContent.right + dp(mAxisRight.getXOffset());
            for (float v : yValues) {
                float y = py(v) + mTextPaint.getTextSize() / 3f;
                canvas.drawText(mAxisRight.getValueFormatter().getFormattedValue(v, mAxisRight), x, y, mTextPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            applyTextStyle(mXAxis);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            for (int i = 0; i < xValues.length; i++) {
                String label = mXAxis.getValueFormatter().getFormattedValue(xValues[i], mXAxis);
                if (label == null) {
                    continue;
                }
                float x = px(xValues[i]);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(label) / 2f;
                    // Every label is clamped to the view here, while the library shifts only the
                    // first and last labels when they would be cut off.
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, mContent.bottom + dp(5) + mTextPaint.getTextSize(), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                    canvas.drawText(label, x, mContent.bottom - dp(5), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
                    canvas.drawText(label, x, mContent.top - dp(5), mTextPaint);
                }
                if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
                    canvas.drawText(label, x, mContent.top + dp(5) + mTextPaint.getTextSize(), mTextPaint);
                }
            }
        }
    }

    private void drawMarker(Canvas canvas) {
        if (mMarker == null || mHighlight == null || mData == null || mPhaseX < 1f) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = mData.getEntryForHighlight(mHighlight);
        if (set == null || e == null || !set.isHighlightEnabled()) {
            return;
        }
        float x = px(e.getX());
        float y = py(e.getY() * mPhaseY);
        if (!mContent.contains(x, y)) {
            return;
        }
        mMarker.refreshContent(e, mHighlight);
        mMarker.draw(canvas, x, y);
    }

    /**
     * Selects the point nearest to the tap among the data sets that allow highlighting; tapping
     * the selected point again, or nothing, clears the selection.
     */
    private void performHighlight(float touchX, float touchY) {
        if (mData == null || mContent.isEmpty()) {
            return;
        }
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry nearest = null;
            float nearestDx = Float.MAX_VALUE;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - touchX);
                if (dx < nearestDx) {
                    nearestDx = dx;
                    nearest = e;
                }
            }
            if (nearest != null) {
                float dy = py(nearest.getY()) - touchY;
                float distance = (float) Math.hypot(nearestDx, dy);
                if (distance < bestDistance && distance <= dp(500)) {
                    bestDistance = distance;
                    best = new Highlight(nearest.getX(), nearest.getY(), s);
                }
            }
        }
        if (best == null || (mHighlight != null && mHighlight.getX() == best.getX()
                && mHighlight.getDataSetIndex() == best.getDataSetIndex())) {
            highlightValue(null, true);
        } else {
            highlightValue(best, true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) {
            return false;
        }
        if (mScaleXEnabled || mScaleYEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - mLastTouchX;
                float dY = event.getY() - mLastTouchY;
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                // Any movement starts a drag here, and only the x window moves. The library waits
                // until the finger passes a small trigger distance and also pans y when zoomed on
                // y.
                if (mDragEnabled && !mScaleDetector.isInProgress() && mScaleX > 1f && mContent.width() > 0
                        && (dX != 0 || dY != 0)) {
                    mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                    mVisibleXMin = visibleXMin(mVisXRange) - dX / mContent.width() * mVisXRange;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (mGestureListener != null) {
                        mGestureListener.onChartTranslate(event, dX, dY);
                    }
                    invalidate();
                } else if (mScaleDetector.isInProgress() && mGestureListener != null) {
                    mGestureListener.onChartScale(event, mScaleX, mScaleY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
