package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebActivity;
import com.solmera.oa.eventbus.SuggestEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 员工建议-新增
 */
public class SuggestAddActivity extends KnBaseWebActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        setWebTitle(getStrings(R.string.title_anonymous_fb));
        // Set as the default so that leaving by back or any other path reports cancelled; only the
        // success marker switches it to RESULT_OK.
        setResult(RESULT_CANCELED);
        setWebViewClient(new WebViewClient() {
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
                if (url.contains("oa://openLastPage")) {// 提交成功,关闭页面
                    EventBus.getDefault().post(new SuggestEventBus(21));
                    setResult(RESULT_OK);
                    finish();
                }
                // Returns true for every address, so the WebView follows no navigation itself.
                return true;
            }
        });
        setWebRightTitle("提交");
        setOnWebRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebJavaScript("javascript:addModule.submitData()");
            }
        });
    }

    @Override
    public String getUrl() {
        // The token defaults to an empty string when none is stored.
        return "https://oa.corp.example/mobile/feedback/apply/add.html?_token="
                + UserSharedPreferences.getString("csrf_token", "");
    }
}
