/*
 * Shows the contract overview web page and turns its custom link clicks into native screens.
 * Cookies are synced and a stored token is added to the page address before loading. Every link
 * tap goes to shouldOverrideUrlLoading, which parses openJustice links through getListUrl into a
 * title and list address and opens ContractDetailListActivity with them.
 */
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

import java.net.URLDecoder;

public class ContractActivity extends KnBaseActivity {

    private static final String TAG = "ContractActivity";
    /**
     * Set by getListUrl for the link being handled; reset before each parse so an earlier link's
     * values cannot carry over.
     */
    private String nextUrl = "";
    private String nextTitle = "";


    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_notice_list));
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with an empty title, so the search is not limited to one list.
                ContractSearchActivity.showClass(ContractActivity.this, "");
            }
        });

        initWebView();
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        // Cookies are synced before loadUrl so the first page request already carries them.
        CookieSpUtil.syncCookie(this, "");

        // The stored token is sent as a query parameter of the page request; when none is stored
        // an empty value is sent.
        String token = UserSharedPreferences.getString("csrf_token", "");
        String url = "https://oa.example/mobile/justice/justiceDept.html?_token=" + token;
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Always fetched from the network, so the overview reflects current data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);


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
                nextUrl = "";
                nextTitle = "";
                getListUrl(url);

                // Both values must be found; any other link is swallowed because true is returned
                // and the WebView never navigates itself.
                if (!"".equals(nextUrl) && !"".equals(nextTitle)) {
                    ContractDetailListActivity.showClass(ContractActivity.this, nextTitle, nextUrl);
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

        });
    }

    private void getListUrl(String url) {
        if (url.contains("oa://openJustice")) {
            String [] arr = url.split("!");
            if (arr[0].equals("oa://openJustice")) {
                try {
                    String tempStr = URLDecoder.decode(arr[1], "UTF-8");
                    String[] funcArgs = tempStr.split("[?]");
                    String[] deptArr = funcArgs[1].split("&");
                    String[] valueId = deptArr[1].split("=");
                    nextUrl = tempStr;
                    if (valueId.length == 1 || valueId[1].equals("")) {
                        nextTitle = "所有合同";
                    } else {
                        nextTitle = valueId[1];
                    }

                } catch (Throwable e) {

                }
            }
        }
    }
}
