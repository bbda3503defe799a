package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;

/**
 * @description //                            指派人选择的界面
 */
public class SuggestAssignedPeoActivity extends KnBaseWebParamActivity {
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Set first so the caller of startActivityForResult gets RESULT_CANCELED if the screen
        // closes without another setResult call.
        setResult(Activity.RESULT_CANCELED);
        // title is read here, so onInitParams must already have filled it by this point in
        // onCreate.
        setWebTitle(title);
        setWebSearchModel(true);
        setWebRightTitle(getStrings(R.string.suggest_assigned));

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
                if (url.contains("oa://openLastPage")) {
                    finish();
                }
                // Returning true for every URL stops the web view from navigating by itself, so
                // links other than openLastPage are dropped.
                return true;
            }
        });

        // The click handler reads getWebEditSearch again, so it is only installed when both header
        // views exist.
        if (getWebTextSearch() != null && getWebEditSearch() != null) {
            getWebTextSearch().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchContent = getWebEditSearch().getText().toString().trim();
                    // escape for a single-quoted JavaScript string literal
                    String js = "'" + searchContent.replace("\\", "\\\\").replace("'", "\\'") + "'";
                    mWebView.loadUrl("javascript:searchPeo(" + js + ")");
                }

            });
        }
        setOnWebRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:completePeo()");
                }
            }
        });
    }

    /**
     * The extras use the same keys, url and title, that onInitParams reads back, and the result
     * comes back under requestCode.
     */
    public static void showClass(Activity paramsActivity, String url, String title, int requestCode) {
        Intent intent = new Intent(paramsActivity, SuggestAssignedPeoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        paramsActivity.startActivityForResult(intent, requestCode);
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
