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
import com.solmera.oa.message.presentation.MessageWebViewActivity;

import java.net.URLDecoder;

public class PMDetailActivity extends KnBaseParamActivity {

    private final static String TAG = "PMDetailActivity";
    private String url;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // title must already be filled by onInitParams; a missing extra gives an empty title.
        setTitle(title);
        initWebView();

    }

    public static void showClass(Activity paramsActivity, String url, String title) {
        Intent intent = new Intent(paramsActivity,PMDetailActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title","");
    }

    private void initWebView() {
        final WebView mWebView = (WebView) findViewById(R.id.activity_member_card_web_view);

        CookieSpUtil.syncCookie(this,"");
        mWebView.loadUrl(url);

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);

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
                if (url.contains("oa://download")){
                    String[] arr = url.split("[?]");
                    if(arr.length > 1 && arr[0].equals("oa://download")){
                        try {
                            String nextUrl = URLDecoder.decode(arr[1], "UTF-8");
                            // Takes the text after the last '='. The decoded "a=b" gives "b"; with
                            // no '=', lastIndexOf returns -1, so the whole string is used.
                            String fileName = nextUrl.substring(nextUrl.lastIndexOf("=") + 1);
                            AttachmentWebActionActivity.showClass(PMDetailActivity.this,nextUrl, fileName,"");
                        }catch (Throwable e){
                            // A decoding or launch failure shows a toast instead of escaping the
                            // callback.
                            showToast(getStrings(R.string.webview_adjunct_error));
                        }
                    }
                }else if (url.contains("oa://openXMnodeDetail")){
                    try {
                        // The whole link is decoded before splitting, so an encoded '!' in the
                        // title or URL also acts as a separator and changes the part count.
                        String urlDecode = URLDecoder.decode(url, "UTF-8");
                        String[] arr = urlDecode.split("!");
                        if(arr.length == 3 && arr[0].contains("oa://openXMnodeDetail")) {
                            String title = arr[1];
                            String proUrl = arr[2];
                            PMDetailListActivity.showClass(PMDetailActivity.this,proUrl,title,4004);
                        }
                    }catch (Throwable e){

                    }

                }else if (url.contains("oa://openRelated")){
                    try {
                        String urlDecode = URLDecoder.decode(url, "UTF-8");
                        String[] arr = urlDecode.split("!");
                        if(arr.length == 3 && arr[0].contains("oa://openRelated")) {
                            // The parts are ordered marker, workflow id, then page URL.
                            String nextUrl = arr[2];
                            String title = getStrings(R.string.pm_process_detail);
                            String wf_id = arr[1];
                            String formAction = "";
                            String[] arr1=nextUrl.split("[?]");
                            // A page URL without '?' makes arr1[1] throw; the catch below swallows
                            // it and nothing opens.
                            String[]  paramArr=arr1[1].split("&");
                            for (int i=0;i<paramArr.length;i++){
                                // The first parameter that contains formAction and splits into
                                // exactly two pieces wins. "formAction=approve" gives "approve",
                                // while "formAction=" splits into one piece and is skipped.
                                if (paramArr[i].contains("formAction")){
                                    String[] tempArr=paramArr[i].split("=");
                                    if (tempArr.length==2){
                                        formAction = tempArr[1];
                                        break;
                                    }
                                }
                            }
                            // Without a formAction value the related page is not opened, but the
                            // link is still consumed.
                            if (!"".equals(formAction)) {
                                MessageWebViewActivity.showClass(PMDetailActivity.this, nextUrl, title, wf_id, formAction);
                            }
                            return true;
                        }
                    }catch (Throwable e){

                    }

                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());

    }
}
