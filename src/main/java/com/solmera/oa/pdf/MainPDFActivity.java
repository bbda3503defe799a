/*
 * Shows a PDF inside a WebView by loading the bundled pdf.js viewer page from the app assets and
 * passing it the document address. showClass starts the screen with url, nickName and filePath
 * extras, and onInitParams reads them back with empty-string defaults. onCreate then calls
 * showPDF, which needs url and nickName to be filled already. A WebViewClient keeps all navigation
 * in the same view and uses isLocalFileOutsideAssets to turn away file URLs that point outside the
 * asset folder.
 */
package com.solmera.oa.pdf;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.pdf.util.BASE64Encoder;

import java.io.UnsupportedEncodingException;

public class MainPDFActivity extends KnBaseParamActivity {
    private final static String TAG = "MainPDFActivity";
    private String fileName;
    private boolean isShowName;
    private String docPath = "http://files.example/enterPDF/sample_report.pdf";
    private String url;
    private String filePath;
    private String nickName;
    private WebView pdfShowWebView;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_pdf);
        setTitle("文件预览");
        showPDF();
    }

    public static void showClass(Activity paramsActivity, String url, String filePath, String nickName) {
        Intent intent = new Intent(paramsActivity, MainPDFActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("nickName", nickName);
        intent.putExtra("filePath", filePath);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle params) {
        // Missing extras become "" rather than null, which is what the empty checks in showPDF
        // test for.
        url = params.getString("url", "");
        nickName = params.getString("nickName", "");
        filePath = params.getString("filePath", "");
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showPDF() {
        try {
            if (!TextUtils.isEmpty(nickName)) {
                setTitle(nickName);
            }
            pdfShowWebView = (WebView) this.findViewById(R.id.view_web);
            pdfShowWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Both branches return true, so the WebView never navigates on its own:
                    // blocked file URLs are dropped, and every other link is reloaded in this same
                    // view.
                    if (isLocalFileOutsideAssets(url)) {
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    // A blocked file URL gets an empty text/plain response with no data, so the
                    // file is never read; every other request takes the default path.
                    if (isLocalFileOutsideAssets(url)) {
                        return new WebResourceResponse("text/plain", "UTF-8", null);
                    }
                    return super.shouldInterceptRequest(view, url);
                }
            });
            // webSettings设置
            WebSettings webSetting = pdfShowWebView.getSettings();
            webSetting.setSavePassword(false);
            // viewer.html is the pdf.js viewer and needs JavaScript. The two file-URL flags let
            // that page, itself loaded from a file URL, fetch the address it is given.
            webSetting.setJavaScriptEnabled(true);
            webSetting.setAllowFileAccessFromFileURLs(true);
            webSetting.setAllowUniversalAccessFromFileURLs(true);
            webSetting.setBuiltInZoomControls(true);
            pdfShowWebView.setWebChromeClient(new WebChromeClient());
            // the pdf.js viewer receives the document address Base64-encoded
            if (!"".equals(url)) {
                String filename = url;
                byte[] b = null;
                // Java always supports UTF-8, so this catch does not fire in practice; if b stayed
                // null, the raw address would be passed unchanged.
                try {
                    b = filename.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (b != null) {
                    filename = new BASE64Encoder().encode(b);
                }
                // The field itself is overwritten with the encoded form, so a second showPDF call
                // would encode the address again.
                url = filename;
            }
            pdfShowWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isLocalFileOutsideAssets(String target) {
        if (target == null) {
            return false;
        }
        Uri uri = Uri.parse(target);
        if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        return path == null || !path.startsWith("/android_asset/") || path.contains("..");
    }

}
