package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.model.bean.PushDataBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;
import com.solmera.oa.eventbus.SuggestEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description //      处理反馈详情界面
 */
public class SuggestDealDetailActivity extends KnBaseWebParamActivity {
    private String url = "";
    private String title = "";
    private boolean isVp = false;
    private boolean isDeal = false;
    private int type = 0;//是为处理页面给当前页面的位置标识
    /**
     * Filled from the params extra at start or in onNewIntent; processPush acts on it only when it
     * is a PushDataBean.
     */
    private Parcelable pushParams;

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
                // Runs after every finished load, including reloads, so opt 23 with this screen's
                // type can be posted more than once.
                if (isVp && isDeal) {
                    EventBus.getDefault().post(new SuggestEventBus(23, type));
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("oa://openLastPage")) {
                    if (isVp)
                        EventBus.getDefault().post(new SuggestEventBus(20, type));
                    else {
                        EventBus.getDefault().post(new SuggestEventBus(21));
                    }
                    finish();
                }
                return true;
            }
        });
        // When isVp is set, isDeal has no effect on the right button; isDeal only matters in the
        // branch below.
        if (isVp) {
            setWebRightTitle(getStrings(R.string.suggest_assigned));
            setOnWebRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "https://oa.example/mobile/feedback/admin/choiceManyPeo.html?_token="
                        + UserSharedPreferences.getString("csrf_token", "");
                    SuggestAssignedActivity.showClass(SuggestDealDetailActivity.this, url, getStrings(R.string.suggest_assigned),
                        type);
                }
            });
        } else if (!isDeal) {
            setWebRightTitle(getStrings(R.string.suggest_submit));
            setOnWebRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:vipDetail.submit()");
                    }
                }
            });
        }

        // Runs last, after the client and buttons are set up; for a start without a push bean it
        // does nothing.
        processPush();
    }

    /**
     * type is passed through to the SuggestEventBus events this screen posts and to
     * SuggestAssignedActivity.
     */
    public static void showClass(Activity paramsActivity, String url, String title, boolean isVp, boolean isDeal, int type) {
        Intent intent = new Intent(paramsActivity, SuggestDealDetailActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("isVp", isVp);
        intent.putExtra("isDeal", isDeal);
        intent.putExtra("type", type);
        paramsActivity.startActivity(intent);
    }

    /**
     * Push entry point: no url, isDeal or type extra is set, so url starts as "" and isDeal as
     * false until processPush builds the url from the bean.
     */
    public static void showClass(Activity paramsActivity, String title, boolean isVp, Parcelable parcelable) {
        Intent intent = new Intent(paramsActivity, SuggestDealDetailActivity.class);
        intent.putExtra("params", parcelable);
        intent.putExtra("title", title);
        intent.putExtra("isVp", isVp);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title", "");
        isVp = bundle.getBoolean("isVp", false);
        isDeal = bundle.getBoolean("isDeal", false);
        type = bundle.getInt("type");
        pushParams = bundle.getParcelable("params");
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
        // This class also posts opt 20 itself on openLastPage in isVp mode, so every open detail
        // screen that receives it closes, not just the one that posted it.
        if (event.opt == 20) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces pushParams; if the params extra is missing it becomes null and
        // processPush does nothing.
        pushParams = intent.getParcelableExtra("params");
        processPush();
    }

    private void processPush() {
        if (pushParams != null && pushParams instanceof PushDataBean) {
            PushDataBean pushParams = (PushDataBean) this.pushParams;
            // The CSRF token from user preferences is joined to the bean's URL as an _token
            // parameter with "&", and init() is then called with the new url.
            this.url = pushParams.getUrl() + "&_token=" + UserSharedPreferences.getString("csrf_token", "");
            init();
        }
    }
}
