package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

/**
 * Picks a department on a workflow form's web page (oa://slectDep). The page closes itself with
 * oa://openLastPage.
 */
public class SelectDeptActivity extends KnBaseParamActivity {

    private WebView mWebView;
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dept);
        // Uses the title field, which must already hold the "title" extra read in onInitParams.
        setTitle(title);
        initWebView();
    }

    public static void showClass(Activity paramsActivity, String url, String title) {
        Intent intent = new Intent(paramsActivity, SelectDeptActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Absent extras give empty strings, not null.
        url = bundle.getString("url", "");
        title = bundle.getString("title", "");
    }

    private void initWebView() {
        // the form pages need the OA session
        CookieSpUtil.syncCookie(this, "");
        mWebView = (WebView) findViewById(R.id.mWebView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every load goes to the network; cached copies are not used.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Fires for every page load in this view, including links reloaded by
                // shouldOverrideUrlLoading, and onPageFinished hides the view again.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String str) {
                if (str.contains("oa://openLastPage")) {
                    finish();
                } else if (!str.startsWith("oa://")) {
                    view.loadUrl(str);
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(url);
    }
}
