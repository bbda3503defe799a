/*
 * Holds what the decorators decided for one day: a single disabled flag that MaterialCalendarView
 * reads when it draws the day and when the day is tapped.
 */
package com.solmera.widget.calendarview;

/**
 * What a {@link DayViewDecorator} may change on the days it decorates.
 */
public class DayViewFacade {

    private boolean daysDisabled;

    DayViewFacade() {
    }

    /**
     * @param daysDisabled true to grey the days out and make them unselectable
     */
    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    boolean areDaysDisabled() {
        return daysDisabled;
    }
}
