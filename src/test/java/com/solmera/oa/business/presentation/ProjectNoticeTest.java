package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.solmera.oa.business.presentation.SuggestTest.follow;
import static com.solmera.oa.business.presentation.SuggestTest.link;
import static com.solmera.oa.business.presentation.SuggestTest.page;
import static com.solmera.oa.business.presentation.SuggestTest.web;
import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** P1-P2 projects (项目管理) and N1-N3 notices (公告) from the 应用 tab's first grid. */
@RunWith(RobolectricTestRunner.class)
public class ProjectNoticeTest {

    /**
     * Screens built on the member-card layout keep their WebView under
     * activity_member_card_web_view, not the mWebView id that SuggestTest.web looks up, so their
     * pages are read through this lookup instead.
     */
    static WebView card(Activity a) {
        return a.findViewById(R.id.activity_member_card_web_view);
    }

    static PMHomeActivity projects() throws Exception {
        return App.open(PMHomeActivity.class, grid(R.id.mGridSection1, R.string.business_title_1_3));
    }

    @Test
    public void projectsByPeriodAndFilter() throws Exception {
        PMHomeActivity a = projects();
        String html = page(web(a));
        assertTrue(html.contains("星海征途上线"));
        // The right toolbar item opens the period popup; tapping its year entry must make the page
        // reload its list through showPageList with the year period and true.
        a.findViewById(R.id.mLayoutRight).performClick();
        a.mLayoutPopYear.performClick();
        assertEquals("javascript:showPageList('year',true)", shadowOf(web(a)).getLastLoadedUrl());
        // The filter link is taken from the HTML fetched before the toolbar clicks, because after
        // them the WebView's last load is a javascript: URL that page could not fetch.
        PMFilterActivity f = App.open(PMFilterActivity.class, follow(a, web(a), link(html, "oa://filterDept")));
        assertTrue(page(card(f)).contains("研发中心"));
        f.findViewById(R.id.mLayoutRight).performClick();
        assertEquals("javascript:completeDept()", shadowOf(card(f)).getLastLoadedUrl());
    }

    @Test
    public void projectNodesAttachmentAndWorkflow() throws Exception {
        PMHomeActivity a = projects();
        PMDetailListActivity nodes = App.open(PMDetailListActivity.class, follow(a, web(a), link(page(web(a)), "oa://enterDetail")));
        PMDetailActivity node = App.open(PMDetailActivity.class, follow(nodes, card(nodes), link(page(card(nodes)), "oa://filterDept")));
        String html = page(card(node));
        // The download link's Intent carries the attachment's name in its fileName extra.
        assertEquals("立项报告.pdf", follow(node, card(node), link(html, "oa://download")).getStringExtra("fileName"));
        Intent wf = follow(node, card(node), link(html, "oa://openRelated"));
        assertEquals(MessageWebViewActivity.class.getName(), wf.getComponent().getClassName());
    }

    static NoticeActivity notices() throws Exception {
        return App.open(NoticeActivity.class, grid(R.id.mGridSection1, R.string.business_title_1_8));
    }

    @Test
    public void noticeList() throws Exception {
        assertTrue(page(card(notices())).contains("国庆放假通知"));
    }

    @Test
    public void publishANotice() throws Exception {
        NoticeActivity a = notices();
        a.findViewById(R.id.mLayoutRight).performClick();
        NoticeEditActivity e = App.open(NoticeEditActivity.class, App.next(a));
        assertTrue(page(card(e)).contains("publish"));
        shadowOf(card(e)).getWebViewClient().shouldOverrideUrlLoading(card(e), "oa://openLastPage");
        assertEquals(Activity.RESULT_OK, shadowOf(e).getResultCode());
    }

    @Test
    public void readANotice() throws Exception {
        NoticeActivity a = notices();
        NoticeDetailActivity d = App.open(NoticeDetailActivity.class, follow(a, card(a), link(page(card(a)), "oa://openNotice")));
        assertTrue(page(card(d)).contains("10月8日正常上班"));
    }
}
