/*
 * Chart marker that writes the highlighted entry's y value, cut to an int, into its text view and
 * then lets MarkerView lay itself out with the new text.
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
 * Marker of the departure trend charts: the number of people at the touched point, shown above
 * it. The values are head counts, so they show as whole numbers.
 */
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The cast truncates and does not round, so 12.9 shows as 12.
        tvContent.setText(String.valueOf((int) e.getY()));
        super.refreshContent(e, highlight);
    }

    /**
     * Integer halving of the width means a marker 81 wide is shifted 40 left.
     */
    @Override
    public MPPointF getOffset() {
        // Centred over the point, drawn above it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
