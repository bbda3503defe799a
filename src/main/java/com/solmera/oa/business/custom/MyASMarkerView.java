/*
 * Chart marker that writes the highlighted entry's y value into its text view, rounded to one
 * decimal, and draws itself centred above the point.
 */
package com.solmera.oa.business.custom;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.solmera.oa.R;

/**
 * Marker of the attendance statistic charts: the average working hours at the touched point,
 * with one decimal as on the charts' y axis (MyASYFormatter), shown above it.
 */
public class MyASMarkerView extends MarkerView {

    private TextView tvContent;

    public MyASMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The text is set before super.refreshContent so the marker is measured with the new
        // value; for example, 7.46 shows as 7.5.
        tvContent.setText(String.format("%.1f", e.getY()));
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifting half the width left and the full height up puts the marker's bottom centre on
        // the point: an 80×40 marker is drawn from (-40, -40) relative to it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
