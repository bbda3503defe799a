/*
 * Drives the KPI screens reached from the 应用 grid. These are department lists with quarter headers
 * and a filter drawer, department forms that pass through filling, VP rating and boss approval or
 * rejection, staff lists with grade quotas and searches, and staff target lists. grid() logs in,
 * can override the stored KPI permission and returns the intent the grid item started. The other
 * helpers open screens from that intent through App, flatten adapter data into strings such as
 * "name:state" for comparison, and press dialog buttons after running the main looper. Changes
 * made through forms and dialogs are checked only by waiting in Backend.await for the list's new
 * state.
 */
package com.solmera.oa.business.presentation.kpi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.solmera.data.model.bean.kpi.FilterEnum;
import com.solmera.data.model.bean.kpi.KpiPersonListBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.InterViewActivity;
import com.solmera.oa.business.presentation.InterViewSearchActivity;
import com.solmera.oa.business.presentation.recruit.RecruitTest;
import com.solmera.oa.gold.presentation.GoldTest;
import com.solmera.oa.business.adapter.ApplicationGridAdapter;
import com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter.KpiDepartDetailCard;
import com.solmera.oa.business.adapter.KpiDepartListAdapter.KpiDepartSection;
import com.solmera.oa.business.presentation.fragment.KpiFilterFragment;
import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.solmera.oa.business.adapter.KpiDepartDetailInputAdapter.TypeMenu.Companion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** KPI jobs, from the 应用 tab's 绩效 item, as zhangsan (manager, VP of 302, boss of 303/304). */
@RunWith(RobolectricTestRunner.class)
public class KpiJobsTest {

