/*
 * Holds an immutable year, month and day with no time of day, built from numbers, a Calendar or a
 * Date. It compares days field by field and turns them back into a midnight Date. Instances built
 * from equal fields are equal and share a hash code, so they work as map keys.
 */
package com.solmera.widget.calendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar: year, month (0-based, as in {@link Calendar}) and day of month.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        // The values are not checked. An out-of-range month or day is stored as given and compares
        // as stored, and only getDate rolls it over through the lenient Calendar.
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @return the day the date falls on in the default time zone, or null for a null date
     */
    public static CalendarDay from(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * @return midnight at the start of this day, in the default time zone
     */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, time of day included, so the result is exactly midnight.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public boolean isBefore(CalendarDay other) {
        // Compares year first, then month, then day; a null other throws NullPointerException.
        if (year != other.year) {
            return year < other.year;
        }
        if (month != other.month) {
            return month < other.month;
        }
        return day < other.day;
    }

    public boolean isAfter(CalendarDay other) {
        // Reuses isBefore with the arguments swapped, so equal days are neither before nor after
        // each other.
        return other.isBefore(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Month at most 11 and day at most 31 fit in the last four digits. Example: year 7, month
        // 11, day 31 gives 70000 + 1100 + 31 = 71131, so distinct valid days never share a code.
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        // Shows the month 1-based, so month 0 prints as 1.
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
