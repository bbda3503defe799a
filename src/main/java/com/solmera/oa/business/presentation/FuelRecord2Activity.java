/*
 * Hosts one web page in a WebView with JavaScript and DOM storage on and caching off, and passes
 * the csrf_token kept in user preferences in the query string. Every link goes through
 * shouldOverrideUrlLoading, which either closes the activity or loads the URL in the same view.
 * Each page start and finish turns the base class's loading view on and off.
 */
package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

/**
 * H5页面与原生交互：
 *   拦截包含openLastPage的链接来关闭页面
 */
public class FuelRecord2Activity extends KnBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insert_process);

        initWebView();

    }


    private void initWebView() {
        // Runs before loadUrl, so whatever it sets is in place when the first request goes out.
        CookieSpUtil.syncCookie(this, "");

        WebView mWebView = (WebView) findViewById(R.id.mWebView);

        String url = "https://oa.example/mobile/oilRecord/index.html?" + "token=" +
                UserSharedPreferences.getString
                ("csrf_token", "");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // No-cache mode together with the app cache turned off makes each load fetch the page from
        // the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with dismissLoadingView in onPageFinished, so each page load shows the
                // loading view exactly while it runs.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("=====", "url:" + url);
                if (url.contains("openLastPage")) {
                    finish();
                } else {
                    mWebView.loadUrl(url);
                }
                return true;
            }
        });

        //设置setWebChromeClient对象
        mWebView.setWebChromeClient(new WebChromeClient());
    }

}
