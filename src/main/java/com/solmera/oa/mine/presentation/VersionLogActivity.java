package com.solmera.oa.mine.presentation;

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
 * 版本日志页面
 */
public class VersionLogActivity extends KnBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_log);
        setTitle(getStrings(R.string.title_version_log));
        initWebView();
    }

    private void initWebView() {
        CookieSpUtil.syncCookie(this,"");
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.loadUrl("https://portal.example/mobile/versonInfo/versonInfo.html?urlType=3");
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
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
                // Both checks below run on the same link, and finish does not stop the second
                // check from running.
                if (url.contains("openLastPage")) {
                    finish();
                }
                // 形如 oa://openVerson!/path 的链接打开对应的版本详情
                if (url.contains("oa://openVerson")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://openVerson")) {
                        String newUrl = "https://portal.example" + arr[1];
                        VersionDetailActivity.showClass(VersionLogActivity.this,newUrl);
                    }
                }
                // Returning true means the WebView never navigates on its own; only the two cases
                // above do anything.
                return true;
            }
        });
    }

}
