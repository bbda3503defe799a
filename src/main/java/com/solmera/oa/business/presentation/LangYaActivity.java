/*
 * Opens an embedded portal page in a WebView, adding the OA session value as the client_id query
 * parameter. If the session is empty, it only shows a toast. The WebViewClient shows and hides the
 * loading view around each page load and keeps navigation in this view. It finishes the activity
 * on the navigationApplicationMenu link. Unlike the income and indicator pages, it lets content
 * come from the cache.
 */
package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

/**
 * @1 描述: 内嵌网页
 */

public class LangYaActivity extends KnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_langya);
        initWebView();
    }

    private void initWebView() {
        // 获取webview
        WebView mWebView = (WebView) findViewById(R.id.webView);
        String client_id = CookieSpUtil.getOaSession(this);
        // An empty session ends setup before any URL is loaded.
        if ("".equals(client_id)) {
            showToast("页面错误,请稍候尝试");
            return;
        }
        // The session value is sent as a query parameter on the portal URL.
        String url = "https://portal.corp.example/mobile" + "?client_id=" + client_id;
        // 加载我们要显示的页面
        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        //启用支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);//支持多窗口
        // LOAD_CACHE_ELSE_NETWORK serves cached content when present, even if it is stale, and
        // goes to the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Together with the cache mode above, this lets pages load from stored copies.
        settings.setAppCacheEnabled(true);
        //设置WebViewClient, 解决调用系统浏览器的问题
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
                // Returning true below keeps every navigation inside this view. A URL is reloaded
                // only when it does not use the "oa" scheme.
                if (!url.startsWith("oa://")) {
                    mWebView.loadUrl(url);
                }
                // The menu link is not loaded above, so here it only closes the activity.
                if (url.contains("oa://navigationApplicationMenu")) {
                    finish();
                }
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
