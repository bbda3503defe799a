/*
 * showClass puts title and url into the intent extras, onInitParams reads them back with "" as the
 * default, and onCreate loads the pdf.js viewer page from the app's assets with the encoded
 * address as its file parameter. The WebView runs JavaScript and lets pages loaded from file URLs
 * read other origins, so the asset page can fetch the document from the network. Every navigation
 * is caught by the WebViewClient so that links stay inside this WebView.
 */
package com.solmera.oa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.pdf.util.BASE64Encoder;

import java.nio.charset.Charset;

/**
 * Shows a PDF from the network in the bundled pdf.js viewer, titled with the file's name. The
 * viewer receives the document address Base64-encoded.
 */
public class PDFViewerActivity extends KnBaseParamActivity {

    private static final String VIEWER = "file:///android_asset/pdfjs/web/viewer.html?file=";

    private String title;
    private String url;
    private WebView mWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        // TextUtils.isEmpty covers both a null and an empty title, and either one falls back to a
        // fixed default title.
        setTitle(TextUtils.isEmpty(title) ? "文件预览" : title);
        mWebView = (WebView) findViewById(R.id.mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String target) {
                // links of the document open in the viewer's page, never a local file
                if (!"file".equalsIgnoreCase(Uri.parse(target).getScheme())) {
                    view.loadUrl(target);
                }
                // Returning true for every address means the WebView never navigates on its own;
                // network links are loaded here in the same view, and file links are ignored.
                return true;
            }
        });
        WebSettings settings = mWebView.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setBuiltInZoomControls(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        // The address is encoded from its UTF-8 bytes, so non-ASCII characters in the address
        // reach the viewer as Base64 text.
        String file = new BASE64Encoder().encode(url.getBytes(Charset.forName("UTF-8")));
        mWebView.loadUrl(VIEWER + file);
    }

    /**
     * Also called with an adapter's context; one that is no Activity starts a new task.
     */
    public static void showClass(Context context, String title, String url) {
        Intent intent = new Intent(context, PDFViewerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A non-Activity context has no task to add the activity to, and starting without
        // FLAG_ACTIVITY_NEW_TASK would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // The "" default applies only when the key is missing; an extra put as null comes back as
        // null.
        title = bundle.getString("title", "");
        url = bundle.getString("url", "");
    }
}
