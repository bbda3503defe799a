package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;

/**
 * @description //      编辑反馈界面
 */
public class SuggestEditActivity extends KnBaseWebParamActivity {
    private String url = "";
    private String title = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // title is read here, so onInitParams must already have filled it by this point in
        // onCreate.
        setWebTitle(title);
        setWebViewClient(new WebViewClient() {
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
                if(url.contains("oa://openLastPage")){
                    finish();
                }
                return true;
            }
        });

    }

    /**
     * The extras use the same keys, url and title, that onInitParams reads, so the two must stay
     * in step.
     */
    public static void showClass(Activity paramsActivity, String url, String title) {
        Intent intent = new Intent(paramsActivity, SuggestEditActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title", "");
    }

    @Override
    public String getUrl() {
        return url;
    }
}
