/*
 * Does month arithmetic on dates held as text, and reads today's weekday from the default
 * calendar.
 */
package com.solmera.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Calendar arithmetic for the attendance screens.
 */
public class CalendarUtil {

    /**
     * Patterns a cycle date may come in, longest first.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM"};

    /**
     * Day of the week today, Calendar numbering: 1 is Sunday through 7 is Saturday.
     */
    public static int getCurrentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * The date months later, written in the same pattern as the given one; e.g. ("2017-11", 2)
     * gives "2018-01" and ("2017-01-31", 1) gives "2017-02-28". Null when date is null or in
     * none of the known patterns.
     */
    public static String addMonth(String date, int months) {
        if (date == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            Date parsed;
            try {
                parsed = format.parse(date);
            } catch (ParseException e) {
                continue;
            }
            // parse() may stop before the end of the text, so the round trip checks that the whole
            // string is in exactly this pattern. Example: "2017-1-05" parses as yyyy-MM-dd but
            // formats back as "2017-01-05", and as yyyy-MM it formats back as "2017-01". Both
            // differ from the input, so the result is null.
            if (!format.format(parsed).equals(date)) {
                continue;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parsed);
            // A negative number of months goes back in time. A day that the target month lacks is
            // clamped to its last day.
            calendar.add(Calendar.MONTH, months);
            return format.format(calendar.getTime());
        }
        return null;
    }
}
