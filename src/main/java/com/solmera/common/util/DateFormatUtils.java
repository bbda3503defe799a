/*
 * Converts between dates, millisecond times and text in a given pattern, and works out yesterday
 * and the start of a month, all in the default time zone.
 */
package com.solmera.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date to text and back with a caller's pattern ("yyyy-MM", "yyyy-MM-dd", "yyyy-MM-dd HH:mm",
 * "HH:mm" ...), in the device's time zone. Months in the arguments are calendar months, 1 to 12,
 * as the screens write them in "yyyy-MM".
 */
public class DateFormatUtils {

    private static SimpleDateFormat format(String pattern) {
        // Builds a new formatter on every call, since SimpleDateFormat keeps parse state and must
        // not be shared between threads.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    public static String formatDateToString(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /**
     * Parses text written in pattern; null when it does not match.
     */
    public static Date formatStringToDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // Parsing is lenient and does not check the end of the text. "2016-13" in yyyy-MM
            // rolls over to January 2017, and "2016-11-05" in yyyy-MM gives 1 November, ignoring
            // the rest.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String getNowDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * This moment one day back.
     */
    public static Date getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across months and years, so 1 January becomes 31 December of the year
        // before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    public static String getYesterdayDate(String pattern) {
        return format(pattern).format(getYesterdayDate());
    }

    /**
     * Start (00:00:00.000) of the first day of a month, e.g. (2016, 11) is 2016-11-01 00:00, the
     * same instant formatStringToDate("2016-11", "yyyy-MM") gives.
     */
    public static long getSpecifiedTimeStamp(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() also zeroes the milliseconds, which set() below does not touch.
        calendar.clear();
        // Calendar months count from 0, hence month - 1; a month of 13 rolls over to January of
        // the next year.
        calendar.set(year, month - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
