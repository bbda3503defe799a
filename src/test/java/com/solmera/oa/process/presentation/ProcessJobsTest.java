/*
 * Drives the approval screens reached from the main screen's default tab through Robolectric, end
 * to end against the replacement back end. Each test logs in at most once through tab(), clicks a
 * menu entry or list row, takes the intent that click started with App.next, and builds that
 * screen with App.open before waiting on list or WebView content. Form screens are checked by the
 * address their WebView loads, and by posting what the page's own submit would post, through
 * submit and SuggestTest.post. The lists are then read again to see the back end's change. The
 * helpers pending, form and formUrl chain these steps, so several tests share one path to a
 * pending item.
 */
package com.solmera.oa.process.presentation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.SuggestTest;
import com.solmera.oa.business.presentation.recruit.RecruitTest;
import com.solmera.oa.message.presentation.ConsultActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.oa.zxing.view.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Approvals, from MainActivity's default tab 流程 (ProcessSuperFragment). */
@RunWith(RobolectricTestRunner.class)
public class ProcessJobsTest {

    /**
     * JUnit makes a new instance for each test method, so this is null at the start of every test.
     * tab() fills it on first use, so a test that calls tab() twice, as newVehicleRecord does,
     * logs in only once.
     */
    private MainActivity main;

    private View tab(int id) throws Exception {
        // App.main starts the back end on data.json, logs in through LoginActivity (confirming a
        // dynamic password if one is asked for) and returns the MainActivity that login started.
        main = main != null ? main : App.main("zhangsan", "zs123456");
        // Asserts the tab host opened on the 流程 tab, so the fragment found under that tag on the
        // next line is the one on screen.
        assertEquals("流程", ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        // Gives null when the id is not in that fragment's layout; callers click the result
        // directly.
        return main.getSupportFragmentManager().findFragmentByTag("流程").getView().findViewById(id);
    }

    /**
     * Returns only the rows a user could tap: children whose mLayoutParent view carries a click
     * listener.
     */
    static ArrayList<View> rows(RecyclerView list) {
        ArrayList<View> out = new ArrayList<>();
        // A RecyclerView creates children only during layout, so it is measured and laid out at a
        // fixed 480x800 on every call. Only the rows that fit are returned, not the whole data
        // set. Because each call lays the list out again, calling it inside Backend.await sees
        // rows that arrived since the last try.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without this view, or without a listener on it, are skipped. Index 0 of the
            // result is therefore the first clickable row, not necessarily child 0.
            View row = list.getChildAt(i).findViewById(R.id.mLayoutParent);
            if (row != null && row.hasOnClickListeners()) {
                out.add(row);
            }
        }
        return out;
    }

    private ProcessWaitMenuSuperActivity pending() throws Exception {
        ListView types = (ListView) tab(R.id.lv_info);
        // The type list is filled from the back end's answer, so position 0 is clicked only once
        // at least one entry exists.
        Backend.await(() -> types.getAdapter().getCount() > 0);
        types.performItemClick(null, 0, 0);
        // App.open throws an AssertionError when the started intent names any activity other than
        // ProcessWaitMenuSuperActivity.
        ProcessWaitMenuSuperActivity wait = App.open(ProcessWaitMenuSuperActivity.class, App.next(main));
        // Returns once a clickable row is laid out, so callers may take rows(...).get(0) and
        // getDatas().get(0) without checking for an empty list.
        Backend.await(() -> rows(wait.mRecyclerView).size() > 0);
        return wait;
    }

