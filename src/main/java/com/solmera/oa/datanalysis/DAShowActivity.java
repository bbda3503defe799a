package com.solmera.oa.datanalysis;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.common.util.ActivityStack;
import com.solmera.common.util.StatusBarUtil;
import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.AttachmentWebActionActivity;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.presentation.FingerActivity;
import com.solmera.oa.user.presentation.LoginActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * data analysis web page
 */
public class DAShowActivity extends KnBaseParamActivity {
    /**
     * Loading and error overlays. Each initWebView call looks them up again, and the client
     * callbacks show one of them or the WebView.
     */
    private View mLayoutLoading;
    private View mLayoutLoadError;
    private String nextUrl;
    private String statusColor;
    private String statusIconColor;
    /**
     * A main-frame load error clears this flag, and onPageFinished reads it to choose the error
     * view. Only a retry tap sets it back to true.
     */
    private boolean isSuccess = true;
    /**
     * Push payload from the "params" extra. processPush acts on it only when it is a PushDataBean.
     */
    private Parcelable pushParams;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income);
        initWebView();
        processPush();
    }

    /**
     * The extra keys written here must match those read back in onInitParams. An empty statusColor
     * leaves the status bar untouched in initWebView.
     */
    public static void showClass(Activity activity, String nextUrl, String statusColor, String statusIconColor) {
        Intent intent = new Intent(activity, DAShowActivity.class);
        intent.putExtra("nextUrl", nextUrl);
        intent.putExtra("statusColor", statusColor);
        intent.putExtra("statusIconColor", statusIconColor);
        activity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        nextUrl = bundle.getString("nextUrl", "");
        statusColor = bundle.getString("statusColor", "");
        statusIconColor = bundle.getString("statusIconColor", "");
        // Only the launch bundle's payload is read here; payloads delivered later arrive through
        // onNewIntent.
        pushParams = bundle.getParcelable("params");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces any earlier payload, so a second push reloads the page with its own address and
        // colours.
        pushParams = intent.getParcelableExtra("params");
        processPush();
    }

    private void processPush() {
        if (pushParams != null && pushParams instanceof PushDataBean) {
            String oaString = ((PushDataBean) pushParams).getUrl();
            if (oaString.contains("oa://newWebView")) {
                String[] arr = oaString.split("!");
                if (arr.length == 4 && arr[0].equals("oa://newWebView")) {
                    statusColor = arr[1];
                    statusIconColor = arr[2];
                    nextUrl = decode(arr[3]);
                    // Appends the stored session as client_id unless the decoded address already
                    // contains one.
                    if (!nextUrl.contains("client_id")) {
                        nextUrl += "&client_id=" + CookieSpUtil.getOaSession(this);
                    }
                    // Reloading through initWebView also reapplies the new status-bar colours.
                    initWebView();
                }
            }
        }
    }

    /**
     * Returns the UTF-8 URL-decoded text, or an empty string when decoding throws
     * UnsupportedEncodingException.
     */
    private String decode(String arr) {
        String s = "";
        try {
            s = URLDecoder.decode(arr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return s;
    }

    /**
     * Runs on create, on each accepted push and on each retry tap. Every run reloads nextUrl and
     * installs fresh clients, so the callbacks from the most recent call are the ones in effect.
     */
    private void initWebView() {
        if (!"".equals(statusColor)) {
            // A black icon colour asks for light status-bar mode. A nonzero result from
            // StatusBarLightMode shows the mViewStatus strip, and zero hides it.
            if (statusIconColor.equals("#000000")) {
                View mViewStatus = findViewById(R.id.mViewStatus);
                int result = StatusBarUtil.StatusBarLightMode(this);
                if (result != 0) {
                    mViewStatus.setVisibility(View.VISIBLE);
                } else {
                    mViewStatus.setVisibility(View.GONE);
                }
            }
            StatusBarUtil.setStatusBarColor(this, statusColor);
        }
        final WebView mWebView = (WebView) findViewById(R.id.mWebContent);
        mLayoutLoading = findViewById(R.id.mLayoutLoading);
        mLayoutLoadError = findViewById(R.id.mLayoutLoadError);
        mWebView.loadUrl(nextUrl);
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Both the HTTP cache and the application cache are off, so every load fetches the page
        // again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mLayoutLoading.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isSuccess stays false after a main-frame error until a retry, so a failed load
                // ends on the error view rather than a blank page.
                if (isSuccess) {
                    mWebView.setVisibility(View.VISIBLE);
                    mLayoutLoadError.setVisibility(View.GONE);
                } else {
                    mLayoutLoadError.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                    // Tapping here closes the screen, while the listener set in onReceivedError
                    // reloads instead. Whichever listener was set last is the one a tap triggers.
                    mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                mLayoutLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("oa://")) {
                    mWebView.loadUrl(url);
                }
                if (url.contains("oa://navigationApplicationMenu")) {
                    finish();
                } else if (url.contains("oa://download")) {//附件
                    String[] arr = url.split("[?]");
                    if (arr.length > 1 && arr[0].equals("oa://download")) {
                        try {
                            String nextUrl = URLDecoder.decode(arr[1], "UTF-8");
                            String fileName = nextUrl.substring(nextUrl.lastIndexOf("/") + 1);
                            AttachmentWebActionActivity.showClass(DAShowActivity.this, nextUrl, fileName, false);
                        } catch (Throwable e) {
                            showToast(getStrings(R.string.webview_adjunct_error));
                        }
                    }
                } else if (url.contains("oa://openLoginWindow")) {//session过期
                    // The session has expired. Push state is flagged and the push alias unbound,
                    // then the user is sent to fingerprint or password login, and the screen
                    // finishes and exits the activity stack.
                    AppSetSharedPreferences.setPush(DAShowActivity.this, true);
                    PushUtils.unBindAlias(DAShowActivity.this);
                    PushUtils.exitPush(DAShowActivity.this);
                    PushUtils.unBindAlias(DAShowActivity.this);
                    if (AppSetSharedPreferences.getFingerprint(DAShowActivity.this)) {
                        FingerActivity.showClass(DAShowActivity.this,-2,null);
                        finish();
                        ActivityStack.getInstanse().exit();
                    } else {
                        LoginActivity.showClass(DAShowActivity.this,-2,null);
                        finish();
                        ActivityStack.getInstanse().exit();
                    }
                }
                // Returning true for every address keeps the WebView from navigating on its own.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors for sub-resources are ignored; only a failure of the page itself switches
                // to the error view.
                if (!request.isForMainFrame()) {
                    return;
                }
                isSuccess = false;
                mLayoutLoadError.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the failure flag before reloading, so the next onPageFinished
                        // shows the content.
                        isSuccess = true;
                        initWebView();
                    }
                });
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

        });
    }
}
