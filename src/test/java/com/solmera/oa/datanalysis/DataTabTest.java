package com.solmera.oa.datanalysis;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TabHost;

import com.igexin.sdk.message.GTTransmitMessage;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.MainActivity;
import com.solmera.data.repository.AppCompatRepository;
import com.solmera.oa.R;
import com.solmera.oa.service.IntentService;
import com.solmera.oa.testutil.App;
import com.solmera.oa.testutil.Backend;
import com.solmera.oa.user.presentation.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 数据 tab (data_center_permission), its page links, and push 12 (PushShowActivity). */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {

    /** Host setting: see App.client (the session cookie gives the H5 pages their client_id). */
    @Before
    public void clientOfThisApplication() throws Exception {
        App.client();
    }

    /**
     * The fragment must already have its view, since getView() is null before onCreateView and
     * this lookup would then throw.
     */
    private static WebView dashboard(android.support.v4.app.Fragment page) {
        return page.getView().findViewById(R.id.mWebContent);
    }

    @Test
    public void dashboardWithSessionAndRelogin() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("数据");
        // Runs the queued main-looper work so the tab switch creates the fragment and its WebView
        // loads before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = dashboard(main.getSupportFragmentManager().findFragmentByTag("数据"));
        String url = shadowOf(web).getLastLoadedUrl();
        String session = CookieSpUtil.getOaSession(main);
        // The empty-session check stops the prefix match from passing with an empty client_id; the
        // app version between app_version= and the _android suffix is not checked.
        assertTrue(url, !session.isEmpty() && url.startsWith("https://oa-data.example/v1/mobile/dashboard?is_phone=1&client_id="
                + session + "&app_version=") && url.endsWith("_android"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.shouldOverrideUrlLoading(web, "oa://didFinishLoad");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(android.view.View.GONE, ((android.view.View) web.getParent()).findViewById(R.id.mLayoutLoadError).getVisibility());
        String outside = "https://other.example/page?id=1";
        // The newWebView action is split on "!": two colour values, then the URL-encoded target
        // page.
        client.shouldOverrideUrlLoading(web, "oa://newWebView!#FF7B40!#000000!" + URLEncoder.encode(outside, "UTF-8"));
        // App.next gives the intent the activity last started; nextUrl comes back unchanged, with
        // no client_id appended.
        assertEquals("a page off the dashboard's host gets no session", outside, App.next(main).getStringExtra("nextUrl"));
        client.shouldOverrideUrlLoading(web, "oa://openLoginWindow");
        Intent login = App.next(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries type -2, and the main screen finishes itself instead of staying
        // behind the login.
        assertEquals(-2, login.getIntExtra("type", 0));
        assertTrue(main.isFinishing());
    }

    private static Intent push(MainActivity main, String url) throws Exception {
        // An empty url in the type-12 payload opens the dashboard; a newWebView action opens that
        // page instead.
        String payload = "{\"type\":12,\"msg\":\"6月经营数据已更新\",\"title\":\"数据中心\",\"url\":\"" + url + "\"}";
        Robolectric.setupService(IntentService.class).onReceiveMessageData(main,
                new GTTransmitMessage("t1", "m1", payload.getBytes("UTF-8"), "app", "com.solmera.oa", "cid"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted under id 12, and its saved intent is the one the
        // PendingIntent would fire.
        return shadowOf(shadowOf(nm).getNotification(12).contentIntent).getSavedIntent();
    }

    @Test
    public void push12OpensTheDashboardOrItsPage() throws Exception {
        MainActivity main = App.main("zhangsan", "zs123456");
        String session = CookieSpUtil.getOaSession(main);
        PushShowActivity show = App.open(PushShowActivity.class, push(main, ""));
        String url = shadowOf(dashboard(show.getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout))).getLastLoadedUrl();
        assertTrue(url, url.contains("/v1/mobile/dashboard?") && url.contains("client_id=" + session));
        String page = "https://oa-data.example/v1/mobile/report?id=1&is_phone=1";
        DAShowActivity report = App.open(DAShowActivity.class, push(main, "oa://newWebView!#FF7B40!#000000!" + URLEncoder.encode(page, "UTF-8")));
        // The report URL already has a query, so the session is appended as &client_id= after it.
        assertEquals(page + "&client_id=" + session, shadowOf((WebView) report.findViewById(R.id.mWebContent)).getLastLoadedUrl());
    }
}
