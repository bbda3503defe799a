/*
 * Robolectric test of day picking in MaterialCalendarView. The view is laid out at 700×800 px and
 * given May 10, 2024 as its selected date. It is also given a maximum date of May 20 and a
 * decorator that disables the 15th. tapDay sends down/up pairs at computed cell centres, and the
 * listener records every date it reports. Of the three taps, only May 12 may come through.
 */
package com.solmera.widget.calendarview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaterialCalendarViewTest {

    /** May 2024 starts on a Wednesday, so day d sits in cell 2 + d of the month grid. */
    private static void tapDay(MaterialCalendarView view, int day) {
        // The grid uses 100 px cells, seven columns across the 700 px width, and two 100 px rows
        // above the first week. For day 15, cell is 17, giving column 3 (x 350) and row 2 + 2 (y
        // 450). For day 12, cell is 14, giving x 50 and y 450.
        int cell = 2 + day;
        float x = (cell % 7) * 100 + 50;
        float y = (2 + cell / 7) * 100 + 50;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down time and event time are both 0, and the meta state is 0; only the action and
            // position matter to the view.
            MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
            view.dispatchTouchEvent(event);
            // The event is handed back to the MotionEvent pool once dispatched, so it must not be
            // used afterwards.
            event.recycle();
        }
    }

    @Test
    public void onlyDaysInRangeAndNotDisabledByDecoratorCanBePicked() {
        MaterialCalendarView view = new MaterialCalendarView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 700, 800);
        view.setSelectedDate(CalendarDay.from(2024, Calendar.MAY, 10).getDate());
        // The maximum date takes effect only when commit is called on the state editor.
        view.state().edit().setMaximumDate(CalendarDay.from(2024, Calendar.MAY, 20).getDate()).commit();
        view.addDecorator(new DayViewDecorator() {
            @Override
            public boolean shouldDecorate(CalendarDay day) {
                return day.getDay() == 15;
            }

            @Override
            public void decorate(DayViewFacade facade) {
                facade.setDaysDisabled(true);
            }
        });
        final List<CalendarDay> picked = new ArrayList<>();
        view.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                picked.add(date);
            }
        });

        // Three taps: 15 is disabled by the decorator, 25 lies after the May 20 maximum, and 12 is
        // allowed, so the list must hold just May 12.
        tapDay(view, 15);
        tapDay(view, 25);
        tapDay(view, 12);

        assertEquals(Arrays.asList(CalendarDay.from(2024, Calendar.MAY, 12)), picked);
    }
}
