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

public class PMFilterActivity extends KnBaseParamActivity {

    private final static String TAG = "PMFilterDept";
    private String url;
    private String title;
    /**
     * Read from the Intent extra; a missing extra gives 0, and confirm then does nothing.
     */
    private int type;   // 1  调度员  2 部门

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(title);
        setRightTitle(getStrings(R.string.confirm));
        // Remains the result on every exit, including the close through openLastPage.
        setResult(RESULT_CANCELED);
        initWebView();

    }

    /**
     * @param type  1 --> manager  2---》 dept
     */
    public static void showClass(Activity paramsActivity, String url, String title, int type,int requestCode) {
        Intent intent = new Intent(paramsActivity,PMFilterActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        paramsActivity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title","");
        type = bundle.getInt("type",0);
    }

    private void initWebView() {
        // Declared final so the confirm listener below can capture it.
        final WebView mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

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
                if (url.contains("oa://openLastPage")){
                    PMFilterActivity.this.finish();
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

        // Registered after loadUrl, so confirm calls into whatever page is loaded when it is
        // tapped. Nothing in Java checks that the function exists in that page.
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1){
                    // A javascript: URL passed to loadUrl runs the script in the current page
                    // instead of navigating.
                    mWebView.loadUrl("javascript:completeManager()");
                }else if (type ==2){
                    mWebView.loadUrl("javascript:completeDept()");
                }
            }
        });

    }
}
