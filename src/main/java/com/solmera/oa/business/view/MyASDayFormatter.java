/*
 * Formats x-axis labels for an MPAndroidChart trend chart. Each axis value is cut to an int and
 * used as an index into the ASTrendLineBean list. With days equal to 1, a label is the entry's
 * date, or "昨日" for the last entry when its date equals today's date. With any other days value,
 * the label is period_msg, or begin and end joined by a hyphen when period_msg is empty. A null or
 * empty list, an index past the end, or any exception gives the raw value as text.
 */
package com.solmera.oa.business.view;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solmera.data.model.bean.recruit.bean.ASTrendLineBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyASDayFormatter implements IAxisValueFormatter {

    List<ASTrendLineBean> asTrendLineBeen;
    int days;
    Calendar calendar;
    String today;

    /**
     * @param days 查询天数
     */
    public MyASDayFormatter(List<ASTrendLineBean> asTrendLineBeen, int days) {
        this.asTrendLineBeen = asTrendLineBeen;
        this.days = days;
        calendar = Calendar.getInstance();
        // today is fixed when the formatter is built and is formatted as yyyy-MM-dd, so aa.date
        // must match that text exactly. A formatter kept past midnight still compares against the
        // earlier day.
        today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        String s;
        try {
            if (asTrendLineBeen == null || asTrendLineBeen.size() <= 0) {
                s = String.valueOf(value);
            } else {
                // The cast drops the fraction, so 2.7 reads entry 2. With 3 entries, 3.0 gives
                // "3.0". A negative index such as -1 makes get throw, and the catch then returns
                // "-1.0".
                if (asTrendLineBeen.size() <= (int) value) {
                    s = String.valueOf(value);
                } else {
                    ASTrendLineBean aa = asTrendLineBeen.get((int) value);
                    if (days == 1) {
                        if ((int) value == asTrendLineBeen.size() - 1 && today.equals(aa.date)) {
                            s = "昨日";
                        } else {
                            s = String.valueOf(aa.date);
                        }
                    } else {
                        if (TextUtils.isEmpty(asTrendLineBeen.get((int) value).period_msg)) {
                            s = aa.begin + "-" + aa.end;
                        } else {
                            s = asTrendLineBeen.get((int) value).period_msg;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            s = String.valueOf(value);
        }
        return s;
    }
}
