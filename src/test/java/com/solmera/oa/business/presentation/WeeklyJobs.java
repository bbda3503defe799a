/*
 * Abstract JUnit base holding the weekly-report tests that run against both the personal and the
 * department screens. A subclass passes the grid title and six activity classes, and every test
 * method here runs once for each subclass. home() logs in, opens the grid item and waits for at
 * least three period groups, which tests index as 0 for the newest, 2, and the last. tap() clicks
 * a child row chosen by reporter name and returns the intent it started, which the test opens as
 * one of the configured classes. confirm() and toast() finish a confirmation dialog and check the
 * reply text.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.WeeklyInfoBean;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.recruit.RecruitTest;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Weekly-report jobs W1-W6 / DW1-DW6 as zhangsan (a manager of both kinds). The personal and the
 * department screens share ids and flows; each subclass names its grid item and screens.
 */
public abstract class WeeklyJobs {

    /**
     * title is the string resource id used to find the grid item in mGridSection1. The classes are
     * the screens the flows open: home, writing, swipe reading, key issues, the reporter list and
     * the reporter search.
     */
    private final int title;
    private final Class<? extends Activity> home, addUp, scroll, issues, addUser, search;

    protected WeeklyJobs(int title, Class<? extends Activity> home, Class<? extends Activity> addUp, Class<? extends Activity> scroll,
                         Class<? extends Activity> issues, Class<? extends Activity> addUser, Class<? extends Activity> search) {
        this.title = title;
        this.home = home;
        this.addUp = addUp;
        this.scroll = scroll;
        this.issues = issues;
        this.addUser = addUser;
        this.search = search;
    }

