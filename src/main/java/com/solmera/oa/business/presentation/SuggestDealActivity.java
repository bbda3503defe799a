package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.UrlEncode;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;
import com.solmera.oa.eventbus.SuggestEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description //                        已分配和处理的反馈列表
 */
public class SuggestDealActivity extends KnBaseWebParamActivity {
    private String url = "";
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        EventBus.getDefault().register(this);//EventBus注册
        setWebTitle(title);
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
                if (url.contains("oa://indexDetail")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://indexDetail")) {
                        String nextUrl = "https://oa.example/" + arr[1];
                        SuggestDealDetailActivity.showClass(SuggestDealActivity.this, nextUrl, getStrings(R.string.title_title_anonymous_fb_detail), true, true, 0);
                    }
                } else if (url.contains("oa://adminEdit")) {
                    // title is sent as the depname parameter and is URL-encoded so that spaces or
                    // & in it cannot break the query string.
                    String nextUrl = "https://oa.example/mobile/feedback/admin/edit.html?type=1&_token="
                            + UserSharedPreferences.getString("csrf_token", "")
                            + "&depname=" + UrlEncode.encode(title);
                    SuggestEditActivity.showClass(SuggestDealActivity.this, nextUrl, title);
                }

                return true;
            }
        });

    }

    public static void showClass(Activity paramsActivity, String url, String title) {
        Intent intent = new Intent(paramsActivity, SuggestDealActivity.class);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);  //反注册EventBus
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuggestEventBus event) {
        if (event.opt == 20) {//更新管理员界面数据
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }
}
