package com.solmera.oa.business.presentation;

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
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

import java.net.URLDecoder;

public class ContractDetailActivity extends KnBaseParamActivity {

    private static final String TAG = "ContractDetailActivity";

    WebView mWebView;

    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_contract_detail));

        initWebView();
    }

    public static void showClass(Activity paramsActivity, String url) {
        Intent intent = new Intent(paramsActivity, ContractDetailActivity.class);
        intent.putExtra("url", url);
        paramsActivity.startActivity(intent);
    }




    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra gives an empty string, which is what loadUrl receives.
        url = bundle.getString("url", "");
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        CookieSpUtil.syncCookie(this, "");

        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Cached content is used when present, unlike the overview page, which never caches.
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
                if(url.contains("oa://download")){
                    // Split at each "?", so only the text between the first and second question
                    // mark is used as the file address.
                    String [] arr = url.split("[?]");
                    if (arr.length > 1 ) {
                        if (arr[0].equals("oa://download")) {
                            try {
                                String nextUrl = URLDecoder.decode(arr[1], "UTF-8");
                                // Takes what follows the last "=", e.g. "...?name=a.pdf" gives
                                // "a.pdf"; with no "=" the index is -1, plus one is 0, so the
                                // whole address becomes the name.
                                String fileName = nextUrl.substring(nextUrl.lastIndexOf("=")+1);
                                AttachmentWebActionActivity.showClass(ContractDetailActivity.this, nextUrl, fileName, "");
                            } catch (Throwable e) {
                                // A decoding failure or an error opening the attachment shows a
                                // toast instead of crashing.
                                showToast(getStrings(R.string.webview_adjunct_error));
                            }
                        }
                    }
                }

                // Returning true for every link keeps the WebView on this page; links other than
                // downloads do nothing.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

        });
    }
}
