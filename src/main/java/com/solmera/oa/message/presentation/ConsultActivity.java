/*
 * Hosts a web page for forwarding or consulting on a workflow item, choosing its title and search
 * state from the launch type. The page URL comes from the intent or, when that is empty, is built
 * from the workflow id, form action and stored csrf token. Native controls talk to the page by
 * loading javascript: URLs that call consultPage functions, with each argument passed through
 * escapeJs first. A page link containing openLastPage posts a ProcessEventBus event and closes the
 * screen.
 */
package com.solmera.oa.message.presentation;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.eventbus.ProcessEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 会签页面
 */

public class ConsultActivity extends KnBaseParamActivity {

    private View mLayoutBack;
    private TextView mTextRightTitles;
    WebView mWebView;
    private EditText mEditSearch;

    private String wf_id;
    private String form_action;
    private String url;

    /**
     * Launch type for forwarding; it makes the title button call forwardPeo and sets the search
     * state to "n".
     */
    public static final int TYPE_ZF = 2;
    /**
     * Launch type for consulting; it makes the title button call showConsultLayer and keeps the
     * search state "y".
     */
    public static final int TYPE_ZX = 1;

    /**
     * Stays -1 unless the type extra is read; getInt returns 0 for a missing key, and since
     * neither 0 nor -1 matches a launch type, the title button then does nothing.
     */
    private int type = -1;
    /**
     * Third argument of consultPage.searchPeo; it is "y" unless the launch type is forwarding.
     */
    private String mStateString = "y";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_ii);

        mTextRightTitles = (TextView) findViewById(R.id.mTextRightTitles);
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mLayoutBack = findViewById(R.id.mLayoutBack);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (type == TYPE_ZF) {
            mTextRightTitles.setText(getStrings(R.string.message_consult_zf));
            mStateString = "n";
        } else if (type == TYPE_ZX) {
            mTextRightTitles.setText(getStrings(R.string.message_consult_zx));
            mStateString = "y";
        }
        setResult(RESULT_CANCELED);
        initWebView();
        if (mEditSearch != null) {
            mEditSearch.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacting only to the key release keeps one Enter press from running the
                    // search twice, once for down and once for up.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodUtils.hideSoftInput(ConsultActivity.this);
                        // 转义后再拼入js字符串
                        String searchContent = escapeJs(mEditSearch.getText().toString().trim());
                        // Builds three quoted arguments; for a search of Li, workflow id 42 and
                        // forwarding, the call becomes consultPage.searchPeo('Li','42','n').
                        String js = "'" + searchContent + "'" + "," +
                                "'" + escapeJs(ConsultActivity.this.wf_id) + "'" + "," +
                                "'" + escapeJs(ConsultActivity.this.mStateString) + "'";
                        mWebView.loadUrl("javascript:consultPage.searchPeo(" + js + ")");
                    }
                    // Returning false leaves the key event unconsumed, so the EditText still
                    // handles it normally.
                    return false;
                }
            });
        }
    }

    /**
     * 启动一个activity
     *
     * @param paramsActivity 启动源activity
     * @param wf_id          工作流id
     * @param form_action    工作流form_action
     */
    public static void showClass(Activity paramsActivity, String wf_id, String form_action, String url, int type) {
        Intent intent = new Intent(paramsActivity, ConsultActivity.class);
        intent.putExtra("wf_id", wf_id);
        intent.putExtra("form_action", form_action);
        intent.putExtra("type", type);
        intent.putExtra("url", url);
        paramsActivity.startActivity(intent);
    }

    /**
     * Makes a value usable inside a single-quoted JavaScript string: backslashes are doubled first
     * so the escapes added afterwards are not doubled again, and O'Neil becomes O\'Neil. A null
     * value turns into the text null through String.valueOf. Percent signs become \x25 so they are
     * not read as percent-encoding in the javascript: URL.
     */
    private static String escapeJs(String value) {
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("%", "\\x25");
    }

    @Override
    protected void onInitParams(Bundle bundle) {

        wf_id = bundle.getString("wf_id", "");
        form_action = bundle.getString("form_action", "");
        type = bundle.getInt("type");
        url = bundle.getString("url", "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        CookieSpUtil.syncCookie(this, "");
        mWebView = (WebView) findViewById(R.id.mWebView);
        // An empty url extra, which is also the default when it is missing, selects the built
        // consult page carrying the stored csrf token.
        if ("".equals(url)) {
            String token = UserSharedPreferences.getString("csrf_token", "");
            String msgWbUrl = "https://oa.corp.example/mobile/consult.html?" +
                    "wfid=" + wf_id + "&formAction=" + form_action + "&token=" + token;
            mWebView.loadUrl(msgWbUrl);
        } else {
            mWebView.loadUrl(url);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // js支持
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        // Cached resources are served even when expired, and the network is used only when nothing
        // is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAppCacheEnabled(true);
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
                // Returning true below means the WebView never follows a link itself; only an
                // openLastPage link has an effect, posting the event and closing this screen.
                if (url.contains("openLastPage")) {
                    EventBus.getDefault().post(new ProcessEventBus(12));
                    finish();
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());
        mTextRightTitles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == TYPE_ZF) {//转发
                    mWebView.loadUrl("javascript:consultPage.forwardPeo('" + escapeJs(wf_id) + "')");
                } else if (type == TYPE_ZX) {//咨询
                    mWebView.loadUrl("javascript:consultPage.showConsultLayer('" + escapeJs(wf_id) + "')");
                }
            }
        });
    }
}
