package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.solmera.oa.R;
import com.solmera.oa.business.presentation.auction.AuctionTest;
import com.solmera.oa.business.presentation.fragment.SuggestFragment;
import com.solmera.oa.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** S1-S7: anonymous feedback (H5) from the 应用 tab's 匿名反馈 item: admin zhangsan, handler lisi. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

    /** The page a WebView was last told to load, fetched with the cookies the screen synced. */
    public static String page(WebView web) throws Exception {
        // Only the latest load counts: once a javascript: call has been made on this WebView, its
        // last URL is no longer a page and new URL rejects it, so page must run before toolbar
        // actions are clicked.
        String url = shadowOf(web).getLastLoadedUrl();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // The cookie stored for the site root goes along, so the server sees the session the
        // screen stored instead of an anonymous request.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("https://oa.corp.example/"));
        try (InputStream in = c.getInputStream()) {
            // The body is decoded as UTF-8 whatever charset the response declares, which the
            // Chinese text checks rely on; an error status makes getInputStream throw and fails
            // the test.
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** A page's form post (url-encoded body) with the cookies the screen synced: the answer's info, or its failure message. */
    public static String post(String url, String body) throws Exception {
        // setDoOutput turns the request into a POST; the response must be a JSON object with an
        // info key, whose value is returned as text whatever its JSON type, and a missing key
        // throws.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie("https://oa.corp.example/"));
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        try (InputStream in = c.getInputStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), "UTF-8")).get("info").toString();
        }
    }

    /** The first link of the page that starts with prefix. */
    public static String link(String html, String prefix) {
        return link(html, prefix, "");
    }

    /** The first link of the page that starts with prefix and holds part. */
    public static String link(String html, String prefix, String part) {
        // Prefix and part are both quoted so their colons, slashes and question marks match
        // literally; part may sit anywhere after the prefix, and neither gap crosses a double
        // quote, so a match never spans two attributes.
        Matcher m = Pattern.compile("href=\"(" + Pattern.quote(prefix) + "[^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(html);
        // A page without such a link fails here with the prefix as the message, rather than later
        // on a null link.
        assertTrue(prefix, m.find());
        return m.group(1).replace("&amp;", "&");
    }

    /** The screen's WebViewClient takes the link over: the screen that starts. */
    public static Intent follow(Activity a, WebView web, String link) throws Exception {
        // The boolean shouldOverrideUrlLoading returns is ignored; what counts is the Intent
        // App.next reports for the activity afterwards.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        return App.next(a);
    }

    public static WebView web(Activity a) {
        return a.findViewById(R.id.mWebView);
    }

    static SuggestActivity open(String user, String password) throws Exception {
        // grid is handed the account, so a single test can open the home screen once as each role
        // in turn.
        return App.open(SuggestActivity.class, grid(user, password, R.id.mGridSection1, R.string.business_title_1_7));
    }

    static WebView tab(SuggestActivity a, int i) throws Exception {
        // The fragment at index i is cast to SuggestFragment, and its own WebView, not the
        // activity's mWebView, holds that tab's list.
        return ((SuggestFragment) AuctionTest.pages(a, R.id.mViewPager).get(i)).getView().findViewById(R.id.fragment_webview_wv);
    }

    @Test
    public void adminAndHandlerLists() throws Exception {
        SuggestActivity admin = open("zhangsan", "zs123456");
        // The admin's first tab loads the admin index with a _token query parameter, whereas the
        // handler's first tab loads the assigned index.
        assertTrue(shadowOf(tab(admin, 0)).getLastLoadedUrl().startsWith("https://oa.corp.example/mobile/feedback/adminIndex.html?_token="));
        assertTrue(page(tab(admin, 1)).contains("食堂菜品"));
        SuggestActivity handler = open("lisi", "ls123456");
        assertTrue(shadowOf(tab(handler, 0)).getLastLoadedUrl().contains("/feedback/assignedIndex.html?_token="));
        assertTrue(page(tab(handler, 0)).contains("空调温度"));
    }

    @Test
    public void submitFeedback() throws Exception {
        SuggestActivity a = open("lisi", "ls123456");
        a.findViewById(R.id.mWebToolbar).findViewById(R.id.mLayoutRight).performClick();
        SuggestAddActivity add = App.open(SuggestAddActivity.class, App.next(a));
        assertTrue(page(web(add)).contains("addModule"));
        add.findViewById(R.id.mLayoutRight).performClick();
        assertEquals("javascript:addModule.submitData()", shadowOf(web(add)).getLastLoadedUrl());
        shadowOf(web(add)).getWebViewClient().shouldOverrideUrlLoading(web(add), "oa://openLastPage");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());
    }

    @Test
    public void handlerRepliesToAnItem() throws Exception {
        SuggestActivity a = open("lisi", "ls123456");
        WebView list = tab(a, 0);
        SuggestDealDetailActivity d = App.open(SuggestDealDetailActivity.class, follow(a, list, link(page(list), "oa://indexDetail")));
        // The detail page is fetched before the toolbar click, because afterwards the WebView's
        // last URL is the javascript: call.
        assertTrue(page(web(d)).contains("vipDetail"));
        d.findViewById(R.id.mLayoutRight).performClick();
        assertEquals("javascript:vipDetail.submit()", shadowOf(web(d)).getLastLoadedUrl());
        shadowOf(web(d)).getWebViewClient().shouldOverrideUrlLoading(web(d), "oa://openLastPage");
        assertTrue(d.isFinishing());
    }

    @Test
    public void adminCategoriesAndEdit() throws Exception {
        SuggestActivity a = open("zhangsan", "zs123456");
        WebView list = tab(a, 0);
        SuggestDealActivity cat = App.open(SuggestDealActivity.class, follow(a, list, link(page(list), "oa://adminIndex")));
        SuggestEditActivity edit = App.open(SuggestEditActivity.class, follow(cat, web(cat), link(page(web(cat)), "oa://adminEdit")));
        assertTrue(page(web(edit)).contains("行政后勤"));
        shadowOf(web(edit)).getWebViewClient().shouldOverrideUrlLoading(web(edit), "oa://openLastPage");
        assertTrue(edit.isFinishing());
    }

    @Test
    public void adminAssignsHandlers() throws Exception {
        SuggestActivity a = open("zhangsan", "zs123456");
        WebView list = tab(a, 1);
        SuggestDealDetailActivity d = App.open(SuggestDealDetailActivity.class, follow(a, list, link(page(list), "oa://indexDetail")));
        // The detail page is fetched while it is still the last load, before the toolbar click
        // below replaces it with a javascript: call.
        page(web(d));
        d.findViewById(R.id.mLayoutRight).performClick();
        SuggestAssignedActivity as = App.open(SuggestAssignedActivity.class, App.next(d));
        assertTrue(page(web(as)).contains("李四"));
        as.findViewById(R.id.mTextOption).performClick();
        assertEquals("javascript:showConsultLayer()", shadowOf(web(as)).getLastLoadedUrl());
    }

    @Test
    public void adminSearches() throws Exception {
        SuggestActivity a = open("zhangsan", "zs123456");
        a.findViewById(R.id.mWebToolbar).findViewById(R.id.mLayoutRight).performClick();
        SuggestSearchActivity s = App.open(SuggestSearchActivity.class, App.next(a));
        EditText edit = (EditText) s.findViewById(R.id.mEditSearch);
        edit.setText("体检");
        // Search runs on the Enter key's ACTION_UP, not on text change; the keyword reaches
        // searchModule.getstr as a quoted JavaScript string.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("javascript:searchModule.getstr('体检')", shadowOf(web(s)).getLastLoadedUrl());
    }

    @Test
    public void ownSubmittedItem() throws Exception {
        SuggestActivity a = open("lisi", "ls123456");
        ((ViewPager) a.findViewById(R.id.mViewPager)).setCurrentItem(2);
        WebView mine = tab(a, 2);
        SuggestSubmitDetailActivity d = App.open(SuggestSubmitDetailActivity.class, follow(a, mine, link(page(mine), "oa://applyDetail")));
        assertTrue(page(web(d)).contains("食堂菜品"));
    }
}
