/*
 * Shows a web page in a WebView and turns certain link URLs into native actions. showClass packs
 * url, pid and currentDate into the Intent, and onInitParams reads them back into fields.
 * initWebView loads url and shows a loading view while each page loads. shouldOverrideUrlLoading
 * intercepts every navigation: one link finishes the activity, and two others parse a symbol and a
 * title from the link, then open the statistics chart screen with pid and currentDate.
 */
package com.solmera.oa.h5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.process.presentation.StatisticsAchartengineActivity;

import java.net.URLDecoder;

/**
 * description 咨询页面
 */
public class H5MoreActivity extends KnBaseParamActivity {

    private String url = "";
    String pid;
    String currentDate;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        setTitle("详情");

        initWebView();
    }

    /**
     * These extra keys must match the ones read in onInitParams.
     */
    public static void showClass(Activity paramsActivity, String url, String pid, String currentDate) {
        Intent intent = new Intent(paramsActivity, H5MoreActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("pid", pid);
        intent.putExtra("currentDate", currentDate);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Missing extras become empty strings. An empty pid disables both chart links below.
        url = bundle.getString("url", "");
        pid = bundle.getString("pid", "");
        currentDate = bundle.getString("currentDate", "");
    }

    private void initWebView() {
        CookieSpUtil.syncCookie(this,"");
        WebView mWebView = (WebView) findViewById(R.id.consult_webview);
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Pages are fetched from the network each time rather than served from the HTTP or
        // application cache.
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(false);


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
                // The checks run in this order, so a URL containing "openLastPage" closes the
                // screen even if it also names another action.
                if (url.contains("openLastPage")) {
                    finish();
                } else if (url.contains("oa://openFinancial")) {
                    if (!"".equals(pid)) {
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                            int index0 = url.indexOf('?');
                            int index1 = url.indexOf('?', index0 + 1);
                            int index2 = url.indexOf('?', index1 + 1);
                            String symbol = url.substring(index0 + 1, index1);
                            String title = url.substring(index1 + 1, index2);
                            // The last argument "2" marks this as the financial view, against the
                            // "1" passed for in-unit links. The start date is a fixed literal and
                            // the end date is the currentDate extra.
                            StatisticsAchartengineActivity.showClass(H5MoreActivity.this, title, pid, symbol, "2016-05-01", currentDate, "2");
                        } catch (Exception e) {
                        }
                    }
                } else if (url.contains("oa://openInUnit")) {
                    if (!"".equals(pid)) {
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                            int index0 = url.indexOf('?');
                            int index1 = url.indexOf('?', index0 + 1);
                            int index2 = url.indexOf('?', index1 + 1);
                            String symbol = url.substring(index0 + 1, index1);
                            String title = url.substring(index1 + 1, index2);
                            // Same parsing as the financial branch; only the final mode argument
                            // differs.
                            StatisticsAchartengineActivity.showClass(H5MoreActivity.this, title, pid, symbol, "2016-05-01", currentDate, "1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own, so
                // only the actions above respond to taps.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                }
                super.onReceivedTitle(view, title);
            }
        });

    }
}
