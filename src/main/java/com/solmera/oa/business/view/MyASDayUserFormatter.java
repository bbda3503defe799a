/*
 * Formats x-axis labels for an MPAndroidChart trend chart by mapping each axis value, cut to an
 * int, to an ASTrendLineBean. Labels are built from start_date and end_date reformatted through
 * WTimeUtil.StringToString. With days equal to 1, the last entry reads "昨日" when its raw
 * start_date equals today's date; other entries show their reformatted start_date. With any other
 * days value, period_msg is used when present, and otherwise the two reformatted dates are joined
 * by a hyphen. An empty start_date, an index past the end, a null or empty list, or any exception
 * gives the raw value as text.
 */
package com.solmera.oa.business.view;

import android.text.TextUtils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solmera.data.model.bean.recruit.bean.ASTrendLineBean;
import com.solmera.data.util.WTimeUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyASDayUserFormatter implements IAxisValueFormatter {

    List<ASTrendLineBean> asTrendLineBeen;
    int days;
    Calendar calendar;
    String today;

    /**
     * @param days 查询天数
     */
    public MyASDayUserFormatter(List<ASTrendLineBean> asTrendLineBeen, int days) {
        this.asTrendLineBeen = asTrendLineBeen;
        this.days = days;
        calendar = Calendar.getInstance();
        // today is set once at construction, as yyyy-MM-dd, and is later compared with the raw
        // start_date text.
        today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        try {
            if (asTrendLineBeen == null || asTrendLineBeen.size() <= 0) {
                return String.valueOf(value);
            } else {
                if (asTrendLineBeen.size() <= (int) value) {
                    return String.valueOf(value);
                } else {
                    ASTrendLineBean bean = asTrendLineBeen.get((int) value);
                    // An empty start_date skips every branch and falls through to the raw value at
                    // the end, even when period_msg is set.
                    if (!TextUtils.isEmpty(bean.start_date)) {
                        if (days == 1) {
                            // The comparison uses start_date before it is reformatted, so a match
                            // needs start_date stored in the same yyyy-MM-dd text as today.
                            if ((int) value == asTrendLineBeen.size() - 1 && today.equals(bean.start_date)) {
                                return  "昨日";
                            } else {
                                return WTimeUtil.StringToString(bean.start_date, "yyyy-mm-dd", "mm-dd");
                            }
                        } else {
                            if (TextUtils.isEmpty(asTrendLineBeen.get((int) value).period_msg)) {
                                return  WTimeUtil.StringToString(bean.start_date, "yyyy-mm-dd", "mm-dd") + "-" + WTimeUtil.StringToString(bean.end_date, "yyyy-mm-dd", "mm-dd");
                            } else {
                                return  asTrendLineBeen.get((int) value).period_msg;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after an exception and when start_date is empty. The label is the float as text,
        // for example "4.0".
        return String.valueOf(value);
    }
}
