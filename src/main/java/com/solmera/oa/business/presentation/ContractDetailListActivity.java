/*
 * Shows one contract list web page, titled from the launching intent, and opens
 * ContractDetailActivity for each contract link tapped. shouldOverrideUrlLoading passes every link
 * to getUrl, which keeps the part after "!" of openJustice links; that part is URL-decoded and, if
 * non-empty, becomes the detail page's address. The search button passes the current title along.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

import java.net.URLDecoder;

public class ContractDetailListActivity extends KnBaseParamActivity {

    private static final String TAG = "ContractDetailList";

    private String url;

    WebView mWebView;
    /**
     * Used both as the screen title and as the search scope passed to ContractSearchActivity.
     */
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(title);
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContractSearchActivity.showClass(ContractDetailListActivity.this, title);
            }
        });

        initWebView();
    }

    public static void showClass(Activity paramsActivity, String title, String url) {
        Intent intent = new Intent(paramsActivity, ContractDetailListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        // Missing extras give empty strings, so an absent title shows an empty title bar.
        title = bundle.getString("title", "");
    }


    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        // Cookies are synced before the first load so the request carries the session.
        CookieSpUtil.syncCookie(this, "");

        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);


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
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//跳转
                String nextUrl = getUrl(url);
                try {
                    // If decoding fails the raw, still-encoded text is kept.
                    nextUrl = URLDecoder.decode(nextUrl, "UTF-8");
                } catch (Throwable e1) {
                }

                // Links that are not openJustice links give an empty string and are swallowed,
                // since true is always returned and the WebView never navigates itself.
                if (!"".equals(nextUrl)) {
                    ContractDetailActivity.showClass(ContractDetailListActivity.this, nextUrl);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

        });
    }

    private String getUrl(String url) {
        String tempUrl = "";
        if (url.contains("oa://openJustice")) {
            String [] arr = url.split("!");
            if (arr[0].equals("oa://openJustice")) {
                tempUrl = arr[1];
            }
        }
        return tempUrl;
    }
}
