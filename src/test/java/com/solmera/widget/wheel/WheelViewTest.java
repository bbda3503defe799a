/*
 * Robolectric tests of WheelView. wheel() builds a 300×300 px wheel showing three of four items
 * (the years 2022 to 2025 with the suffix 年) and records every change and scroll callback as text
 * in events. One test checks what setCurrentItem reports and that it refuses an out-of-range
 * index. The other drags the items up by touch, then runs the main looper for a second so the
 * scroll settles before the recorded sequence is compared.
 */
package com.solmera.widget.wheel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solmera.widget.dialgo.SignleTextAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Shared by both listeners so their callbacks interleave in one list in the order they fired.
     */
    private final List<String> events = new ArrayList<>();

    private WheelView wheel() {
        WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
        wheel.setVisibleItems(3);
        wheel.setViewAdapter(new SignleTextAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(2022, 2023, 2024, 2025), "年"));
        // Measuring and laying out gives the items a height, which touch scrolling and settling
        // need.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 300, 300);
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView w, int oldValue, int newValue) {
                events.add("changed " + oldValue + "->" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                events.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                events.add("finished at " + w.getCurrentItem());
            }
        });
        return wheel;
    }

    @Test
    public void setCurrentItemReportsChangeAndIgnoresIndexOutsideItems() {
        WheelView wheel = wheel();
        // 3 is the last valid index (0 to 3), so this reports 0->3; 4 is past the end and is
        // ignored; 3 again matches the current item and reports nothing.
        wheel.setCurrentItem(3);
        wheel.setCurrentItem(4);
        wheel.setCurrentItem(3);
        assertEquals(3, wheel.getCurrentItem());
        assertEquals(Arrays.asList("changed 0->3"), events);
    }

    @Test
    public void draggingUpOneItemSelectsNextAndFinishesWhenSettled() {
        WheelView wheel = wheel();
        wheel.setCurrentItem(1);
        // Clearing after setCurrentItem(1) keeps only the drag's callbacks in events.
        events.clear();
        long t = SystemClock.uptimeMillis();
        touch(wheel, t, MotionEvent.ACTION_DOWN, 150);
        // The first move passes the touch slop; the second moves the items up by 110 px.
        touch(wheel, t + 500, MotionEvent.ACTION_MOVE, 100);
        touch(wheel, t + 1000, MotionEvent.ACTION_MOVE, -10);
        touch(wheel, t + 2000, MotionEvent.ACTION_UP, -10);
        // A second of looper time lets the posted settling scroll finish, which fires the change
        // and then the finished callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("started", "changed 1->2", "finished at 2"), events);
    }

    private static void touch(View view, long time, int action, float y) {
        // x stays at the wheel's centre, 150 px; only y drives the scroll.
        MotionEvent event = MotionEvent.obtain(time, time, action, 150, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
