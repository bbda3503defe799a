/*
 * Shows a submitted feedback item in a web view, with url and title taken from the extras that
 * showClass sets. Unlike the other feedback screens, it installs no web view client and no header
 * buttons of its own.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;

/**
 * @description //      提交反馈详情界面
 */
public class SuggestSubmitDetailActivity extends KnBaseWebParamActivity {
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        // title is read here, so onInitParams must already have filled it by this point in
        // onCreate.
        setWebTitle(title);
    }

    public static void showClass(Activity paramsActivity, String url, String title) {
        Intent intent = new Intent(paramsActivity, SuggestSubmitDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title", "");
    }

    @Override
    public String getUrl() {
        return url;
    }

}
