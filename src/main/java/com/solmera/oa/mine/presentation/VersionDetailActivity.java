/*
 * Shows one page in a WebView at the address passed to showClass. The "url" extra is read into the
 * url field by onInitParams, and initWebView loads it when onCreate runs. A WebViewClient shows
 * the loading view while a page loads, and it closes the activity when a link containing
 * openLastPage is followed.
 */
package com.solmera.oa.mine.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

/**
 * 版本详情页面
 */
public class VersionDetailActivity extends KnBaseParamActivity {

    /**
     * Stays empty until onInitParams runs, so initWebView depends on that callback having run
     * before onCreate reaches it.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_log);
        setTitle(getStrings(R.string.title_version_detail));
        initWebView();
    }

    /**
     * Entry point used by VersionLogActivity; the "url" key must match the one read in
     * onInitParams.
     */
    public static void showClass(Activity activity, String url) {
        Intent aboutMe = new Intent(activity, VersionDetailActivity.class);
        aboutMe.putExtra("url", url);
        activity.startActivity(aboutMe);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra gives an empty string rather than null.
        url = bundle.getString("url", "");
    }

    private void initWebView() {
        CookieSpUtil.syncCookie(this,"");
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Cached copies are used even when expired, and the network is used only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAppCacheEnabled(true);
        //设置Web视图
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {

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

                if (url.contains("openLastPage")) {
                    finish();
                }
                // Returning true stops every link from loading in this WebView; a link only has an
                // effect through the openLastPage check.
                return true;
            }
        });
    }

}
