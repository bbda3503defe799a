package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

public class NoticeEditActivity extends KnBaseActivity {

    private final static String TAG = "NoticeEdit";
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_notice));
        setRightTitle(getStrings(R.string.cancel));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeEditActivity.this.finish();
            }
        });
        // Set before any page loads, so every exit that does not go through openLastPage reports
        // cancel.
        setResult(RESULT_CANCELED);
        initWebView();
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

        CookieSpUtil.syncCookie(this,"");
        String url = "https://oa.example/mobile/notice/edit.html" +
                "?_token=" + UserSharedPreferences.getString("csrf_token","");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Unlike the list page, this page may be served from cache and goes to the network only
        // when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);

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
                // setResult must come before finish so the caller receives RESULT_OK.
                if (url.contains("oa://openLastPage")){
                    setResult(RESULT_OK);
                    NoticeEditActivity.this.finish();
                }
                // All other URLs are swallowed, so the page cannot navigate away inside the
                // WebView.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

    }

}
