package com.solmera.oa;

import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.solmera.data.repository.UserStatusManager;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J4: the main tabs by the user's permissions (流程 first), the message and company-circle badges. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsAndBadges() throws Exception {
        FragmentTabHost tabs = (FragmentTabHost) App.main("zhangsan", "zs123456").findViewById(android.R.id.tabhost);
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("流程", tabs.getCurrentTabTag());
        Backend.await(() -> !badge(tabs, 0).isEmpty() && !badge(tabs, 4).isEmpty());
        assertEquals("5", badge(tabs, 0));
        assertEquals("1", badge(tabs, 4));
        tabs.setCurrentTab(2);
        assertEquals("数据", tabs.getCurrentTabTag());
        assertTrue(tabs.getTabWidget().getChildTabViewAt(2).isSelected());

        FragmentTabHost few = (FragmentTabHost) App.main("lisi", "ls123456").findViewById(android.R.id.tabhost);
        assertEquals(4, few.getTabWidget().getTabCount());
        few.setCurrentTab(2);
        assertEquals("应用", few.getCurrentTabTag());
    }

    /** J42: the request log kept on the device is uploaded at the main screen's start and then deleted. */
    @Test
    public void requestLogUploadedAtStart() throws Exception {
        File log = new File(UserStatusManager.getLogPath(), "20170801120000_android_log.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "访问url:https://oa.company.example/login".getBytes("UTF-8"));
        App.main("zhangsan", "zs123456");
        Backend.await(() -> !log.exists());
    }

    private static String badge(FragmentTabHost tabs, int tab) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.mTextRedPoint)).getText().toString();
    }
}
