package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

public class PMDetailListActivity extends KnBaseParamActivity{

    private final static String TAG = "PMDetailList";
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(title);
        // Set up front, so no later step has to report success.
        setResult(RESULT_OK);
        initWebView();

    }

    public static void showClass(Activity paramsActivity, String url, String title, int requestCode) {
        Intent intent = new Intent(paramsActivity,PMDetailListActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        paramsActivity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title","");
    }

    private void initWebView() {
        WebView mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

        CookieSpUtil.syncCookie(this,"");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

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
                // Every intercepted URL is logged at error level, including any query it carries.
                Log.e(TAG, "url:" + url);
                if (url.contains("oa://filterDept")){
                    String[] arr = url.split("!");
                    if(arr.length == 2 && arr[0].contains("oa://filterDept")){
                        String nextUrl = "https://oa.example/"+arr[1];
                        PMDetailActivity.showClass(PMDetailListActivity.this,nextUrl,getStrings(R.string.title_pm_detail));
                    }
                }
                // Returning true for every URL keeps the WebView on its current page.
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

    }
}
