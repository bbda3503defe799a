package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebActivity;

/**
 * 活动页面: the H5 page of the current event. It loads the url stored under
 * activity_permission_url (saved by the splash advert), so the splash image and the main screen's
 * activity icon open the same page.
 */
public class H5ActivityActivity extends KnBaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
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
                } else if (url.startsWith("http")) {
                    // Links of the event page stay inside this view.
                    view.loadUrl(url);
                }
                // The result is true for every url, so the WebView never navigates on its own; the
                // http branch loads explicitly.
                return true;
            }
        });
        // mWebView is an inherited field, and the title listener is attached only when it is set.
        if (mWebView != null) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    // The toolbar shows the page's own title.
                    if (!TextUtils.isEmpty(title)) {
                        setWebTitle(title);
                    }
                }
            });
        }
    }

    @Override
    public String getUrl() {
        // An empty string when nothing is stored.
        return UserSharedPreferences.getString(UserSharedPreferences.ACTIVITY_PERMISSION_URL, "");
    }
}
