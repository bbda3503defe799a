/*
 * Runs every WeeklyJobs test against the personal weekly-report screens, and adds one test that
 * follows 上周 from a submitted report.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.oa.R;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** W1-W6: personal weekly reports from the grid's 周报管理 item. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTest extends WeeklyJobs {
    public WeeklyTest() {
        super(R.string.business_title_1_16, WeeklyHomeActivity.class, WeeklyAddUpActivity.class, WeeklyScrollDetailActivity.class,
                WeeklyIssuesDetailActivity.class, WeeklyAddUserActivity.class, WeeklyAddUserSearchActivity.class);
    }

    /** 上周 on a submitted report opens the week before, titled with its month, week and writer. */
    @Test
    public void lastWeeksReportTitledWithItsWeek() throws Exception {
        Activity h = home();
        int oldest = list(h).getExpandableListAdapter().getGroupCount() - 1;
        WeeklyInfoBean before = group(h, oldest);
        // 张三 is opened in the period just after the oldest, so 上周 leads to the oldest period,
        // whose year, month and week make the expected title.
        Activity s = App.open(WeeklyScrollDetailActivity.class, tap(h, oldest - 1, "张三"));
        ViewPager pager = s.findViewById(R.id.main_ViewPager);
        Backend.await(() -> shadowOf(pager).innerText().contains("报告人:张三"));
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only the page showing 张三 is tapped, because the pager may also hold a neighbouring
            // page as a child.
            if (shadowOf(page).innerText().contains("报告人:张三")) {
                page.findViewById(R.id.ll_last_week).performClick();
            }
        }
        WeeklyDetailActivity d = App.open(WeeklyDetailActivity.class, App.next(s));
        // The month is padded to two digits and the week picks a character from the list, so month
        // 5 becomes 05 and week 3 picks 三 at index 2. A week outside 1 to 6 would throw in charAt.
        String title = String.format("%d%02d 第%s周-张三", before.year, before.month, "一二三四五六".charAt(before.week - 1));
        Backend.await(() -> shadowOf(d.getWindow().getDecorView()).innerText().contains(title));
    }
}
