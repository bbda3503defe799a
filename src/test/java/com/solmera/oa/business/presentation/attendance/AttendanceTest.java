/*
 * Robolectric tests for the attendance module, all logged in as zhangsan: the calendar and its
 * request forms, clocking in, approvals and two department screens. grid() opens an item of the 应用
 * tab by its title, and calendar() builds on it. day() taps a calendar day chosen by a predicate,
 * and more() opens the 更多 dialog on a free day and returns the intent of the chosen entry.
 * submit() then fills and confirms the form. Rows of recyclers are built and bound through their
 * adapters by row(), so taps reach the adapters' listeners without a laid-out view.
 */
package com.solmera.oa.business.presentation.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.data.model.bean.attendance.AttendanceCalendarApi;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.data.model.bean.OrganizationalBean;
import com.solmera.oa.business.presentation.AtOrganizationalActivity;
import com.solmera.oa.business.presentation.AttendanceDeptActivity;
import com.solmera.oa.business.presentation.AttendancePersonalActivity;
import com.solmera.oa.business.presentation.recruit.RecruitTest;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.business.presentation.attendance.adapter.CalendarAdapter;
import com.solmera.oa.business.presentation.attendance.fragment.CalendarViewFragment;
import com.solmera.oa.business.presentation.fragment.BusinessFragment;
import com.solmera.oa.emulator.Check;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    /** The 应用 tab of the main screen, chosen as a user does. */
    public static BusinessFragment business(MainActivity main) {
        // Tabs are selected in order and pending fragment transactions flushed each time, so the
        // tab's fragment exists before it is looked up by the current tab tag; the first
        // BusinessFragment found wins.
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
            tabs.setCurrentTab(i);
            main.getSupportFragmentManager().executePendingTransactions();
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            if (f instanceof BusinessFragment) {
                return (BusinessFragment) f;
            }
        }
        throw new AssertionError("no 应用 tab");
    }

    /** Logs in as zhangsan (attendance_permission_ii 4) and taps the 应用 tab's item with this title. */
    public static MainActivity grid(String title) throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        // Only the fourth grid section is searched, and items are compared by the title of their
        // ApplicationGridData; a title found elsewhere still ends in the no-grid-item error.
        GridView g = (GridView) business(main).getView().findViewById(R.id.mGridSection4);
        for (int i = 0; i < g.getCount(); i++) {
            if (title.equals(((ApplicationGridAdapter.ApplicationGridData) g.getItemAtPosition(i)).getTitle())) {
                // performItemClick with a null view fires the grid's item listener; callers read
                // the intent it started with App.next.
                g.performItemClick(null, i, i);
                return main;
            }
        }
        throw new AssertionError("no grid item " + title);
    }

    /** Row i of a list as its adapter shows it (bound, with its click listeners). */
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        // A fresh holder is created for the view type at position i, so headers and footers get
        // their own layout; the bound view is never attached to the list.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The month page shown by the calendar, once its days are loaded. */
    static View month(AttendanceCalActivity cal) throws Exception {
        ViewPager pager = (ViewPager) cal.findViewById(R.id.mViewPager);
        Backend.await(() -> pager.getAdapter() != null);
        // instantiateItem at the current position returns the fragment the pager already holds for
        // it, and that fragment's view carries the day grid.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
        RecyclerView days = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // Fewer than 28 cells is taken as a month still loading, since every month has at least 28
        // days.
        Backend.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() >= 28);
        return page;
    }

    /** Taps the first day of the shown month (else the month before) matching the condition; returns the month page. */
    static View day(AttendanceCalActivity cal, Predicate<AttendanceCalendarApi.InfoBean.ListBean> which) throws Exception {
        // At most two months are tried: the shown one, then the one before after a tap on the left
        // arrow; no match in either fails the test.
        for (int pages = 0; pages < 2; pages++) {
            View page = month(cal);
            RecyclerView days = (RecyclerView) page.findViewById(R.id.mRecyclerView);
            CalendarAdapter adapter = (CalendarAdapter) days.getAdapter();
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Each CalendarItem wraps a ListBean, and the predicate tests that day data rather
                // than the cell.
                if (which.test(adapter.getData().get(i).getData())) {
                    row(days, i).findViewById(R.id.mLayoutParent).performClick();
                    return page;
                }
            }
            cal.findViewById(R.id.mImageCalLeft).performClick();
        }
        throw new AssertionError("no such day");
    }

    static boolean free(AttendanceCalendarApi.InfoBean.ListBean d, int dayType) {
        // A null apply_form and an empty one both count as no form. Example: day_type 3, is_lock
        // 0, is_current_cycle 1 and an empty list gives true for dayType 3, while is_lock 1 or
        // is_current_cycle 0 gives false.
        return d.getDay_type() == dayType && d.getIs_lock() == 0 && d.getIs_current_cycle() == 1 && (d.getApply_form() == null || d.getApply_form().isEmpty());
    }

    static AttendanceCalActivity calendar() throws Exception {
        return App.open(AttendanceCalActivity.class, App.next(grid("考勤月历")));
    }

    /** Fills the reason (if the screen has one), confirms, and waits for the screen to close on success. */
    static void submit(Activity form) throws Exception {
        Backend.await(() -> true);
        EditText reason = (EditText) form.findViewById(R.id.mEditReason);
        // Not every form has a reason field, so a missing view is skipped rather than failing.
        if (reason != null) {
            reason.setText("测试事由");
        }
        form.findViewById(R.id.mTextConfirm).performClick();
        // Success is judged only by the form finishing after the confirm tap.
        Backend.await(form::isFinishing);
    }

    /** Opens 更多 on a free day of this type and picks the entry with this title. */
    static Intent more(int dayType, String title) throws Exception {
        AttendanceCalActivity cal = calendar();
        View page = day(cal, d -> free(d, dayType));
        page.findViewById(R.id.mLayoutMore).performClick();
        // The 更多 dialog is a platform DialogFragment under the tag more. Pending transactions are
        // run so the lookup finds it, and the main looper is idled so its dialog and list exist
        // before they are read.
        cal.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) cal.getFragmentManager().findFragmentByTag("more");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = (RecyclerView) dialog.getDialog().findViewById(R.id.mRecyclerView);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View item = row(items, i);
            // The entry title id comes from the data module's R class, not the app's.
            if (title.equals(((TextView) item.findViewById(com.solmera.data.R.id.mTextTitle)).getText().toString())) {
                item.findViewById(R.id.mLayoutParent).performClick();
                return App.next(cal);
            }
        }
        throw new AssertionError("no " + title);
    }

    @Test
    public void calendarShowsMonthAndDayForms() throws Exception {
        AttendanceCalActivity cal = calendar();
        // Picks a day that already has forms; the form rows are children of mLayoutWarnAdd on the
        // month page, and tapping the first must start the deal detail page.
        View page = day(cal, d -> d.getApply_form() != null && !d.getApply_form().isEmpty());
        ViewGroup forms = (ViewGroup) page.findViewById(R.id.mLayoutWarnAdd);
        assertTrue(forms.getChildCount() > 0);
        forms.getChildAt(0).performClick();
        assertEquals(AttendanceDealDetailActivity.class.getName(), App.next(cal).getComponent().getClassName());
    }

    @Test
    public void clockInInOfficeWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Location and Wi-Fi state permissions are granted first, so the sign screen may read the
        // scan results set up below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE);
        // the phone's battery and the office access point in range
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315).putExtra(BatteryManager.EXTRA_VOLTAGE, 3850));
        ScanResult office = new ScanResult();
        office.BSSID = "C8:3A:35:10:20:01";
        // The Wi-Fi shadow returns this one access point, identified only by its BSSID, as the
        // scan result.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(office));
        AttendanceSignActivity sign = App.open(AttendanceSignActivity.class, App.next(grid("考勤打卡")));
        TextView validity = (TextView) sign.findViewById(R.id.mTextValidity);
        Backend.await(() -> validity.getText().length() > 0);
        if (Check.getCpuMaxFrequency() == 0) {
            // a host without a CPU frequency table fails the environment check: no punching
            assertEquals("检测环境异常", validity.getText().toString());
            return;
        }
        // Three seconds of main-looper time pass before the range text is read, and it must then
        // say the user is inside the attendance range.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("已进入考勤范围", validity.getText().toString());
        sign.findViewById(R.id.mViewSign).performClick();
        TextView punches = (TextView) sign.findViewById(R.id.mTextBottomSheetTitle);
        // A single tap on the sign view must record exactly one punch, shown in the bottom-sheet
        // title.
        Backend.await(() -> punches.getText().toString().equals("你已经打卡 1 次"));
    }

    @Test
    public void leaveOnAWorkingDay() throws Exception {
        AttendanceCalActivity cal = calendar();
        View page = day(cal, d -> free(d, 3));
        page.findViewById(R.id.mLayoutLeave).performClick();
        AttendanceLeaveActivity leave = App.open(AttendanceLeaveActivity.class, App.next(cal));
        // 调休 (type 1) shows the remaining hours; all three of its answers come before the switch to 事假
        TextView hours = (TextView) leave.findViewById(R.id.mTextHours);
        Backend.await(() -> hours.getText().toString().endsWith("小时")
                && ((TextView) leave.findViewById(R.id.mTextLeaveHours)).getText().length() > 0
                && ((EditText) leave.findViewById(R.id.mEditPhone)).getText().length() > 0);
        // The check type and form swap are driven directly; replaceForm is an internal Kotlin
        // member, so its JVM name carries the $oa module suffix.
        leave.setCheck_type(7);
        leave.replaceForm$oa();
        // Flushing puts the new form in place, and mTextHours is looked up again because the
        // earlier view belonged to the replaced form.
        leave.getSupportFragmentManager().executePendingTransactions();
        TextView hours7 = (TextView) leave.findViewById(R.id.mTextHours);
        Backend.await(() -> hours7.getText().toString().equals("8小时"));
        Backend.await(() -> ((EditText) leave.findViewById(R.id.mEditPhone)).getText().length() > 0);
        submit(leave);
        RecyclerView days = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        // After the form closes, some day on the same month page must carry a form of type 7, the
        // type just sent.
        Backend.await(() -> {
            for (CalendarAdapter.CalendarItem i : ((CalendarAdapter) days.getAdapter()).getData()) {
                if (i.getData().getApply_form() != null && i.getData().getApply_form().stream().anyMatch(f -> f.getApply_form_type() == 7)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void goOut() throws Exception {
        submit(App.open(AttendanceGoOutActivity.class, more(3, "外出申请")));
    }

    @Test
    public void trip() throws Exception {
        submit(App.open(AttendanceTripActivity.class, more(3, "出差申请")));
        // 更多 on a month page where no day is picked: the end date can still be set a year on
        AttendanceTripActivity open = App.open(AttendanceTripActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendanceTripActivity.class).putExtra("mCheckedTime", ""));
        // The trip form is opened with an empty mCheckedTime, so it starts with no picked day
        // before the end date is tapped.
        open.findViewById(R.id.mLayoutEndTime).performClick();
        // The picker dialog is walked by child index: the first child of child 2 is the year
        // NumberPicker, and the third child of child 0 is the view clicked to accept.
        ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) picker.getChildAt(2)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        // NumberPicker.setValue does not notify the change listener, so the listener is called by
        // hand with the old and new year.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, year.getValue() - 1, year.getValue());
        ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.YEAR, 1);
        // The expected text is today plus one year as yyyy-MM-dd, so the picker must keep the
        // current month and day.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(later.getTime()),
                ((TextView) open.findViewById(R.id.mTextEndTime)).getText().toString());
    }

    @Test
    public void overtimeOnAWeekend() throws Exception {
        submit(App.open(AttendanceWorkOverActivity.class, more(2, "加班申请")));
    }

    @Test
    public void forgottenPunch() throws Exception {
        AttendanceCalActivity cal = calendar();
        day(cal, d -> free(d, 3)).findViewById(R.id.mLayoutForget).performClick();
        submit(App.open(AttendanceFillActivity.class, App.next(cal)));
    }

    /** 考勤审批: the supervisor's pending list (zhangsan leads 李四 and 赵六). */
    static RecyclerView pending(AttendanceDealListActivity list) throws Exception {
        ViewPager pager = (ViewPager) list.findViewById(R.id.mViewPager);
        // Page 0 is the pending tab; more than one row is required because the list holds rows of
        // other types besides forms.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        RecyclerView items = (RecyclerView) page.findViewById(R.id.mRecyclerView);
        Backend.await(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 1);
        return items;
    }

    static View firstForm(RecyclerView items) {
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            // Only rows of view type 1001 are taken as forms; any other type is skipped.
            if (items.getAdapter().getItemViewType(i) == 1001) {
                return row(items, i);
            }
        }
        throw new AssertionError("no form");
    }

    @Test
    public void approvalList() throws Exception {
        AttendanceDealListActivity list = App.open(AttendanceDealListActivity.class, App.next(grid("考勤审批")));
        // The first form must belong to one of the two people zhangsan supervises.
        assertTrue(((TextView) firstForm(pending(list)).findViewById(R.id.mTextName)).getText().toString().matches("李四|赵六"));
    }

    @Test
    public void formDetailWithFlow() throws Exception {
        AttendanceDealListActivity list = App.open(AttendanceDealListActivity.class, App.next(grid("考勤审批")));
        firstForm(pending(list)).findViewById(R.id.mLayoutParent).performClick();
        AttendanceDealDetailActivity detail = App.open(AttendanceDealDetailActivity.class, App.next(list));
        RecyclerView nodes = (RecyclerView) detail.findViewById(R.id.mRecyclerView);
        Backend.await(() -> nodes.getAdapter() != null && nodes.getAdapter().getItemCount() > 0);
        // The confirm button being visible means zhangsan may approve this form.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mTextConfirm).getVisibility());
        assertEquals("总时长: 2.5小时", ((TextView) detail.findViewById(R.id.mTextHours)).getText().toString()); // 赵六 09:30-12:00
    }

    @Test
    public void approveOneThenBatch() throws Exception {
        AttendanceDealListActivity list = App.open(AttendanceDealListActivity.class, App.next(grid("考勤审批")));
        RecyclerView items = pending(list);
        // The count is taken before approving, because the approved form must leave the list and
        // lower it.
        int before = ((BaseQuickAdapter) items.getAdapter()).getData().size();
        firstForm(items).findViewById(R.id.mLayoutParent).performClick();
        AttendanceDealDetailActivity detail = App.open(AttendanceDealDetailActivity.class, App.next(list));
        Backend.await(() -> detail.findViewById(R.id.mTextConfirm).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.mTextConfirm).performClick();
        Backend.await(detail::isFinishing);
        Backend.await(() -> ((BaseQuickAdapter) items.getAdapter()).getData().size() < before);
        list.findViewById(R.id.mTextCheckedAll).performClick();
        // Select-all followed by the batch button, confirmed in the alert, must leave the pending
        // list empty.
        list.findViewById(R.id.mTextCheckButton).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> ((BaseQuickAdapter) items.getAdapter()).getData().isEmpty());
    }

    /** Nothing starts it (README): a department's units, each opening its people's attendance. */
    @Test
    public void departmentUnits() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        OrganizationalBean.InfoBean unit = new OrganizationalBean.InfoBean();
        unit.setDEP_UID("10102");
        unit.setDEP_TITLE("移动开发部");
        OrganizationalBean.InfoBean dept = new OrganizationalBean.InfoBean();
        dept.setDEP_NAME("研发中心");
        dept.setChildren(java.util.Collections.singletonList(unit));
        // The department is built by hand with one child unit and passed to showClass with a
        // head-count label.
        AtOrganizationalActivity.showClass(main, dept, "12人");
        AtOrganizationalActivity a = App.open(AtOrganizationalActivity.class, App.next(main));
        RecyclerView units = (RecyclerView) a.findViewById(R.id.mRecyclerView);
        // Each row that has an mLayoutParent is clicked and rows without one are skipped; the
        // intent then started must open the personal attendance page.
        for (int i = 0; i < units.getAdapter().getItemCount(); i++) {
            View row = RecruitTest.bind(units, i);
            if (row.findViewById(R.id.mLayoutParent) != null) {
                row.findViewById(R.id.mLayoutParent).performClick();
            }
        }
        assertEquals(AttendancePersonalActivity.class.getName(), App.next(a).getComponent().getClassName());
    }

    /** Nothing starts it (README): a department's months with their figures. */
    @Test
    public void departmentMonths() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        AttendanceDeptActivity.showClass(main, "移动开发部", "D0102");
        AttendanceDeptActivity a = App.open(AttendanceDeptActivity.class, App.next(main));
        ListView months = (ListView) a.findViewById(R.id.mListView);
        Backend.await(() -> months.getAdapter() != null && months.getAdapter().getCount() > 0);
        View row = months.getAdapter().getView(0, null, months);
        String over = ((TextView) row.findViewById(R.id.mTextOver)).getText().toString();
        // The overrun must be a percentage with exactly two decimals and an optional minus sign,
        // for example 超出标准：-3.50% matches while 超出标准：3.5% does not. The text itself is used as the
        // failure message.
        assertTrue(over, over.matches("超出标准：-?\\d+\\.\\d\\d%"));
    }
}
