/*
 * Stand-in for com.db.chart.Tools (williamchart 2.x, no served version has this API). Only the
 * member the app calls.
 */
package com.db.chart;

import android.content.res.Resources;

/**
 * Unit conversion.
 */
public class Tools {

    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
