/*
 * Exercises the ActivityStack singleton with Robolectric activities. Adding sets the top, removing
 * falls back to the one below, and exit finishes every tracked screen and empties activityList.
 * The second test checks the result of the relogin steps: the login class is recorded as started
 * from the current screen, and the other screen is finished.
 */
package com.solmera.common.util;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    public static class LoginScreen extends Activity {
    }

    @Test
    public void stackTracksTopAndExitFinishesEveryScreen() {
        ActivityStack stack = ActivityStack.getInstanse();
        // The instance is shared across tests, so exit runs first to clear any screens an earlier
        // test left.
        stack.exit();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(first);
        stack.addActivity(second);
        assertSame(second, stack.getTopActivity());
        stack.removeActivity(second);
        // With second removed, the last one still tracked is first.
        assertSame(first, stack.getCurrentActivity());
        stack.addActivity(second);

        stack.exit();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        // activityList is read directly, because exit must both finish each entry and drop it.
        assertEquals(0, stack.activityList.size());
    }

    @Test
    public void forcedReloginOpensLoginClassAndClosesTheRest() {
        // The sequence AppCompatListCallback runs on server code -100.
        ActivityStack stack = ActivityStack.getInstanse();
        stack.exit();
        stack.setLoginClass(LoginScreen.class);
        Activity other = Robolectric.buildActivity(Activity.class).create().get();
        Activity current = Robolectric.buildActivity(Activity.class).create().get();
        stack.addActivity(other);
        stack.addActivity(current);

        Activity top = stack.getCurrentActivity();
        Intent intent = new Intent();
        intent.setClass(top, stack.getLoginClass());
        top.startActivity(intent);
        top.finish();
        // current was finished just above, and exit still reaches other, which nothing else
        // closes.
        stack.exit();

        // The start intent is recorded on the activity that called startActivity, which here is
        // current as the top of the stack.
        assertEquals(LoginScreen.class.getName(),
                shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertEquals(0, stack.activityList.size());
    }
}
