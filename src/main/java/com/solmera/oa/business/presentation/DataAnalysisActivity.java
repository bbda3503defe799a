package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

import java.net.URLDecoder;

public class DataAnalysisActivity extends KnBaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        initWebView();
    }

    private void initWebView(){
        final WebView mWebView = (WebView) findViewById(R.id.mWebView);
        final String clientId = CookieSpUtil.getOaSession(this);
        // An empty session id stops setup before any page is loaded or settings are applied.
        if ("".equals(clientId)){
            showToast("页面错误,请稍候尝试");
            return ;
        }
        String url = "https://datareport.example/v1/mobile?client_id=" + clientId;
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Non-oa links reload in this same WebView; returning true below means the WebView
                // never follows a link itself.
                if (!url.startsWith("oa://")){
                    mWebView.loadUrl(url);
                }
                // Matching uses contains, so an ordinary URL holding this marker also closes the
                // screen after being loaded above.
                if (url.contains("oa://navigationApplicationMenu")) {
                    finish();
                } else if (url.contains("oa://download")){//下载文件
                    String[] split = url.split("[?]");
                    if (split.length>1 && split[0].equals("oa://download")){
                        try {
                            String http = URLDecoder.decode(split[1], "UTF-8");
                            // Takes the text after the last slash, giving "a.pdf"; with no slash,
                            // lastIndexOf is -1 and the whole string is used.
                            String name = http.substring(http.lastIndexOf("/")+1);
                            AttachmentWebActionActivity.showClass(DataAnalysisActivity.this,http,name,"");
                        } catch (Throwable e) {
                            showToast(getStrings(R.string.webview_adjunct_error));
                        }
                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){});
    }
}