    Activity home() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        Activity h = App.open(home, RecruitTest.grid(main, R.id.mGridSection1, title));
        // Three groups are needed because reportsByPeriod reads group 2, and other tests take the
        // last group as distinct from group 0.
        Backend.await(() -> list(h).getExpandableListAdapter().getGroupCount() >= 3);
        return h;
    }

    static ExpandableListView list(Activity h) {
        return h.findViewById(R.id.mExpandListView);
    }

    static WeeklyInfoBean group(Activity h, int g) {
        // Groups of the expandable adapter are WeeklyInfoBean periods carrying their reports,
        // key_issues text, is_locked flag and year, month and week.
        return (WeeklyInfoBean) list(h).getExpandableListAdapter().getGroup(g);
    }

    /** Taps the row of the named person in group g, or its key-issues row for a null name. */
    static Intent tap(Activity h, int g, String name) throws Exception {
        ExpandableListAdapter a = list(h).getExpandableListAdapter();
        WeeklyInfoBean b = group(h, g);
        // Every matching child is clicked, not just the first; with a null name, each report whose
        // key_issues flag is set has its tv_issues view clicked instead of the row.
        for (int c = 0; c < b.reports.size(); c++) {
            if (name == null ? b.reports.get(c).key_issues : name.equals(b.reports.get(c).name)) {
                // The child view is built fresh from the adapter with no convert view, so the
                // click reaches the listeners the adapter binds even for rows not laid out on
                // screen.
                a.getChildView(g, c, false, null, list(h)).findViewById(name == null ? R.id.tv_issues : R.id.mLayoutParent).performClick();
            }
        }
        return App.next(h);
    }

    private static void confirm() {
        // Presses the positive button of the newest alert dialog, so callers invoke it right after
        // the action that shows the dialog.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void toast(String text) throws Exception {
        // Matches only the most recent toast, so each check is made straight after the action that
        // should raise it.
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reportsByPeriod() throws Exception {
        Activity h = home();
        // is_locked 0 means open and 1 locked: the newest period must still be open and the third
        // one locked.
        assertEquals(0, group(h, 0).is_locked);
        assertEquals(1, group(h, 2).is_locked);
        int last = list(h).getExpandableListAdapter().getGroupCount() - 1;
        // The oldest period must hold a report by 李四 marked submitted (is_submitted 1).
        assertTrue(group(h, last).reports.stream().anyMatch(r -> "李四".equals(r.name) && r.is_submitted == 1));
    }

    @Test
    public void writeOwnReportFromLastWeeksPlanAndSubmit() throws Exception {
        Activity h = home();
        Activity w = App.open(addUp, tap(h, 0, "张三"));
        EditText summary = w.findViewById(R.id.et_bz_zj);
        // The save row showing marks the form as loaded, and only then is last week's plan pulled
        // in.
        Backend.await(() -> w.findViewById(R.id.ll_save).getVisibility() == View.VISIBLE);
        w.findViewById(R.id.tv_last_week_data).performClick();
        // The summary must gain text from last week's plan before the other fields are filled.
        Backend.await(() -> summary.getText().length() > 0);
        ((EditText) w.findViewById(R.id.et_bz_wt)).setText("无");
        ((EditText) w.findViewById(R.id.et_xz_jh)).setText("继续推进");
        ((EditText) w.findViewById(R.id.et_xz_zc)).setText("无");
        w.findViewById(R.id.ll_add).performClick();
        // Submitting asks for confirmation; after it the success toast must show and the home list
        // must mark 张三 as submitted in the newest period.
        confirm();
        toast("周报提交成功");
        Backend.await(() -> group(h, 0).reports.stream().anyMatch(r -> "张三".equals(r.name) && r.is_submitted == 1));
    }

    @Test
    public void readReportsSwipingBetweenPeople() throws Exception {
        Activity h = home();
        // Opens 张三's report in the oldest period, which holds two reporters, so the pager must
        // have exactly two pages.
        Activity s = App.open(scroll, tap(h, list(h).getExpandableListAdapter().getGroupCount() - 1, "张三"));
        ViewPager pager = s.findViewById(R.id.main_ViewPager);
        Backend.await(() -> pager.getAdapter() != null && shadowOf(pager).innerText().contains("报告人:张三"));
        assertEquals(2, pager.getAdapter().getCount());
        // 1 minus the current index flips to the other page whichever one was shown first.
        pager.setCurrentItem(1 - pager.getCurrentItem());
        Backend.await(() -> shadowOf(pager).innerText().contains("报告人:李四"));
    }

    @Test
    public void editKeyIssuesOfPeriod() throws Exception {
        Activity h = home();
        Activity i = App.open(issues, tap(h, 0, null));
        View right = i.findViewById(R.id.mLayoutRight);
        // The right button is clicked once before the text is entered and once after; the second
        // click must save and close the screen, and group 0's key_issues must then equal the text.
        right.performClick();
        ((EditText) i.findViewById(R.id.et_bz_zj)).setText("本周重点：周报联调");
        right.performClick();
        Backend.await(i::isFinishing);
        Backend.await(() -> "本周重点：周报联调".equals(group(h, 0).key_issues));
    }

    /**
     * Builds each row from the adapter to read its tv_cq_name, so rows off screen are found too;
     * returns -1 when the name is absent.
     */
    private static int row(ListView l, String name) {
        ListAdapter a = l.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            if (name.equals(((TextView) a.getView(i, null, l).findViewById(R.id.tv_cq_name)).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void removeAndAddWhoMustReport() throws Exception {
        Activity h = home();
        h.findViewById(R.id.mLayoutRight).performClick();
        Activity u = App.open(addUser, App.next(h));
        ListView users = u.findViewById(R.id.lv_user_list);
        Backend.await(() -> row(users, "李四") >= 0);
        // The index is looked up again here rather than reused, and that row's iv_clear control
        // removes 李四.
        users.getAdapter().getView(row(users, "李四"), null, users).findViewById(R.id.iv_clear).performClick();
        toast("删除成功");
        Backend.await(() -> row(users, "李四") < 0);
        u.findViewById(R.id.ll_add).performClick();
        Intent find = App.next(u);
        Activity s = App.open(search, find);
        ((EditText) s.findViewById(R.id.et_search)).setText("李四");
        ListView found = s.findViewById(R.id.lv_cq_list);
        Backend.await(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(null, 0, 0);
        toast("添加成功");
        // The search screen's result is not passed back on its own here, so its result code and
        // intent are handed to the user list by hand; only then must 李四 show again.
        shadowOf(u).receiveResult(find, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        Backend.await(() -> row(users, "李四") >= 0);
    }

    @Test
    public void searchThatFindsNobodyClearsTheList() throws Exception {
        Activity h = home();
        h.findViewById(R.id.mLayoutRight).performClick();
        Activity u = App.open(addUser, App.next(h));
        u.findViewById(R.id.ll_add).performClick();
        Activity s = App.open(search, App.next(u));
        ListView found = s.findViewById(R.id.lv_cq_list);
        ((EditText) s.findViewById(R.id.et_search)).setText("李四");
        // Typing alone starts the search, with no button: 李四 must give exactly one row.
        Backend.await(() -> found.getAdapter().getCount() == 1);
        ((EditText) s.findViewById(R.id.et_search)).setText("李四五");
        // Extending the text to 李四五 must empty the list rather than keep the previous match.
        Backend.await(() -> found.getAdapter().getCount() == 0);
    }

    @Test
    public void remindEmailAndLockLatestPeriod() throws Exception {
        Activity h = home();
        h.findViewById(R.id.ll_toast).performClick();
        confirm();
        toast("发送成功");
        // The first 发送成功 toast is cleared so the second wait can only pass on a new toast with the
        // same text.
        ShadowToast.reset();
        h.findViewById(R.id.ll_email).performClick();
        confirm();
        toast("发送成功");
        h.findViewById(R.id.ll_locked).performClick();
        confirm();
        toast("锁定成功");
        // After locking, the newest period's is_locked must turn from 0 to 1.
        Backend.await(() -> group(h, 0).is_locked == 1);
    }
}
