package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.OATagFactory;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

public class MoreDetailWebActivity extends KnBaseParamActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IS_EDIT = "isEdit";
    private WebView mWebView;
    private String title;
    private String url;
    private boolean isEdit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(title);
        // Only in edit mode does the title bar get a complete button, and it runs script in the
        // loaded page rather than native logic.
        if (isEdit) {
            setRightTitle(getStrings(R.string.message_complete));
            setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript:completeAllMan()");
                }
            });
        }
        initWebView();
    }

    public static void showClass(Activity paramsActivity, boolean isEdit, String url, String title) {
        Intent intent = new Intent(paramsActivity, MoreDetailWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_IS_EDIT, isEdit);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        title = bundle.getString(EXTRA_TITLE, "");
        url = bundle.getString(EXTRA_URL, "");
        isEdit = bundle.getBoolean(EXTRA_IS_EDIT, false);
    }


    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        // syncCookie is called before loadUrl, so it has run by the time the first request starts.
        CookieSpUtil.syncCookie(this, "");
        mWebView.loadUrl(url);
        WebSettings websettings = mWebView.getSettings();
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        websettings.setJavaScriptEnabled(true);
        websettings.setDomStorageEnabled(true);
        // 支持通过JS打开新窗口
        websettings.setSupportMultipleWindows(true);
        // 设置缓存模式
        websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 启动应用缓存
        websettings.setAppCacheEnabled(true);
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

                Log.e("====", "url:" + url);
                //handle oa://slectPeo!/invoiceForm.html?ID=11394&T_USER_ID=
                if (url.contains("oa://openLastPage")) {
                    MoreDetailWebActivity.this.finish();

                } else if (url.contains("oa://slectPeo")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("slectPeo")) {
                        String nextUrl = "https://oa.example" + arr[1];
                        SelectPeoActivity.showClass(MoreDetailWebActivity.this, nextUrl, false);

                    }
                    //handle oa://slectHMan!
                } else if (url.contains("oa://slectHMan")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("slectHMan")) {
                        // Here the part after "!" is passed through OATagFactory decode instead of
                        // being joined to the host, and the select screen is opened with true.
                        String nextUrl = OATagFactory.getInstance().decode(arr[1]);
                        SelectPeoActivity.showClass(MoreDetailWebActivity.this, nextUrl, true);

                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                return true;
            }
        });


        // 设置setWebChromeClient对象
        mWebView.setWebChromeClient(new WebChromeClient() {

        });
    }


}
