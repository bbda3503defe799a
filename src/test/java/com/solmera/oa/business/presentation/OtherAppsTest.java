/*
 * Covers grid items and the main screen's event entry that hand off to web pages or to another
 * app. It checks the fuel-records web page with a token appended, the order-food item when its app
 * is not installed, and the main screen's event page. SuggestTest's web and page helpers reach the
 * activity's WebView and the content it loaded.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.webkit.WebView;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.MainActivity;
import com.solmera.oa.R;
import com.solmera.oa.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.solmera.oa.business.presentation.SuggestTest.page;
import static com.solmera.oa.business.presentation.SuggestTest.web;
import static com.solmera.oa.business.presentation.auction.AuctionTest.grid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1 fuel records (油费记录), O1 order food (订餐), O3 the event page of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

    @Test
    public void fuelRecordsPage() throws Exception {
        FuelRecord2Activity a = App.open(FuelRecord2Activity.class, grid(R.id.mGridSection2, R.string.business_title_1_15));
        // Only the part of the URL up to the token parameter is fixed, so the check stops at that
        // prefix.
        assertTrue(shadowOf(web(a)).getLastLoadedUrl().startsWith("https://oa.example/mobile/oilRecord/index.html?token="));
        assertTrue(page(web(a)).contains("中石化浦东店"));
    }

    @Test
    public void orderFoodWithoutTheMealAppOpensItsStorePage() throws Exception {
        // Here grid gives back the intent the click started, which is a store link rather than a
        // screen in this app, and a toast is shown.
        Intent store = grid(R.id.mGridSection2, R.string.business_title_2_3);
        assertEquals("没有安装美餐app，请前往安装", ShadowToast.getTextOfLatestToast());
        // The link's data names the package the store should show.
        assertTrue(store.getDataString().contains("com.meican.android"));
    }

    @Test
    public void eventPageFromTheMainScreen() throws Exception {
        String url = "https://oa.company.example/mobile/activity/anniversary.html";
        MainActivity main = App.main("zhangsan", "zs123456");
        // The URL is saved after login and before the click, and the page loads exactly that URL.
        UserSharedPreferences.saveString(UserSharedPreferences.ACTIVITY_PERMISSION_URL, url); // as the splash advert saves it
        main.findViewById(R.id.mImageActivity).performClick();
        H5ActivityActivity h5 = App.open(H5ActivityActivity.class, App.next(main));
        WebView web = web(h5);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // Passing this scheme URL to the page's WebViewClient finishes the activity, the way the
        // page closes itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "oa://openLastPage");
        assertTrue(h5.isFinishing());
    }
}
