/*
 * Logs in through App.main and checks the main screen's tab host. The test confirms that the
 * number of tabs depends on the account, and that the badges on tabs 0 and 4 fill in once the back
 * end answers. It also checks that switching tabs by a real touch works and that the event entry
 * starts H5ActivityActivity. A second test confirms that a log file left on disk is gone after the
 * main screen starts. touch() builds the down and up events at a view's centre and drains the main
 * looper, so each click has run before the next assertion.
 */
package com.solmera.oa;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmera.data.repository.UserStatusManager;
import com.solmera.oa.business.presentation.H5ActivityActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main tabs by the user's permissions (流程 first), the message and company-circle badges, the event entry. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsAndBadges() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // The first account gets five tabs, while the second login below gets four, so the tab set
        // follows the account's permissions.
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("流程", tabs.getCurrentTabTag());
        // The badges are set asynchronously, so the test waits until both texts are non-empty
        // before reading their exact values.
        Backend.await(() -> !badge(tabs, 0).isEmpty() && !badge(tabs, 4).isEmpty());
        assertEquals("5", badge(tabs, 0));
        assertEquals("1", badge(tabs, 4));
        // Tab 2 is touched rather than set in code, so the tab widget's own click handling selects
        // it. The selected state is then checked on the child view as well as through the tag.
        touch(main, tabs.getTabWidget().getChildTabViewAt(2));
        assertEquals("数据", tabs.getCurrentTabTag());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(2).isSelected());
        touch(main, main.findViewById(R.id.mImageActivity)); // the event entry (activity_permission 1)
        assertEquals(H5ActivityActivity.class.getName(), App.next(main).getComponent().getClassName());

        FragmentTabHost few = (FragmentTabHost) App.main("lisi", "ls123456").findViewById(android.R.id.tabhost);
        assertEquals(4, few.getTabWidget().getTabCount());
        // The same index lands on a different tag than it does for the five-tab account, because
        // this account has one tab fewer.
        few.setCurrentTab(2);
        assertEquals("应用", few.getCurrentTabTag());
    }

    /** The request log kept on the device is uploaded at the main screen's start and then deleted. */
    @Test
    public void requestLogUploadedAtStart() throws Exception {
        // mkdirs is needed because the log directory under UserStatusManager.getLogPath() may not
        // exist yet in a fresh test sandbox.
        File log = new File(UserStatusManager.getLogPath(), "20170801120000_android_log.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "访问url:https://oa.company.example/login".getBytes("UTF-8"));
        App.main("zhangsan", "zs123456");
        // Passing only proves the file was deleted after the main screen began; what was sent is
        // not inspected.
        Backend.await(() -> !log.exists());
    }

    /** A finger's tap at the middle of the view, given to the window as the screen gives it. */
    static void touch(Activity a, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre is the window location plus half the size. For example, a 200×100 view at (0,
        // 1000) gives x 100 and y 1050.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events go to the decor view so the normal dispatch chain finds the target. The up
        // event shares the down time and is stamped 50 ms later, which the view takes as a tap.
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the posted click, so the caller's assertions see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An empty string means no badge text has been set on that tab yet.
     */
    private static String badge(FragmentTabHost tabs, int tab) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.mTextRedPoint)).getText().toString();
    }
}
