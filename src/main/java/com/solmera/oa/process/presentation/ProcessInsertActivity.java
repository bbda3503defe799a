/*
 * Shows a new-workflow form page in a WebView, passing the stored csrf_token as a query parameter.
 * The loading view is shown while each page loads and hidden when it finishes. The activity closes
 * when the page navigates to a URL containing openLastPage.
 */
package com.solmera.oa.process.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

public class ProcessInsertActivity extends KnBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_process);
        initWebView();
    }

    private void initWebView() {
        String currentUrl = "";
        // The token is read from user preferences and appended to the query as stored.
        currentUrl = "https://oa.example//mobile/302.html?wfid=&formAction=workflow/handle/new&pid=&last_wfid=&token="+ UserSharedPreferences.getString("csrf_token","");
        CookieSpUtil.syncCookie(this, "");
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.loadUrl(currentUrl);
        final WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // With no cache, each visit fetches the form again rather than reusing an earlier copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        // 显示加载图
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Paired with dismissLoadingView in onPageFinished, so the loading view follows
                // each page load.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading any link itself. In-page
                // navigation therefore has no effect, except that an openLastPage URL finishes the
                // activity.
                if(url.contains("openLastPage")){
                    finish();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }
}
