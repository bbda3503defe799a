/*
 * Hosts a people-picking web page loaded from the URL given to showClass, and drives it through
 * JavaScript calls. isHr picks the right button: either it just closes the screen, or it calls the
 * page's completePeo. Enter in the search box sends the trimmed, escaped text to searchPeo with a
 * 'y' flag, or to changeOnePeo. All navigation inside the page is intercepted, and a URL
 * containing openLastPage closes the screen.
 */
package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

public class SelectPeoActivity extends KnBaseParamActivity {

    private WebView mWebView;

    private String url;
    private boolean isHr =false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);

        // This branch reads isHr as it stands at this point in onCreate; its initial value is
        // false.
        if(isHr){
            setRightTitle(getStrings(R.string.cancel));
            setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }else {
            setRightTitle(getStrings(R.string.message_complete));
            setOnRightClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mWebView.loadUrl("javascript:completePeo()");
                }
            });
        }

        setSearchModel(true);

        initWebView();

        if(getEditSearch()!=null){
            getEditSearch().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP sends one query per Enter press. Returning false
                    // still lets the key reach the default handling.
                    if( keyCode == KeyEvent.KEYCODE_ENTER&&event.getAction()==KeyEvent.ACTION_UP){
                        InputMethodUtils.hideSoftInput(SelectPeoActivity.this);
                        // escaped so the text stays inside the quoted JavaScript string
                        String searchContent = getEditSearch().getText().toString().trim()
                                .replace("\\", "\\\\").replace("'", "\\'");

                        // For the typed text ab'c this builds searchPeo('ab\'c','y') in HR mode,
                        // and changeOnePeo('ab\'c') otherwise.
                        if(isHr){
                            String data = "'"+searchContent+"','y'";
                            mWebView.loadUrl("javascript:selSinglePeo.searchPeo("+data+")");
                        }else {
                            String data = "'"+searchContent+"'";
                            mWebView.loadUrl("javascript:changeOnePeo("+data+")");
                        }
                    }
                    return false;
                }
            });
        }

    }

    /**
     * The url and isHr extras set here are the keys that onInitParams reads back.
     */
    public static void showClass(Activity paramsActivity, String url,boolean isHr) {
        Intent intent = new Intent(paramsActivity, SelectPeoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("isHr",isHr);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing url gives an empty string, and a missing flag gives false.
        url = bundle.getString("url", "");
        isHr =  bundle.getBoolean("isHr",false);
    }


    private void initWebView() {

        CookieSpUtil.syncCookie(this, "");

        mWebView = (WebView) findViewById(R.id.ProcessWebView);

        mWebView.loadUrl(this.url);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // With no-cache mode and the app cache off, each load fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setAppCacheEnabled(false);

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

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String str) {
                if(str.contains("openLastPage")){
                    finish();
                }

                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {


        });
    }

}
