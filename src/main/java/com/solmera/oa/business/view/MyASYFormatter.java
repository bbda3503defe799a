/*
 * Formats y-axis labels for an MPAndroidChart chart. Negative values show as "0", and every other
 * value is printed with one decimal place, for example 3.46 becomes "3.5".
 */
package com.solmera.oa.business.view;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MyASYFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String s;
        try {
            if (value < 0) {
                s = "0";
            } else {
                // String.format uses the default locale, so in locales with a decimal comma 3.46
                // prints as "3,5".
                s = String.format("%.1f", value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = String.valueOf(value);
        }
        return s;
    }
}
