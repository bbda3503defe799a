/*
 * Parses and formats date texts with SimpleDateFormat in the device's default locale and time
 * zone, creating a new formatter on every call so that no formatter is shared between threads.
 */
package com.solmera.data.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers.
 */
public class WTimeUtil {

    /**
     * Re-formats a date text from one pattern to another, e.g. "2017-05-02 09:30:00" from
     * "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd HH:mm" gives "2017-05-02 09:30". Text that doesn't
     * match fromPattern comes back unchanged.
     */
    public static String StringToString(String time, String fromPattern, String toPattern) {
        try {
            // parse(String) reads from the start and ignores trailing text; a null time or an
            // invalid pattern also throws, is caught below, and gives time back as it came.
            Date date = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(time);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(date);
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String gettimeDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
