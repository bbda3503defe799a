/*
 * Shows a web page for the indicator path in a WebView, passing the OA session value as the
 * client_id query parameter. If the session is empty, it shows a toast and nothing loads. The
 * WebViewClient shows a loading view while each page loads and keeps navigation in this view. It
 * finishes the activity when the navigationApplicationMenu link is followed. Caching is turned
 * off, so each load comes from the network.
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
 * @1 描述: 整体指标
 */

public class IndicatorActivity extends KnBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the income page, which only needs the webView id.
        setContentView(R.layout.activity_income);
        initWebView();
    }

    private void initWebView() {
        WebView mWebView = (WebView) findViewById(R.id.webView);
        String client_id = CookieSpUtil.getOaSession(this);
        // An empty session stops setup before loadUrl, so the view stays blank after the toast.
        if ("".equals(client_id)) {
            showToast("页面错误,请稍候尝试");
            return;
        }
        // The session value goes in as a query parameter on the indicator path.
        String url = "https://mobile.corp.example/v1/mobile/indicator" + "?client_id=" + client_id;
        mWebView.loadUrl(url);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // With LOAD_NO_CACHE and app cache off, every page load goes to the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不使用缓存
        settings.setAppCacheEnabled(false);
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
                // The menu link both skips loading above and closes the activity here.
                if (url.contains("oa://navigationApplicationMenu")) {
                    finish();
                }
                return true;
            }

        });
        // A plain WebChromeClient is installed in place of the view's default handling.
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
