/*
 * Shows a title and an HTML body passed as extras. onInitParams, called during super.onCreate,
 * fills both fields before the layout is set and the page is loaded, so each defaults to empty
 * text when its extra is absent.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;

/**
 * 规章制度详情: a rule without attachment, its title in the toolbar and its text (POST_INFO, HTML)
 * in the page.
 */
public class RuleDeTailActivity extends KnBaseParamActivity {

    private String title = "";
    private String text = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_detail);
        // title is already filled here because super.onCreate has run onInitParams.
        setTitle(title);
        WebView mWebView = (WebView) findViewById(R.id.mWebView);
        WebSettings settings = mWebView.getSettings();
        // A wide viewport with overview mode scales the page to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // The HTML is loaded as data with a null base url, so relative links and images in it have
        // nothing to resolve against.
        mWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    public static void showClass(Activity paramsActivity, String title, String text) {
        Intent intent = new Intent(paramsActivity, RuleDeTailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        title = bundle.getString("title", "");
        text = bundle.getString("text", "");
    }
}
