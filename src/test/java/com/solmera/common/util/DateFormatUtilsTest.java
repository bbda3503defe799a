/*
 * Checks DateFormatUtils conversions between Date, epoch millis and pattern strings. It also
 * covers the month floor used by the month pagers, yesterday's date and CalendarUtil month
 * arithmetic.
 */
package com.solmera.common.util;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DateFormatUtilsTest {

    @Test
    public void formsRoundTripInTheScreensPatterns() {
        Calendar calendar = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds, so the Date parsed back from the minute-level
        // string can equal this one exactly.
        calendar.clear();
        calendar.set(2017, Calendar.MARCH, 5, 9, 30);
        Date date = calendar.getTime();
        assertEquals("2017-03-05 09:30", DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm"));
        assertEquals("09:30", DateFormatUtils.formatDateToString(date, "HH:mm"));
        // getDate takes epoch millis rather than a Date.
        assertEquals("2017-03", DateFormatUtils.getDate(date.getTime(), "yyyy-MM"));
        assertEquals(date, DateFormatUtils.formatStringToDate("2017-03-05 09:30", "yyyy-MM-dd HH:mm"));
        // Screens test for null when a stored month does not parse.
        assertNull(DateFormatUtils.formatStringToDate("", "yyyy-MM"));
    }

    @Test
    public void monthFloorIsTheFirstPageOfTheMonthPager() {
        // Departure screens stop paging back at getSpecifiedTimeStamp(2016, 11).
        long floor = DateFormatUtils.getSpecifiedTimeStamp(2016, 11);
        // The month argument is 1-based here: 11 gives the same instant as parsing "2016-11",
        // which is the month's first moment.
        assertEquals(floor, DateFormatUtils.formatStringToDate("2016-11", "yyyy-MM").getTime());
        assertEquals(true, DateFormatUtils.formatStringToDate("2016-12", "yyyy-MM").getTime() > floor);
    }

    @Test
    public void yesterdayIsOneDayBeforeToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(DateFormatUtils.formatDateToString(calendar.getTime(), "yyyy-MM-dd"),
                DateFormatUtils.getYesterdayDate("yyyy-MM-dd"));
    }

    @Test
    public void calendarCyclesAddMonthsAcrossYears() {
        // Adding two months to November rolls over into January of the next year.
        assertEquals("2018-01", CalendarUtil.addMonth("2017-11", 2));
        // Day overflow is clamped: a 31st plus one month lands on the last day of a 28-day
        // February.
        assertEquals("2017-02-28", CalendarUtil.addMonth("2017-01-31", 1));
    }
}
