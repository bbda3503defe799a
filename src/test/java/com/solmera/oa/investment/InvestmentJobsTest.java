/*
 * Robolectric tests for the investment project list, a project's detail tabs, voting and finance
 * confirmation. The helpers find things by their exact visible text. tap clicks the nearest
 * clickable ancestor of that text, and it binds RecyclerView rows itself through row() so rows off
 * screen can be reached. Lists are checked through adapter data, as "name:stage" strings. Screens
 * are opened with App.next and App.open, and Backend.await polls until toasts, visibility or data
 * reach the expected state. settle advances the looper by only 50 ms, so longer delayed tasks do
 * not run.
 */
package com.solmera.oa.investment;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.model.bean.investment.InvestmentListBean;
import com.solmera.oa.PDFViewerActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.kpi.KpiJobsTest;
import com.solmera.oa.investment.adapter.InvestmentListAdapter;
import com.solmera.oa.investment.adapter.WaitListAdapter;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.toolbar.KnToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investment jobs, from the 应用 tab's 投资管理 item, as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class InvestmentJobsTest {

    /** Lets one frame pass (layout); kept short, as MainActivity's version check waits for 1 s of looper time. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Clicks the nearest clickable view holding this text, binding list rows as a shown list would. */
    static boolean tap(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            // Walks up from the matching text to the first view with a click listener; if none is
            // found, the search goes on through the branches below.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) {
                    return p.performClick();
                }
            }
        }
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof BaseQuickAdapter) {
            // Binds every item of the adapter's data into a fresh row that is not attached to the
            // list, so the walk up stops at the row's root.
            for (int i = 0; i < ((BaseQuickAdapter) ((RecyclerView) v).getAdapter()).getData().size(); i++) {
                View row = row((RecyclerView) v, i);
                if (tap(row, text)) {
                    return true;
                }
                // a row whose click sits on a view beside the text (the row's own layout)
                View click = has(row, text) ? clickable(row) : null;
                if (click != null) {
                    return click.performClick();
                }
            }
        }
        // Views that are not ViewGroups end the loop at once; for a RecyclerView its laid-out
        // children are searched too.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (tap(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    static boolean has(View v, String text) {
        // Exact equality, not a substring match; the search stops at the first hit.
        boolean found = v instanceof TextView && text.equals(((TextView) v).getText().toString());
        for (int i = 0; !found && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = has(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    static View clickable(View v) {
        // Pre-order search that returns v itself if it has a listener, else the first such
        // descendant.
        View found = v.hasOnClickListeners() ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = clickable(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter a = rv.getAdapter();
        // Each call creates and binds a new holder, so the returned view always shows the
        // adapter's current data, and changes made to an earlier returned view are not kept.
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The view of the project screen's tab (0 info, 1 materials, 2 decision). */
    static View tab(InvestmentActivity p, int index) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) p.findViewById(R.id.mViewPager);
        if (pager.getCurrentItem() != index) {
            // The page's fragment view may not exist until the pager moves there and a frame
            // passes, hence the settle.
            pager.setCurrentItem(index);
            settle();
        }
        return p.getMFragments().get(index).getView();
    }

    static List<String> names(InvestmentListActivity list) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.mRecyclerView);
        // Reads the adapter's data instead of the rows, so items not laid out are counted too.
        for (InvestmentListBean.InfoBean.DataBean b : ((InvestmentListAdapter) rv.getAdapter()).getData()) {
            out.add(b.getProject_name() + ":" + b.getProject_stage_name());
        }
        return out;
    }

    static InvestmentListActivity list() throws Exception {
        InvestmentListActivity list = App.open(InvestmentListActivity.class,
                KpiJobsTest.grid(R.id.mGridSection1, R.string.business_title_1_18, 0));
        Backend.await(() -> !names(list).isEmpty());
        return list;
    }

    static InvestmentActivity project(String name) throws Exception {
        return project(list(), name);
    }

    static InvestmentActivity project(InvestmentListActivity list, String name) throws Exception {
        // Fails if no row showing this exact name could be clicked.
        assertTrue(tap(list.findViewById(R.id.mRecyclerView), name));
        InvestmentActivity p = App.open(InvestmentActivity.class, App.next(list));
        // The detail screen is ready once the project name is filled in.
        Backend.await(() -> ((TextView) p.findViewById(R.id.tv_project_name)).getText().length() > 0);
        settle();
        return p;
    }

    static TextView launchButton(InvestmentActivity p) {
        // A fresh binding of the first decision row on each call, so a changed label can be read
        // after the data reloads.
        return (TextView) row((RecyclerView) tab(p, 2).findViewById(R.id.rv_investment_wait), 0).findViewById(R.id.bt_item_wait_launch_vote);
    }

    static void enter(EditText e, String text) {
        e.setText(text);
        // The search runs on the Enter key-up event, not on the text change.
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    static String toast() {
        // Runs queued main-looper work so a toast posted from a callback is shown before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void projectListSearchAndStageFilter() throws Exception {
        InvestmentListActivity list = list();
        assertTrue(names(list).toString(), names(list).size() > 2);
        EditText search = (EditText) list.findViewById(R.id.mSearchInvestment);
        enter(search, "机器人");
        Backend.await(() -> names(list).toString().equals("[智能仓储机器人:备投阶段]"));
        // Clearing the search restores the full list before the stage filter is applied.
        enter(search, "");
        ((KnToolbar) list.findViewById(R.id.mToolbar)).getRightLayoutView().performClick();
        settle();
        // The toolbar's right button opens a popup window; the stage is picked from its content
        // view.
        assertTrue(tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "备投阶段"));
        // The filter must leave three projects, all at that stage.
        Backend.await(() -> names(list).size() == 3 && names(list).stream().allMatch(n -> n.endsWith(":备投阶段")));
    }

    @Test
    public void detailMaterialsAndVote() throws Exception {
        InvestmentActivity p = project("智能仓储机器人");
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_vote).getVisibility());
        assertTrue(tap(tab(p, 1), "云仓科技商业计划书.pdf"));
        PDFViewerActivity pdf = App.open(PDFViewerActivity.class, App.next(p));
        assertTrue(shadowOf((android.webkit.WebView) pdf.findViewById(R.id.mWebView)).getLastLoadedUrl().contains("viewer.html?file="));

        ((EditText) p.findViewById(R.id.et_vote_idea)).setText("技术成熟，同意");
        p.findViewById(R.id.tv_vote_agree).performClick();
        // Lets the confirm dialog show before its positive button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "投票成功".equals(toast()));
        Backend.await(() -> p.findViewById(R.id.ll_vote).getVisibility() == View.GONE);
    }

    @Test
    public void voteShowsInTheDecisionTab() throws Exception {
        InvestmentActivity p = project("智能仓储机器人");
        ((EditText) p.findViewById(R.id.et_vote_idea)).setText("技术成熟，同意");
        p.findViewById(R.id.tv_vote_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> p.findViewById(R.id.ll_vote).getVisibility() == View.GONE);
        // After this vote, the first meeting in the decision tab holds two votes.
        Backend.await(() -> tab(p, 2) != null && ((WaitListAdapter) ((RecyclerView) tab(p, 2).findViewById(R.id.rv_investment_wait))
                .getAdapter()).getData().get(0).getVote().size() == 2);
    }

    @Test
    public void managerSendsNoticeLaunchesVoteAndFinanceConfirms() throws Exception {
        InvestmentActivity p = project("企业SaaS协同平台");
        // The first click on the launch button sends a notice and changes its label; the second
        // click, made once the label changes, launches the vote.
        String notice = launchButton(p).getText().toString();
        launchButton(p).performClick();
        Backend.await(() -> "发起成功".equals(toast()));
        // Clears the toast so the next wait cannot pass on the earlier "发起成功".
        ShadowToast.reset();
        Backend.await(() -> !launchButton(p).getText().toString().equals(notice));
        launchButton(p).performClick();
        Backend.await(() -> "发起成功".equals(toast()));
        ShadowToast.reset();
        RecyclerView meetings = (RecyclerView) tab(p, 2).findViewById(R.id.rv_investment_wait);
        // Waits until the first meeting's result field reads 6 before opening its member list.
        Backend.await(() -> ((WaitListAdapter) meetings.getAdapter()).getData().get(0).getResult() == 6);
        // Clicking the meeting title opens a popup listing the members; the first member's remind
        // button is clicked.
        row(meetings, 0).findViewById(R.id.tv_item_wait_title).performClick();
        View members = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row((RecyclerView) members.findViewById(R.id.rv_pop_vote), 0).findViewById(R.id.bt_item_pop_vote_remind).performClick();
        Backend.await(() -> "发起成功".equals(toast()));

        // A new list screen is used to open a project that is awaiting finance confirmation.
        InvestmentListActivity list = list();
        InvestmentActivity c = project(list, "新能源电池回收");
        View decision = tab(c, 2);
        assertEquals(View.VISIBLE, decision.findViewById(R.id.cv_layout_ffconfirm2).getVisibility());
        ((EditText) decision.findViewById(R.id.et_layout_ffconfirm_idea2)).setText("资金已到位");
        decision.findViewById(R.id.bt_layout_ffconfirm_agree2).performClick();
        Backend.await(() -> "确认成功".equals(toast()));
        // The project is opened again so the decision tab is loaded fresh, and the confirm card
        // must then be hidden.
        InvestmentActivity again = project(list, "新能源电池回收");
        View decided = tab(again, 2);
        Backend.await(() -> decided.findViewById(R.id.cv_layout_ffconfirm2).getVisibility() == View.GONE);
    }
}
