package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;

import java.net.URLDecoder;

public class PMHomeActivity extends KnBaseActivity {

    private final static String TAG = "PMHomeActivity";
    private WebView mWebView;
    private final static int REQUEST_MANAGER = 1001;
    private final static int REQUEST_DEPT = 2001;

    /**
     * Filter types passed to PMFilterActivity.showClass, together with the matching request code,
     * to mark a department or a manager filter.
     */
    public final static int TYPE_MANAGER = 1;
    public final static int TYPE_DEPT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setTitle(getStrings(R.string.title_pm_home));
        setRightImage(getResources().getDrawable(R.drawable.ic_nav_filter));
        initWebView();
        // The popup view is inflated here, before the right button can be clicked, because
        // showPopView installs mPopView as the popup content.
        initPopView();
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView();
            }
        });
    }

    private void initWebView() {
        mWebView = (WebView) findViewById(R.id.mWebView);
        // Called before loadUrl so that whatever cookies CookieSpUtil sets are in place for the
        // first request.
        CookieSpUtil.syncCookie(this, "");
        // The token comes from user preferences and defaults to an empty string, in which case the
        // query parameter is sent empty.
        String url = "https://oa.corp.example/mobile/itemShow/itemShow.html?_token=" + UserSharedPreferences.getString("csrf_token", "");
        mWebView.loadUrl(url);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        // Caching is off, so every load, including the reload from onActivityResult, fetches fresh
        // content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webSettings.setAppCacheEnabled(false);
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
                if (url.contains("oa://filterDept")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://filterDept")) {
                        String nextUrl = "https://oa.corp.example/" + arr[1];
                        PMFilterActivity.showClass(PMHomeActivity.this, nextUrl, getStrings(R.string.title_pm_filter_dept), TYPE_DEPT, REQUEST_DEPT);
                    }
                } else if (url.contains("oa://filterManager")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://filterManager")) {
                        String nextUrl = "https://oa.corp.example/" + arr[1];
                        PMFilterActivity.showClass(PMHomeActivity.this, nextUrl, getStrings(R.string.title_pm_filter_manager), TYPE_MANAGER, REQUEST_MANAGER);
                    }
                } else if (url.contains("oa://enterDetail")) {
                    try {
                        String[] arr = URLDecoder.decode(url, "UTF-8").split("!");
                        if (arr.length == 3 && arr[0].contains("oa://enterDetail")) {
                            String nextUrl = "https://oa.corp.example/" + arr[2];
                            PMDetailListActivity.showClass(PMHomeActivity.this, nextUrl, arr[1], 4004);
                        }
                    } catch (Throwable e) {

                    }
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Created lazily by showPopView on first use and then reused; the item listeners dismiss it,
     * and they can only be clicked once it has been shown.
     */
    PopupWindow popupWindow = null;
    View mPopView;
    View mLayoutPopMonth, mLayoutPopQuarter, mLayoutPopYear, mLayoutPopAll;

    private void initPopView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.pop_menu_pm_timepicker, null);
        mLayoutPopMonth = mPopView.findViewById(R.id.mLayoutPopMonth);
        mLayoutPopQuarter = mPopView.findViewById(R.id.mLayoutPopQuarter);
        mLayoutPopYear = mPopView.findViewById(R.id.mLayoutPopYear);
        mLayoutPopAll = mPopView.findViewById(R.id.mLayoutPopAll);

        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        mLayoutPopMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item passes a period key to the page's showPageList; the second argument is
                // true for all four items.
                mWebView.loadUrl("javascript:showPageList('month',true)");
                popupWindow.dismiss();
            }
        });
        mLayoutPopQuarter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:showPageList('months',true)");
                popupWindow.dismiss();
            }
        });
        mLayoutPopYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:showPageList('year',true)");
                popupWindow.dismiss();
            }
        });
        mLayoutPopAll.setOnClickListener(new View.OnClickListener() {// 全部
            @Override
            public void onClick(View v) {
                mWebView.loadUrl("javascript:showPageList('all',true)");
                popupWindow.dismiss();
            }
        });
    }

    private void showPopView() {
        // Content, size and touch settings are reapplied on every call, but the popup is shown
        // only when it is not already visible.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
        }
        popupWindow.setContentView(mPopView);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        if (!popupWindow.isShowing()) {
            // Anchors below the right image if there is one, otherwise below the toolbar, offset
            // by 10 pixels in each direction.
            if (getRightImageView() == null) {
                popupWindow.showAsDropDown(mToolbar, 10, 10);
            } else {
                popupWindow.showAsDropDown(getRightImageView(), 10, 10);
            }
            // Dims the whole activity window to 0.6 opacity while the popup is up; the dismiss
            // listener set below restores it to 1.
            backgroundAlpha(0.6f);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the window's alpha attribute, which fades the entire activity window rather than a
     * single view.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4004 is the request code given to PMDetailListActivity, and the page is reloaded
        // whatever the resultCode; the two filter request codes take no action here.
        if (requestCode == 4004) {
            if (mWebView != null) {
                mWebView.reload();
            }
        }
    }
}
