package com.solmera.oa;

import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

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

    private static String badge(FragmentTabHost tabs, int tab) {
        return ((TextView) tabs.getTabWidget().getChildTabViewAt(tab).findViewById(R.id.mTextRedPoint)).getText().toString();
    }
}
