/*
 * Robolectric tests that walk the attendance statistics screens as a user would. home() logs in
 * through the 查看统计 grid item. Each test then taps a row or button and opens the activity named by
 * the intent that tap started. rows() is the shared wait: it returns only once a list's adapter
 * has at least one row, so every test also checks that its screen loaded data. department() chains
 * home() with a tap on the first ranking row, and both tests on the department and person pages
 * build on it.
 */
package com.solmera.oa.business.presentation;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.attendance.AttendanceTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The statistics dashboard (应用 tab, 查看统计) and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsTest {

    /**
     * Callers tap position 0 straight after this returns, so the wait on a non-empty adapter is
     * what makes that index valid.
     */
    static ListView rows(android.app.Activity a) throws Exception {
        ListView list = (ListView) a.findViewById(R.id.lv_cq_list);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    static AttendanceHomeFinalActivity home() throws Exception {
        return App.open(AttendanceHomeFinalActivity.class, App.next(AttendanceTest.grid("查看统计")));
    }

    static AttendanceAloneDetailActivity department() throws Exception {
        AttendanceHomeFinalActivity home = home();
        // performItemClick with a null view still fires the list's item listener for position 0,
        // which must start the department page opened next.
        rows(home).performItemClick(null, 0, 0);
        return App.open(AttendanceAloneDetailActivity.class, App.next(home));
    }

    @Test
    public void dashboardShowsRankingAndMyDepartments() throws Exception {
        AttendanceHomeFinalActivity home = home();
        // Called only for its wait: the ranking list must fill before the my-departments list and
        // its section are checked.
        rows(home);
        ListView mine = (ListView) home.findViewById(R.id.lv_my_cq_list);
        Backend.await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_my_dep).getVisibility());
    }

    @Test
    public void fullRanking() throws Exception {
        AttendanceHomeFinalActivity home = home();
        // The more link below the ranking must start the full ranking list, which in turn must
        // show rows.
        home.findViewById(R.id.tv_cq_more).performClick();
        rows(App.open(AttendanceMoreListActivity.class, App.next(home)));
    }

    @Test
    public void searchOpensTheFound() throws Exception {
        AttendanceHomeFinalActivity home = home();
        // The second right-hand title icon is the one that starts the search screen.
        home.getRightImageView2().performClick();
        AttendanceMoreSearchActivity search = App.open(AttendanceMoreSearchActivity.class, App.next(home));
        ((EditText) search.findViewById(R.id.et_search)).setText("张三");
        search.findViewById(R.id.tv_search).performClick();
        rows(search).performItemClick(null, 0, 0);
        App.open(AttendanceAloneUserDetailActivity.class, App.next(search));
        // the box cleared before the answer to 张三 comes: the history stays
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("张三");
        box.setText("");
        App.settle();
        ListView list = rows(search);
        // A visible iv_clear icon on row 0 is how the test tells that the list shows a history
        // entry rather than a found person.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_clear).getVisibility());
    }

    @Test
    public void departmentDetailRanksStaff() throws Exception {
        rows(department());
    }

    @Test
    public void personDetailShowsDailyRecords() throws Exception {
        AttendanceAloneDetailActivity dept = department();
        rows(dept).performItemClick(null, 0, 0);
        rows(App.open(AttendanceAloneUserDetailActivity.class, App.next(dept)));
    }
}
