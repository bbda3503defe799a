/*
 * Shows one notice in a WebView, taking its address either from a url extra or from a push
 * payload. showClass puts "url" or "params" into the Intent, and onInitParams copies them into
 * fields. processPushEvent replaces url when params is a notice push, appending the csrf token
 * only for https links to the OA host. onNewIntent repeats that push handling, so a new push can
 * reload a screen that is already open.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

public class NoticeDetailActivity extends KnBaseParamActivity {

    private final static String TAG = "NoticeDetailActivity";

    /**
     * Page address passed to loadUrl as it is, so it must already be complete.
     */
    String url;
    private Parcelable params = null;
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_notice_detail));
        processPushEvent();
        initWebView();
    }

    public static void showClass(Activity paramActivity,String url){
        Intent intent = new Intent(paramActivity,NoticeDetailActivity.class);
        intent.putExtra("url",url);
        paramActivity.startActivity(intent);
    }

    public static void showClass(Activity paramsActivity, Parcelable params) {
        Intent intent = new Intent(paramsActivity,NoticeDetailActivity.class);
        intent.putExtra("params",params);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing url extra gives the empty string.
        url = bundle.getString("url", "");
        params = bundle.getParcelable("params");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only params is refreshed here; url keeps its old value unless processPushEvent replaces
        // it.
        params = intent.getParcelableExtra("params");
        processPushEvent();
    }

    private void processPushEvent() {
        if (params != null && params instanceof PushDataBean) {
            // Other push types leave url unchanged and trigger no reload.
            if (((PushDataBean)params).getType() == 66){ // 公告
            String pushUrl = ((PushDataBean)params).getUrl();
            if (isOaUrl(pushUrl)) {
                // Appending with '&' expects the push URL to already carry a query. For example,
                // "...?id=5" becomes "...?id=5&_token=T", where T is the stored token.
                url = pushUrl +
                        "&_token=" + UserSharedPreferences.getString("csrf_token","");
            } else {
                // String.valueOf turns a null push URL into the literal text "null".
                url = String.valueOf(pushUrl);
            }
            initWebView();
            }
        }
    }

    /**
     * Both checks must hold: the scheme is https and the host is the fixed OA host, each compared
     * ignoring case. Null or any other link gives false, so the token is appended only for these
     * links.
     */
    private static boolean isOaUrl(String link) {
        if (link == null) {
            return false;
        }
        Uri uri = Uri.parse(link);
        return "https".equalsIgnoreCase(uri.getScheme())
                && "oa.example".equalsIgnoreCase(uri.getHost());
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

        CookieSpUtil.syncCookie(this,"");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLoadingView();
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is blocked, so links on the detail page never load inside this
                // WebView.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

    }

}
