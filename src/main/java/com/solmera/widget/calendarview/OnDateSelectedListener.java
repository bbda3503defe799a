package com.solmera.widget.calendarview;

import android.support.annotation.NonNull;

/**
 * Told when the user picks a day on a {@link MaterialCalendarView}.
 */
public interface OnDateSelectedListener {

    /**
     * @param widget   the calendar the day was picked on
     * @param date     the picked day
     * @param selected true when the day became selected
     */
    void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected);
}
