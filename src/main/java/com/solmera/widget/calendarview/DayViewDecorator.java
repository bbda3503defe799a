package com.solmera.widget.calendarview;

/**
 * Changes how some days of a {@link MaterialCalendarView} look and behave.
 */
public interface DayViewDecorator {

    /**
     * @return true if this decorator applies to day
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * Applies the decoration to each day for which shouldDecorate returned true.
     */
    void decorate(DayViewFacade view);
}