    /** The form the screen opened (MessageWebViewActivity) and the address its WebView loads. */
    static String formUrl(android.app.Activity from) throws Exception {
        // from must be the activity whose click started the form; App.next takes the next intent
        // it started.
        MessageWebViewActivity form = App.open(MessageWebViewActivity.class, App.next(from));
        WebView web = (WebView) form.findViewById(R.id.mWebView);
        // The WebView loads only after the form screen's own request is answered, so the last
        // loaded address stays null for a while.
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pendingByTypeOpensTheForm() throws Exception {
        ProcessWaitMenuSuperActivity wait = pending();
        // The wfid is read from the adapter's data before the click, on the assumption that data
        // index 0 is the first clickable row.
        String wfid = wait.mWaitListAdapter.getDatas().get(0).WF_ID;
        rows(wait.mRecyclerView).get(0).performClick();
        MessageWebViewActivity form = App.open(MessageWebViewActivity.class, App.next(wait));
        WebView web = (WebView) form.findViewById(R.id.mWebView);
        Backend.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The address must carry the item's wfid, the formAction path that submit() posts to, and
        // a token parameter.
        assertTrue(url, url.contains("wfid=" + wfid) && url.contains("formAction=workflow/handle/todo") && url.contains("token="));
        String page = SuggestTest.page(web);
        assertTrue(page, page.contains(wait.mWaitListAdapter.getDatas().get(0).WF_TITLE) && page.contains("doSubmit('agree'"));
        String token = Uri.parse(url).getQueryParameter("token");
        // A wrong token is refused with the expired-page message, and the item is not handled. The
        // agree with the real token on the next line therefore still succeeds.
        assertEquals("页面已过期，请重新打开", submit(url, "agree", "x"));
        assertEquals("审批成功", submit(url, "agree", token));
        // Order matters: after the agree, the item is no longer among the user's to-dos, so
        // sending the same wfid back is refused.
        assertEquals("该流程已处理或不在您的待办中", submit(url, "back", token));
        // The page read again no longer offers the agree action.
        assertTrue(!SuggestTest.page(web).contains("doSubmit('agree'"));
        // Needs at least two pending items in the data. The same page token is expected to be
        // accepted for another wfid, put into the address in place of the first one.
        String second = wait.mWaitListAdapter.getDatas().get(1).WF_ID;
        assertEquals("已退回", submit(url.replace("wfid=" + wfid, "wfid=" + second), "back", token));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oa://openLastPage"); // where a submit leads
        // Both handled items must leave the list. This is awaited because the list reloads
        // asynchronously after the form returns.
        Backend.await(() -> wait.mWaitListAdapter.getDatas().stream().noneMatch(row -> row.WF_ID.equals(wfid) || row.WF_ID.equals(second)));
    }

    /** What the form page's doSubmit(op, action) posts to the url's formAction: wfid, op, opinion, the page's token. */
    static String submit(String formUrl, String op, String token) throws Exception {
        Uri u = Uri.parse(formUrl);
        return SuggestTest.post("https://" + u.getHost() + "/" + u.getQueryParameter("formAction"),
                "wfid=" + u.getQueryParameter("wfid") + "&op=" + op + "&opinion=ok&_token=" + token);
    }

    @Test
    public void batchApproveMovesItemsOut() throws Exception {
        ProcessWaitMenuSuperActivity wait = pending();
        // The title's right text is clicked first, then check-all. The chosen count shown must
        // then be a positive number; parseInt throws if that text is not a number.
        wait.getRightTextView().performClick();
        wait.tv_check_all.performClick();
        assertTrue(Integer.parseInt(wait.tv_choose_count.getText().toString()) > 0);
        // The checked ids are collected before approving, because the adapter's data is replaced
        // after the batch.
        java.util.List<String> ids = new ArrayList<>();
        for (com.solmera.data.model.bean.ProcessWaitListBean.InfoBean.DataBean row : wait.mWaitListAdapter.getDatas()) {
            if (row.isChecked) {
                ids.add(row.WF_ID);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the last one's post ran
        wait.btn_all.performClick();
        // The dialog btn_all opened; pressing its positive button sends the batch.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> "批量审批成功".equals(ShadowToast.getTextOfLatestToast()));
        // Every id that was checked must be gone from the reloaded list, not merely fewer rows.
        Backend.await(() -> wait.mWaitListAdapter.getDatas().stream().noneMatch(row -> ids.contains(row.WF_ID)));
    }

    /** The way to a pending form: its WebView is set up once getAppWorkflowUrl answered. */
    private MessageWebViewActivity form() throws Exception {
        ProcessWaitMenuSuperActivity wait = pending();
        rows(wait.mRecyclerView).get(0).performClick();
        MessageWebViewActivity form = App.open(MessageWebViewActivity.class, App.next(wait));
        // Waits for the WebViewClient rather than a loaded address. Tests then call that client's
        // shouldOverrideUrlLoading directly, which needs the client to exist.
        Backend.await(() -> shadowOf((WebView) form.findViewById(R.id.mWebView)).getWebViewClient() != null);
        return form;
    }

    @Test
    public void formLinksOpenTheirScreens() throws Exception {
        MessageWebViewActivity form = form();
        // The wf_id extra of the intent that opened the form is the wfid the links below carry.
        String wfid = form.getIntent().getStringExtra("wf_id");
        WebView web = (WebView) form.findViewById(R.id.mWebView);
        // Links written with "!" carry a URL-encoded address after it.
        String enc = java.net.URLEncoder.encode("https://oa.corp.example/mobile/x.html?wfid=" + wfid, "UTF-8");
        String[][] links = {
                {"oa://openConsultPage?wfid=" + wfid, "ConsultActivity"},
                {"oa://openForwardPage?wfid=" + wfid, "ConsultActivity"},
                {"oa://slectPeo!/mobile/selPeo.html", "SelectPeoActivity"},
                {"oa://selectHandCon!" + enc, "HandOverActivity"},
                {"oa://slectDep!" + enc, "SelectDeptActivity"},
                {"oa://openGDDetail!" + enc, "MoreDetailWebActivity"},
                {"oa://openFKDetail", "OpenFKDetailActivity"},
                {"oa://openFinancial?6601?差旅费?5", "StatisticsAchartengineActivity"},
                {"oa://showRate", "H5MoreActivity"},
                {"oa://download?" + java.net.URLEncoder.encode("https://oa.corp.example/uploads/workflow/" + wfid
                        + "/invoice.pdf?name=invoice.pdf", "UTF-8"), "AttachmentWebActionActivity"},
                {"oa://openWorkflow", "MoreDetailNavActivity"}};
        Intent last = null;
        for (String[] link : links) {
            // Calls the client as the WebView would for a navigation. App.next then takes the next
            // started intent, so a link that started two activities would shift every later match
            // by one.
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]);
            last = App.next(form);
            // Matching on "." plus the simple name avoids importing each target class.
            assertTrue(link[0] + " -> " + last.getComponent(), last.getComponent().getClassName().endsWith("." + link[1]));
        }
        MoreDetailNavActivity details = App.open(MoreDetailNavActivity.class, last);
        Backend.await(() -> details.adapter.getItemCount() > 0);
        // the page's own 咨询 link, its consult page and what that page posts; a forward
        String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("token");
        // Follows the consult link found in the form page's own content, rather than one built by
        // the test.
        ConsultActivity consult = App.open(ConsultActivity.class, SuggestTest.follow(form, web, SuggestTest.link(SuggestTest.page(web), "oa://openConsultPage")));
        WebView page = (WebView) consult.findViewById(R.id.mWebView);
        assertTrue(SuggestTest.page(page).contains("李四"));
        consult.findViewById(R.id.mTextRightTitles).performClick();
        // The right title's click makes the consult page run a JavaScript call with the wfid,
        // which the shadow records as the last loaded address.
        assertEquals("javascript:consultPage.showConsultLayer('" + wfid + "')", shadowOf(page).getLastLoadedUrl());
        // An empty question is refused. The next post, with a URL-encoded question, is accepted,
        // and the form page then shows that question.
        assertEquals("请填写咨询内容", SuggestTest.post("https://oa.corp.example/workflow/handle/consult", "wfid=" + wfid + "&users=lisi&question=&_token=" + token));
        assertEquals("咨询已发送", SuggestTest.post("https://oa.corp.example/workflow/handle/consult", "wfid=" + wfid + "&users=lisi&question="
                + java.net.URLEncoder.encode("发票抬头？", "UTF-8") + "&_token=" + token));
        assertTrue(SuggestTest.page(web).contains("咨询：发票抬头？"));
        assertEquals("已转发", SuggestTest.post("https://oa.corp.example/workflow/handle/forward", "wfid=" + wfid + "&users=lisi&_token=" + token));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oa://openLastPage");
        assertTrue(form.isFinishing());
    }

    @Test
    public void rateAndStatisticsPage() throws Exception {
        MessageWebViewActivity form = form();
        WebView web = (WebView) form.findViewById(R.id.mWebView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oa://showRate");
        com.solmera.oa.h5.H5MoreActivity more = App.open(com.solmera.oa.h5.H5MoreActivity.class, App.next(form));
        WebView page = (WebView) more.findViewById(R.id.consult_webview);
        assertEquals("https://oa.corp.example/mobile/chekRate.html?wfid=" + form.getIntent().getStringExtra("wf_id"),
                shadowOf(page).getLastLoadedUrl());
        // The last segment here differs from the table's link. Only the pid carried over from the
        // form's intent and the stat_code 6601 are checked on the intent.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "oa://openFinancial?6601?差旅费?x");
        Intent stats = App.next(more);
        assertEquals(StatisticsAchartengineActivity.class.getName(), stats.getComponent().getClassName());
        assertEquals(form.getIntent().getStringExtra("pid"), stats.getStringExtra("pid"));
        assertEquals("6601", stats.getStringExtra("stat_code"));
        StatisticsAchartengineActivity chart = App.open(StatisticsAchartengineActivity.class, stats);
        // The totals fill in after the chart's request answers, so the year and amount are
        // compared only once the amount text is non-empty.
        Backend.await(() -> ((TextView) chart.findViewById(R.id.tvAllMoney)).getText().length() > 0);
        assertEquals("2017: 2,693.50", ((TextView) chart.findViewById(R.id.tvYear)).getText() + ": "
                + ((TextView) chart.findViewById(R.id.tvAllMoney)).getText());
        chart.findViewById(R.id.ivShowWheelView).performClick();
        ((com.solmera.widget.wheel.WheelView) chart.findViewById(R.id.wheelViewYear)).setCurrentItem(1); // 2017 (from 2016)
        ((com.solmera.widget.wheel.WheelView) chart.findViewById(R.id.wheelViewMonth)).setCurrentItem(7);
        // tvSure applies the year and month picked on the two wheels. The detail list for that
        // month must then hold exactly one entry.
        chart.findViewById(R.id.tvSure).performClick();
        Backend.await(() -> ((ListView) chart.findViewById(R.id.lvDetail)).getCount() == 1);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "oa://openLastPage");
        assertTrue(more.isFinishing());
    }

    @Test
    public void myProcesses() throws Exception {
        tab(R.id.mLayoutProcessMenu1).performClick();
        ProcessMineSuper2Activity mine = App.open(ProcessMineSuper2Activity.class, App.next(main));
        Backend.await(() -> rows(mine.mRecyclerView).size() > 0);
        String wfid = mine.mWaitListAdapter.getDatas().get(0).WF_ID;
        // The first item must be one of these two wfids of the data file; either one is accepted.
        assertTrue(wfid, wfid.equals("17072000006") || wfid.equals("17071000007"));
        rows(mine.mRecyclerView).get(0).performClick();
        assertTrue(formUrl(mine).contains("wfid=" + wfid));
    }

    @Test
    public void doneByCategory() throws Exception {
        tab(R.id.mLayoutProcessMenu4).performClick();
        ProcessFilterSuperActivity filter = App.open(ProcessFilterSuperActivity.class, App.next(main));
        Backend.await(() -> filter.lv_level_one.getAdapter().getCount() > 0);
        filter.lv_level_one.performItemClick(null, 0, 0);
        filter.lv_level_two.performItemClick(null, 0, 0);
        ProcessMineSuperActivity done = App.open(ProcessMineSuperActivity.class, App.next(filter));
        // the other tab opened before the first list came: that list still lands in its own tab
        done.rb_top_two.setChecked(true);
        App.settle();
        done.rb_top_one.setChecked(true);
        // No wait is needed here, since settle has already run; the first tab's data must be
        // non-empty.
        assertTrue(done.apply.getDatas().size() > 0);
        Backend.await(() -> rows(done.mRecyclerView1).size() > 0);
        rows(done.mRecyclerView1).get(0).performClick();
        assertTrue(formUrl(done).contains("wfid=" + done.apply.getDatas().get(0).WF_ID));
    }

    @Test
    public void keywordSearch() throws Exception {
        tab(R.id.ll_process_search).performClick();
        ProcessSearchSuperActivity search = App.open(ProcessSearchSuperActivity.class, App.next(main));
        // Setting the text is the only trigger the test gives the search; no button is clicked.
        search.mEditSearch.setText("年假");
        Backend.await(() -> rows(search.mRecyclerView1).size() > 0);
        rows(search.mRecyclerView1).get(0).performClick();
        // The first hit for this keyword must be the data file's item 17080500003.
        assertTrue(formUrl(search).contains("wfid=17080500003"));
    }

    @Test
    public void financeSearch() throws Exception {
        View entry = tab(R.id.mLayoutProcessMenu5);
        // The finance entry must be shown for this account before it is clicked.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        ProcessSearchFilterActivity filter = App.open(ProcessSearchFilterActivity.class, App.next(main));
        Backend.await(() -> filter.lv_level_one.getAdapter().getCount() > 0);
        filter.lv_level_one.performItemClick(null, 0, 0);
        filter.lv_level_two.performItemClick(null, 0, 0);
        ProcessSearchItemActivity list = App.open(ProcessSearchItemActivity.class, App.next(filter));
        Backend.await(() -> rows(list.mRecyclerView).size() > 0);
        rows(list.mRecyclerView).get(0).performClick();
        assertTrue(formUrl(list).contains("formAction="));
    }

    @Test
    public void newVehicleRecord() throws Exception {
        tab(R.id.mLayoutHeaderMenu1).performClick();
        ProcessInsertListActivity types = App.open(ProcessInsertListActivity.class, App.next(main));
        android.widget.ExpandableListView list = (android.widget.ExpandableListView) types.findViewById(R.id.mExpandListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // An ExpandableListView has no rows without layout, so child (0, 0) is built straight from
        // the adapter with no view to reuse. Its click listener has to be attached by getChildView
        // itself for this click to open anything.
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).findViewById(R.id.mLayoutParent).performClick();
        ProcessInsertActivity form = App.open(ProcessInsertActivity.class, App.next(types));
        // Read without waiting: the address is expected to be loaded by the end of the activity's
        // setup.
        String url = shadowOf((WebView) form.findViewById(R.id.mWebView)).getLastLoadedUrl();
        // The token parameter must be present and non-empty.
        assertTrue(url, url.contains("mobile/302.html?") && url.contains("formAction=workflow/handle/new") && url.contains("token=")
                && !url.endsWith("token="));
        assertTrue(SuggestTest.page((WebView) form.findViewById(R.id.mWebView)).contains("车辆维修保养记录"));
        // The post's reply is not checked; the new title appearing in the user's own processes on
        // the next screen is the proof.
        SuggestTest.post("https://oa.example/workflow/handle/new", "NODE_ID=302&WF_TITLE=" + java.net.URLEncoder.encode("京A67890年检", "UTF-8")
                + "&_token=" + Uri.parse(url).getQueryParameter("token"));
        // tab() reuses the cached main activity here, so there is no second login.
        tab(R.id.mLayoutProcessMenu1).performClick();
        ProcessMineSuper2Activity mine = App.open(ProcessMineSuper2Activity.class, App.next(main));
        Backend.await(() -> mine.mWaitListAdapter.getDatas().stream().anyMatch(row -> "京A67890年检".equals(row.WF_TITLE)));
    }

    @Test
    public void scanToLogInOnTheWeb() throws Exception {
        tab(R.id.mLayoutBack).performClick();
        Intent scan = App.next(main);
        // The scanner must be started with requestCode 1 as an extra.
        assertEquals(1, scan.getIntExtra("requestCode", 0));
        CaptureActivity c = App.open(CaptureActivity.class, scan);
        // Backend.control opens a web-login session; its id is the scan_token in the JSON handed
        // to RecruitTest.show as the scanned content.
        String session = Backend.control("backend/web_login");
        RecruitTest.show("{\"empower\":\"web\",\"scan_token\":\"" + session + "\"}");
        Backend.await(c::isFinishing);
        assertEquals("网页登录成功", ShadowToast.getTextOfLatestToast());
        // After the scan, the back end must report that session as logged in by the test account.
        assertEquals("zhangsan", Backend.control("backend/web_login?id=" + session));
    }
}