    /** Logs in, opens the 应用 tab and clicks the grid item with this title; returns what it starts. */
    public static Intent grid(int gridId, int title, int permission) throws Exception {
        // an installed app has a version name, which MainActivity's update check sends
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.3.3";
        MainActivity main = App.main("zhangsan", "zs123456");
        // A nonzero permission is written after App.main returns and before the grid item is
        // clicked; 0 leaves whatever value is stored.
        if (permission != 0) {
            UserSharedPreferences.saveInt("kpi_manager_permission", permission);
        }
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("应用");
        // Runs the work queued by the tab switch, so the grid views exist before findViewById.
        shadowOf(Looper.getMainLooper()).idle();
        GridView g = (GridView) main.findViewById(gridId);
        // Unlike AuctionTest.grid, every matching item is clicked and the loop neither stops nor
        // fails when nothing matches; App.next(main) is read after the loop either way.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (((ApplicationGridAdapter.ApplicationGridData) g.getAdapter().getItem(i)).getTitle().equals(main.getString(title))) {
                g.performItemClick(null, i, i);
            }
        }
        return App.next(main);
    }

    static KpiSelectionActivity selection(int permission) throws Exception {
        // The KPI item is in the third grid section.
        return App.open(KpiSelectionActivity.class, grid(R.id.mGridSection3, R.string.business_title_1_13, permission));
    }

    static KpiDepartListActivity deptList() throws Exception {
        KpiSelectionActivity s = selection(0);
        s.findViewById(R.id.mLayoutDeptEva).performClick();
        KpiDepartListActivity list = App.open(KpiDepartListActivity.class, App.next(s));
        // Waits until the adapter exists and holds at least one section.
        Backend.await(() -> list.getAdapter() != null && !list.getAdapter().getData().isEmpty());
        return list;
    }

    static List<String> rows(KpiDepartListActivity list) {
        List<String> out = new ArrayList<>();
        for (KpiDepartSection s : list.getAdapter().getData()) {
            // Header sections become "#" plus the header, as in "#2017-Q3"; the others become
            // department name and shown state joined by ':', as in "服务端开发部:待VP评级", the form the
            // assertions compare.
            out.add(s.isHeader ? "#" + s.header : s.t.DEP_NAME + ":" + s.t.SHOW_STATE);
        }
        return out;
    }

    static KpiDepartDetailActivity deptDetail(KpiDepartListActivity list, int id) throws InterruptedException {
        // Calls the list's click handler directly with a department id (301 to 304 in these tests)
        // instead of clicking a row view.
        list.onItemClickListener(id);
        KpiDepartDetailActivity d = App.open(KpiDepartDetailActivity.class, App.next(list));
        Backend.await(() -> d.getAdapter() != null);
        return d;
    }

    static String toast() {
        // Runs queued work so a toast posted by the last action is shown before it is read; the
        // result is null while no toast has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the open KpiInputDialogFragment and presses its save/submit. */
    static void dialog(KpiDepartDetailActivity d, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper first attaches the framework dialog fragment tagged "inputKpi", so
        // its view can be found.
        View v = d.getFragmentManager().findFragmentByTag("inputKpi").getView();
        ((EditText) v.findViewById(R.id.mEditComment)).setText(text);
        // mTextSave sends the dialog, whether the button that opened it was a reject or a pass.
        v.findViewById(R.id.mTextSave).performClick();
    }

    static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        // Confirms the latest AlertDialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void selectionShowsTheAreasOfTheRolesAndOpensThem() throws Exception {
        KpiSelectionActivity s = selection(0);
        // With permission 0 all three areas are shown.
        for (int id : new int[]{R.id.mLayoutDeptEva, R.id.mLayoutPersonEva, R.id.mLayoutPersonTarget}) {
            assertEquals(View.VISIBLE, s.findViewById(id).getVisibility());
        }
        s.findViewById(R.id.mLayoutPersonEva).performClick();
        // Only the component of each started intent is checked; those screens are not opened.
        assertEquals(KpiPersonListActivity.class.getName(), App.next(s).getComponent().getClassName());
        s.findViewById(R.id.mLayoutPersonTarget).performClick();
        assertEquals(KpiTargetListActivity.class.getName(), App.next(s).getComponent().getClassName());
    }

    @Test
    public void deptListByQuarterAndFilterDrawer() throws Exception {
        KpiDepartListActivity list = deptList();
        List<String> rows = rows(list);
        assertTrue(rows.toString(), rows.contains("#2017-Q3") && rows.contains("#2017-Q2") && rows.contains("服务端开发部:待VP评级"));
        // The filter lives in the drawer's right content container.
        KpiFilterFragment filter = (KpiFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.mLayoutContentRight);
        // Chooses quarter 2 of 2017 by calling the filter's handler directly; the confirm button
        // applies it.
        filter.onItemClick(FilterEnum.FILTER_DATE, "2017-2");
        filter.getView().findViewById(R.id.mBtnConfirm).performClick();
        // The Q3 header going away marks the reload; the exact result is then the Q2 header
        // followed by its two departments.
        Backend.await(() -> !rows(list).contains("#2017-Q3"));
        assertEquals("[#2017-Q2, 移动开发部:已完成, 服务端开发部:已完成]", rows(list).toString());
    }

    @Test
    public void bossSubmitsAllDepartmentsOfTheQuarter() throws Exception {
        // With permission 5, the grid item starts the department list directly instead of the
        // selection screen.
        KpiDepartListActivity list = App.open(KpiDepartListActivity.class, grid(R.id.mGridSection3, R.string.business_title_1_13, 5));
        Backend.await(() -> list.getAdapter() != null && rows(list).contains("市场推广部:待BOSS审批"));
        // This role gets the bottom bar, which submits the quarter's departments once the alert is
        // confirmed.
        assertEquals(View.VISIBLE, list.findViewById(R.id.mLayoutBottom).getVisibility());
        list.findViewById(R.id.mLayoutBottom).performClick();
        confirm();
        // Both departments that were awaiting approval must then read 已完成.
        Backend.await(() -> rows(list).contains("市场推广部:已完成") && rows(list).contains("渠道合作部:已完成"));
    }

    @Test
    public void deptFormWithRejectHistoryAndNext() throws Exception {
        KpiDepartDetailActivity d = deptDetail(deptList(), 302);
        // The title joins the person's name and the department.
        assertEquals("李四-服务端开发部", d.getTitle().toString());
        // every row of the form is made and bound in its list (the next-quarter input rows read their position)
        RecyclerView form = (RecyclerView) d.findViewById(R.id.mRecyclerView);
        // Each row is fetched through GoldTest.at, which makes and binds it.
        for (int i = 0; i < form.getAdapter().getItemCount(); i++) {
            assertTrue("row " + i, GoldTest.at(form, i) != null);
        }
        KpiDepartDetailCard reject = null;
        // The loop keeps the last card of the reject-header type; the test relies on the form
        // having one.
        for (KpiDepartDetailCard c : d.getDataNew()) {
            if (c.getType() == Companion.getHeader_other_reject()) {
                reject = c;
            }
        }
        // Opens the reject history directly from that card's rejects, which hold one entry.
        d.onRejectMore(reject.getRejects());
        KpiDeptRejectActivity r = App.open(KpiDeptRejectActivity.class, App.next(d));
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        assertEquals("下一个", ((TextView) d.findViewById(R.id.mTextAction1)).getText().toString());
        d.findViewById(R.id.mTextAction1).performClick();
        // 下一个 loads the next department into the same screen, which changes the title.
        Backend.await(() -> d.getTitle().toString().equals("李四-市场推广部"));
    }

    @Test
    public void rejectAfterNextActsOnTheShownDepartment() throws Exception {
        KpiDepartListActivity list = deptList();
        KpiDepartDetailActivity d = deptDetail(list, 302);
        d.findViewById(R.id.mTextAction1).performClick(); // 下一个
        Backend.await(() -> d.getTitle().toString().equals("李四-市场推广部"));
        d.findViewById(R.id.mTextAction2).performClick(); // 驳回
        dialog(d, "渠道数据不全");
        // Narrowing the list by business "2" makes the rejected department's row visible in the
        // checked rows.
        KpiFilterFragment filter = (KpiFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.mLayoutContentRight);
        filter.onItemClick(FilterEnum.FILTER_BUSINESS, "2");
        filter.getView().findViewById(R.id.mBtnConfirm).performClick();
        // The rejection must land on the department shown after 下一个, not the one first opened.
        Backend.await(() -> rows(list).contains("市场推广部:已驳回"));
    }

    @Test
    public void managerFillsSavesAndSubmitsTheForm() throws Exception {
        KpiDepartListActivity list = deptList();
        KpiDepartDetailActivity d = deptDetail(list, 301);
        // 保存 as the first action marks the form as one the manager fills.
        assertEquals("保存", ((TextView) d.findViewById(R.id.mTextAction1)).getText().toString());
        // The first task row of next quarter's targets gets 70 and the first manage row gets 30;
        // each counter is zeroed after use, so any later row of the same kind gets 0 and the
        // weights add up to 100.
        int task = 70, manage = 30;
        for (int i = 0; i < d.getDataNew().size(); i++) {
            KpiDepartDetailCard c = d.getDataNew().get(i);
            if (c.getType() == Companion.getEvaViewI() || c.getType() == Companion.getMangerInput()) {
                // Column 1 of each rating or manager input row gets 100.
                d.inputEdit(i, 1, "100");
            } else if (c.getType() == Companion.getNEXTINPUT()) {
                // Columns 1 to 3 of a next-quarter row take the target, the reference and the
                // weight.
                d.inputEdit(i, 1, "目标" + i);
                d.inputEdit(i, 2, "参考" + i);
                d.inputEdit(i, 3, String.valueOf(c.isTask() ? task : manage));
                task = c.isTask() ? 0 : task;
                manage = c.isTask() ? manage : 0;
            }
        }
        d.findViewById(R.id.mTextAction1).performClick();
        // Saving and then submitting are each confirmed by their toast.
        Backend.await(() -> "保存成功".equals(toast()));
        d.findViewById(R.id.mTextAction2).performClick();
        Backend.await(() -> "提交成功".equals(toast()));
        // After submitting, the department must move to waiting for VP rating.
        Backend.await(() -> rows(list).contains("移动开发部:待VP评级"));
    }

    @Test
    public void vpRatesBossPassesEitherRejects() throws Exception {
        KpiDepartListActivity list = deptList();
        KpiDepartDetailActivity d = deptDetail(list, 302);
        // For the VP, the third action reads 评价 and opens the rating screen.
        assertEquals("评价", ((TextView) d.findViewById(R.id.mTextAction3)).getText().toString());
        d.findViewById(R.id.mTextAction3).performClick();
        KpiDepartEvaActivity eva = App.open(KpiDepartEvaActivity.class, App.next(d));
        android.widget.LinearLayout boxes = (android.widget.LinearLayout) eva.findViewById(R.id.mLayoutEva);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // Grade A is chosen in every box of the rating form.
            boxes.getChildAt(i).findViewById(R.id.mRadioButtonA).performClick();
        }
        ((EditText) eva.findViewById(R.id.mEditComment)).setText("完成良好");
        eva.findViewById(R.id.mLayoutBottom).performClick();
        // The VP's rating moves the department to waiting for boss approval.
        Backend.await(() -> rows(list).contains("服务端开发部:待BOSS审批"));

        KpiFilterFragment filter = (KpiFilterFragment) list.getSupportFragmentManager().findFragmentById(R.id.mLayoutContentRight);
        filter.onItemClick(FilterEnum.FILTER_BUSINESS, "2");
        filter.getView().findViewById(R.id.mBtnConfirm).performClick();
        // After filtering by business "2", the list must show the department awaiting the boss.
        Backend.await(() -> rows(list).contains("市场推广部:待BOSS审批"));
        KpiDepartDetailActivity boss = deptDetail(list, 303);
        // On a department awaiting approval the third action reads 通过; its dialog is sent with an
        // empty comment.
        assertEquals("通过", ((TextView) boss.findViewById(R.id.mTextAction3)).getText().toString());
        boss.findViewById(R.id.mTextAction3).performClick();
        dialog(boss, "");
        Backend.await(() -> rows(list).contains("市场推广部:已完成"));

        KpiDepartDetailActivity rej = deptDetail(list, 304);
        // The second action rejects department 304, with a comment.
        rej.findViewById(R.id.mTextAction2).performClick();
        dialog(rej, "渠道数据不全");
        Backend.await(() -> rows(list).contains("渠道合作部:已驳回"));
    }

    static KpiPersonListActivity personList(int permission) throws Exception {
        KpiSelectionActivity s = selection(permission);
        s.findViewById(R.id.mLayoutPersonEva).performClick();
        KpiPersonListActivity list = App.open(KpiPersonListActivity.class, App.next(s));
        // The wait also covers the quota bar, whose A label must have text before the list is
        // returned.
        Backend.await(() -> !staff(list).isEmpty() && ((TextView) list.findViewById(R.id.mTextLimitA)).length() > 0); // and the quotas
        return list;
    }

    static List<String> staff(KpiPersonListActivity list) {
        List<String> out = new ArrayList<>();
        for (KpiPersonListBean.InfoBean.DataBean b : list.getAdapter().getData()) {
            // Each row becomes name, state and rating joined by ':'; unrated rows end in an empty
            // rating in the expected strings.
            out.add(b.STAFF_NAME + ":" + b.STATE + ":" + b.RATING);
        }
        return out;
    }

    static KpiPersonDetailActivity personDetail(KpiPersonListActivity list, int position) throws InterruptedException {
        // Calls the list's handler directly with a row position.
        list.onItemClick(position);
        KpiPersonDetailActivity d = App.open(KpiPersonDetailActivity.class, App.next(list));
        Backend.await(() -> ((RecyclerView) d.findViewById(R.id.mRecyclerView)).getAdapter() != null);
        return d;
    }

    /** Rates the staff member at this row with the grade in every box, through the detail's 评价 button. */
    static void rate(KpiPersonListActivity list, int position, int grade) throws InterruptedException {
        KpiPersonDetailActivity d = personDetail(list, position);
        d.findViewById(R.id.mTextEvaluation).performClick();
        KpiPersonEvaActivity eva = App.open(KpiPersonEvaActivity.class, App.next(d));
        android.widget.LinearLayout boxes = (android.widget.LinearLayout) eva.findViewById(R.id.mLayoutEva);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            // grade is a radio button id, clicked in every box of the form.
            boxes.getChildAt(i).findViewById(grade).performClick();
        }
        ((EditText) eva.findViewById(R.id.mEditComment)).setText("按期交付");
        eva.findViewById(R.id.mTextEvaluation).performClick();
        // The rating counts as saved once its toast shows.
        Backend.await(() -> "评价成功".equals(toast()));
    }

    @Test
    public void staffListOfATeamWithQuotaBarAndFilter() throws Exception {
        KpiPersonListActivity list = personList(0);
        assertEquals("[钱小七:待评级(团队):, 孙小八:待评级(团队):A, 周小九:未填写:]", staff(list).toString());
        // The A quota reads A(1/1) for this team.
        Backend.await(() -> "A(1/1)".equals(((TextView) list.findViewById(R.id.mTextLimitA)).getText().toString()));
        KpiFilterPersonFragment filter = (KpiFilterPersonFragment) list.getSupportFragmentManager().findFragmentById(R.id.mLayoutContentRight);
        // Switches the filter to department 202 (with 0 as the third argument), then applies it.
        filter.onItemClick(FilterEnum.FILTER_DEPART, "202", 0);
        filter.getView().findViewById(R.id.mBtnConfirm).performClick();
        Backend.await(() -> staff(list).toString().equals("[吴小十:待评级(部门):B, 郑十一:待评级(团队):]"));
    }

    @Test
    public void staffSearch() throws Exception {
        KpiPersonListActivity list = personList(0);
        list.getRightImageView2().performClick();
        KpiPersonSearchActivity s = App.open(KpiPersonSearchActivity.class, App.next(list));
        s.getEditSearch().setText("孙小八");
        // A key-up ENTER on the search field starts the search; exactly one result must come back.
        s.getEditSearch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView result = (RecyclerView) s.findViewById(R.id.mRecyclerViewResult);
        Backend.await(() -> result.getAdapter() != null && result.getAdapter().getItemCount() == 1);
        // the interview search keeps a history of its own
        InterViewActivity interviews = App.open(InterViewActivity.class, new Intent(s, InterViewActivity.class));
        interviews.findViewById(R.id.mLayoutRight).performClick();
        InterViewSearchActivity other = App.open(InterViewSearchActivity.class, App.next(interviews));
        // The interview search must show an empty history.
        assertEquals(0, ((RecyclerView) other.findViewById(R.id.mRecyclerViewHistory)).getAdapter().getItemCount());
    }

    @Test
    public void staffDetailShowsTheAssessment() throws Exception {
        KpiPersonDetailActivity d = personDetail(personList(0), 0);
        RecyclerView cards = (RecyclerView) d.findViewById(R.id.mRecyclerView);
        // The assessment detail holds 13 cards.
        assertEquals(13, cards.getAdapter().getItemCount());
    }

    @Test
    public void teamLeaderRatesAStaffMember() throws Exception {
        // With permission 2, rating the first row with B must show in that row.
        KpiPersonListActivity list = personList(2);
        rate(list, 0, R.id.mRadioButtonB);
        Backend.await(() -> staff(list).contains("钱小七:待评级(团队):B"));
    }

    @Test
    public void confirmTheQuarterNeedsEveryoneRated() throws Exception {
        KpiPersonListActivity list = personList(2);
        list.findViewById(R.id.mTextConfirm).performClick();
        confirm();
        // The first confirm is refused because one person is still unrated.
        Backend.await(() -> "还有1人未评级".equals(toast()));
        rate(list, 0, R.id.mRadioButtonB);
        // After the rating, the B quota reads B(1/2).
        Backend.await(() -> "B(1/2)".equals(((TextView) list.findViewById(R.id.mTextLimitB)).getText().toString()));
        list.findViewById(R.id.mTextConfirm).performClick();
        confirm();
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw while
        // waiting.
        Backend.await(() -> String.valueOf(toast()).startsWith("确认成功"));
    }

    @Test
    public void staffTargetsListSearchAndDetail() throws Exception {
        KpiSelectionActivity s = selection(0);
        s.findViewById(R.id.mLayoutPersonTarget).performClick();
        KpiTargetListActivity list = App.open(KpiTargetListActivity.class, App.next(s));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // The target list is expected to hold three rows.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        list.getRightImageView2().performClick();
        KpiTargetSearchActivity search = App.open(KpiTargetSearchActivity.class, App.next(list));
        search.getEditSearch().setText("钱小七");
        search.getEditSearch().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView found = (RecyclerView) search.findViewById(R.id.mRecyclerViewResult);
        Backend.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        // The detail is opened from the list's handler with an id and a name, not from the search
        // result.
        list.onItemClick("501", "钱小七");
        KpiTargetDetailActivity d = App.open(KpiTargetDetailActivity.class, App.next(list));
        RecyclerView cards = (RecyclerView) d.findViewById(R.id.mRecyclerView);
        Backend.await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 7);
        // Each of the seven cards is bound through RecruitTest.bind.
        for (int i = 0; i < 7; i++) {
            RecruitTest.bind(cards, i);
        }
    }
}
