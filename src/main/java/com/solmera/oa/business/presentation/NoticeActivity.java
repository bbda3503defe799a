package com.solmera.oa.business.presentation;

import android.content.Intent;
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

public class NoticeActivity extends KnBaseActivity  {

    private final static String TAG = "NoticeActivity";
    /**
     * Links the edit screen's result to the check in onActivityResult, so both places must use
     * this same value.
     */
    private static final int REQUEST_CODE = 1002;

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_notice));
        setRightTitle(getStrings(R.string.app_edit));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(NoticeActivity.this, NoticeEditActivity.class),REQUEST_CODE);
            }
        });
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit reloads the list; back or cancel on the edit screen leaves the
        // page as it is.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            initWebView();
        }
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

        CookieSpUtil.syncCookie(this,"");
        // The token is read from preferences on every call, so an empty string is sent when none
        // is stored.
        String url = "https://oa.example/mobile/notice/list.html" +
                "?_token=" + UserSharedPreferences.getString("csrf_token","");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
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
                if (url.contains("oa://openNotice")){
                    String[] arr = url.split("!");
                    /**
                     * 点击时 拼接成 oa://openNotice!url
                     * arr[0] : oa://openNotice
                     * arr[1] : url
                     */
                    if(arr.length==2 && arr[0].equals("oa://openNotice")){
                        String nextUrl = arr[1];
                        NoticeDetailActivity.showClass(NoticeActivity.this,nextUrl);
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

    }

}
