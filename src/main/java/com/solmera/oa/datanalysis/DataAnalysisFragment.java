package com.solmera.oa.datanalysis;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.common.util.ActivityStack;
import com.solmera.data.shared.AppSetSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.data.util.WUtils;
import com.solmera.oa.OATagFactory;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.mine.presentation.MineActivity;
import com.solmera.oa.service.PushUtils;
import com.solmera.oa.user.presentation.FingerActivity;
import com.solmera.oa.user.presentation.LoginActivity;

/**
 * data analysis main page
 */
public class DataAnalysisFragment extends KnBaseFragment {
    private WebView mWebView;
    private View mLayoutLoading;
    private View mLayoutLoadError;
    private View rootView;
    private boolean isFirst = true;//是否第一次打开
    private boolean isSuccess = true;//是否成功加载URL
    private boolean isComplete = false;//是否已经成功加载完成
    /**
     * Ten seconds, given in milliseconds as postDelayed expects.
     */
    private static final int HTTP_TIME_OUT=10 *1000;
    /**
     * Bound to the main looper so the timeout task can touch views. Its pending tasks are dropped
     * in onDestroy.
     */
    private Handler loadHandler=new Handler(Looper.getMainLooper());


    /**
     * isBack decides whether the toolbar keeps its back arrow. PushShowActivity passes true when
     * it hosts the fragment as its own screen.
     */
    public static DataAnalysisFragment newInstance(boolean isBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        DataAnalysisFragment fragment = new DataAnalysisFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflation is kept. Later calls reuse it and clear isFirst, so onViewCreated
        // does not set the page up again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_data_analysis, container, false);
        } else {
            isFirst = false;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent would throw, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page-view events are logged and the page is loaded only on the first view creation. A
        // failure is printed and leaves the view as inflated.
        if (isFirst) {
            try {
                mActivity.logEventFireBaseNormal("页面浏览", "", "数据主页");
                mActivity.tencentEvent("PageView", "数据主页");
                initView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        mToolbar.setBackgroundColor(mActivity.getResources().getColor(R.color.color_solmera));
        setRightImage(getResources().getDrawable(R.drawable.ic_mine_white));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, MineActivity.class));
            }
        });
        // Remote debugging of web contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//开启webview调试
            WebView.setWebContentsDebuggingEnabled((mActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        boolean isBack = false;
        if (getArguments() != null) {
            isBack = getArguments().getBoolean("isBack", false);
        }
        // Without isBack the back arrow is hidden.
        if (!isBack) {
            mToolbar.dismissBackView();
        }
        setTitle(getStrings(R.string.title_data));
        mWebView = (WebView) view.findViewById(R.id.mWebContent);
        mLayoutLoading = view.findViewById(R.id.mLayoutLoading);
        mLayoutLoadError = view.findViewById(R.id.mLayoutLoadError);
        initWebView();
    }

    /**
     * Every retry tap runs this again. Each call rebuilds the address from the current session,
     * reloads it and replaces the WebView clients.
     */
    private void initWebView() {
        try{
            String clientId= CookieSpUtil.getOaSession(mActivity);
            // An empty session gives no usable client_id, so only a toast is shown and nothing is
            // loaded.
            if("".equals(clientId)){
                toast("页面错误,请稍候尝试");
            }else{
                // The app version gets an "_android" suffix, so a version name of 2.3.0 is sent as
                // app_version=2.3.0_android.
                String url="https://oa-data.example/v1/mobile/dashboard?is_phone=1&client_id="+clientId+"&app_version="+ WUtils.getSystemVersionName(mActivity)+"_android";
                mWebView.loadUrl(url);
                WebSettings settings = mWebView.getSettings();
                settings.setUseWideViewPort(true);//设定支持view Port
                settings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
                settings.setJavaScriptEnabled(true);//设置支持JavaScript
                settings.setDomStorageEnabled(true);//支持离线缓存,LocalStorage
                settings.setSupportMultipleWindows(true);//多窗口
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
                settings.setAppCacheEnabled(false);

                mWebView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        mLayoutLoading.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        // Starts the timeout on every page start. If isComplete is still false ten
                        // seconds later, the error view is shown with a retry listener, even when
                        // the WebView itself reported no error.
                        loadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(!isComplete){
                                    mLayoutLoadError.setVisibility(View.VISIBLE);
                                    mWebView.setVisibility(View.GONE);
                                    mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isSuccess = true;
                                            initWebView();
                                        }
                                    });
                                }
                            }
                        },HTTP_TIME_OUT);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        //使用硬件加速层
                        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
                        // isSuccess decides between the content and the error view; the loading
                        // overlay is hidden in either case.
                        if (isSuccess) {
                            mWebView.setVisibility(View.VISIBLE);
                            mLayoutLoadError.setVisibility(View.GONE);
                        } else {
                            mLayoutLoadError.setVisibility(View.VISIBLE);
                            mWebView.setVisibility(View.GONE);
                            mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    isSuccess = true;
                                    initWebView();
                                }
                            });
                        }
                        mLayoutLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Every intercepted address is handed to OATagFactory first, ordinary web
                        // addresses included, before the branches below run.
                        OATagFactory.getInstance().deal(mActivity, url);
                        if (!url.contains("oa://")) {
                            mWebView.loadUrl(url);
                        } else if (url.contains("oa://openLoginWindow")) {//session过期去重新登录
                            // The session has expired. Push is flagged and unbound, then the
                            // fingerprint or password login screen opens, and the host activity
                            // and the activity stack are closed.
                            AppSetSharedPreferences.setPush(mActivity, true);
                            PushUtils.unBindAlias(mActivity);
                            PushUtils.exitPush(mActivity);
                            PushUtils.unBindAlias(mActivity);
                            if (AppSetSharedPreferences.getFingerprint(mActivity)) {
                                FingerActivity.showClass(mActivity,-2,null);
                                mActivity.finish();
                                ActivityStack.getInstanse().exit();
                            } else {
                                LoginActivity.showClass(mActivity,-2,null);
                                mActivity.finish();
                                ActivityStack.getInstanse().exit();
                            }
                        }else if (url.contains("oa://didFinishLoad")) {
                            // This is the page's own completion signal. It stops the pending
                            // timeout task from showing the error view.
                            isComplete=true;
                        }
                        // Always true, so the WebView never navigates on its own.
                        return true;
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        // Sub-resource failures are ignored; only a failure of the main page is
                        // acted on.
                        if (!request.isForMainFrame()) {
                            return;
                        }
                        isSuccess = false;
                        // Cleared along with isSuccess, so the timeout check also treats this load
                        // as unfinished.
                        isComplete=false;
                        mLayoutLoadError.setVisibility(View.VISIBLE);
                        mWebView.setVisibility(View.GONE);
                        mLayoutLoadError.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isSuccess = true;
                                initWebView();
                            }
                        });
                    }
                });
                mWebView.setWebChromeClient(new WebChromeClient() {

                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending timeout task, so it cannot run against views after the fragment is
        // gone.
        loadHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so this colour is restored whenever the page returns to the
        // foreground.
        mActivity.setStatusBar("#FF7B40");
    }
}
