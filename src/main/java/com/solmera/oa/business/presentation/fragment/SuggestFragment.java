package com.solmera.oa.business.presentation.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.presentation.SuggestDealActivity;
import com.solmera.oa.business.presentation.SuggestDealDetailActivity;
import com.solmera.oa.business.presentation.SuggestSubmitDetailActivity;
import com.solmera.oa.eventbus.SuggestEventBus;

import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 建议邮箱列表
 *
 */

public class SuggestFragment extends KnBaseFragment {

    /**
     * Stays null until initView runs, so the event handler checks it before reloading.
     */
    WebView mWebView;


    /**
     * Kept across onCreateView calls so the WebView and its loaded page survive view re-creation.
     */
    private View rootView;
    private boolean isFirst = true;
    /**
     * Holds TYPE_OTHER until initView replaces it with the "type" argument; it is used for detail
     * screens and for event filtering.
     */
    private int type = 3;

    public static final int TYPE_ALL = 1;//全部
    public static final int TYPE_WAIT = 2;//待处理
    public static final int TYPE_OTHER = 3;//审核人的处理中和已处理
    public static final int TYPE_ALREADY = 4;//已处理


    /**
     * init reads the "url" key and initView reads the "type" key, with TYPE_OTHER as the fallback,
     * so those key names must match.
     */
    public static SuggestFragment newInstance(String url, int type) {

        Bundle args = new Bundle();
        args.putString("url", url);

        args.putInt("type", type);

        SuggestFragment fragment = new SuggestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //复用已创建的根视图
        if (rootView == null) {
            // Registration happens only on the first inflation, so a reused view is never
            // registered twice; onDestroy undoes it once.
            rootView = inflater.inflate(R.layout.fragment_webview, container, false);
            EventBus.getDefault().register(this);
        } else {
            // A reused root view already holds a loaded page, so onViewCreated skips initView.
            isFirst = false;
        }
        // A reused view can still be attached to its old container, and returning it while it has
        // a parent would make the new parent's addView throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {
        mWebView = (WebView) view.findViewById(R.id.fragment_webview_wv);
        type = getArguments().getInt("type", TYPE_OTHER);
        init();
    }

    private void init() {
        CookieSpUtil.syncCookie(mActivity, "");
        String url = getArguments().getString("url", "");
        // With a missing or empty url nothing is loaded and no settings or clients are applied.
        if (url != null && !"".equals(url)) {
            mWebView.loadUrl(url);
            WebSettings webSettings = mWebView.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSupportMultipleWindows(true);
            //设置缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            webSettings.setAppCacheEnabled(false);


            // The loading view is shown at each page start and hidden at each page finish,
            // including the pages that follow links.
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
                    Log.e("url:", "url:" + url);

                    if (url.contains("oa://adminIndex")) {//待处理点击
                        // If the title fails to decode, the exception is swallowed and the method
                        // falls through to return true, so nothing opens.
                        try {
                            String[] arr = url.split("!");
                            if (arr.length == 3 && arr[0].contains("oa://adminIndex")) {
                                String ulr2 = "https://intranet.example/" + arr[2];
                                SuggestDealActivity.showClass(mActivity, ulr2, URLDecoder.decode(arr[1], "UTF-8"));
                                return true;
                            }
                        } catch (Throwable e) {//捕获decode解析异常，不做用户提示
                        }
                    } else if (url.contains("oa://indexDetail")) {
                        if (UserSharedPreferences.getInt("suggest_permission", 0) == 1) {
                            String[] arr = url.split("!");
                            if (arr.length == 3 && arr[0].contains("oa://indexDetail")) {
                                String ulr2 = "https://intranet.example/" + arr[2];
                                SuggestDealDetailActivity.showClass(mActivity, ulr2, getStrings(R.string.title_title_anonymous_fb_detail), true,
                                        arr[1].equals("0") ? false : true, type);
                                return true;
                            } else if (arr.length == 2 && arr[0].contains("oa://indexDetail")) {
                                String ulr2 = "https://intranet.example/" + arr[1];
                                SuggestDealDetailActivity.showClass(mActivity, ulr2, getStrings(R.string.title_title_anonymous_fb_detail), true, false, type);
                                return true;
                            }
                        } else {
                            // Other permissions accept only the three-part form, pass false as the
                            // fourth argument and pass 0 instead of the fragment's type.
                            String[] arr = url.split("!");
                            if (arr.length == 3 && arr[0].contains("oa://indexDetail")) {
                                String ulr2 = "https://intranet.example/" + arr[2];

                                SuggestDealDetailActivity.showClass(mActivity, ulr2, getStrings(R.string.title_title_anonymous_fb_detail), false,
                                        arr[1].equals("0") ? false : true, 0);
                                return true;
                            }
                        }
                    } else if (url.contains("oa://applyDetail")) {
                        String[] arr = url.split("!");
                        if (arr.length == 2 && arr[0].contains("oa://applyDetail")) {
                            String ulr2 = "https://intranet.example/" + arr[1];
                            SuggestSubmitDetailActivity.showClass(mActivity, ulr2, getStrings(R.string.title_title_anonymous_fb_detail));
                            return true;
                        }
                    }
                    return true;
                }
            });


            mWebView.setWebChromeClient(new WebChromeClient() {
            });
        }
    }


    /**
     * 加载到页面的url
     */
    public String getUrl() {
        // Permissions 1, 2 and 3 pick a different feedback page and append the stored csrf token
        // as the _token query value; any other permission returns "", and init would then load
        // nothing.
        String url = "";
        //此处权限控制显示界面
        int permission = UserSharedPreferences.getInt("suggest_permission", 0);
        switch (permission) {
            case 1://审核人
                url = "https://intranet.example/mobile/feedback/adminIndex.html?_token=" + UserSharedPreferences.getString("csrf_token", "");
                break;
            case 2://普通员工
                url = "https://intranet.example/mobile/feedback/applyIndex.html?_token=" + UserSharedPreferences.getString("csrf_token", "");
                break;
            case 3://普通员工，但可处理
                url = "https://intranet.example/mobile/feedback/assignedIndex.html?_token=" + UserSharedPreferences.getString("csrf_token", "");
                break;
        }
        return url;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration lasts for the fragment's whole life, not just its view's, so events can
        // arrive while no view is shown.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SuggestEventBus event) {
        // For opt 20, an event of type 1 reloads fragments of type 2 or 4, type 4 reloads every
        // fragment, and type 2 reloads only type-2 fragments. Opt 21 and 22 always reload, opt 23
        // reloads each fragment whose type differs from event.type, and any other opt is ignored.
        if (event.opt == 20) {
            if (event.type == 1) {
                if ((type == 2 || type == 4) && mWebView != null) {
                    mWebView.reload();
                }
            }
            if (event.type == 4 && mWebView != null) {
                mWebView.reload();
            }
            if (event.type == 2 && type == 2 && mWebView != null) {//待处理了建议 定向刷新到待处理页面
                mWebView.reload();
            }
        } else if (event.opt == 21) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (event.opt == 22) {
            if (mWebView != null) {
                mWebView.reload();
            }
        } else if (event.opt == 23) {
            if (event.type != type) {
                if (mWebView != null) {
                    mWebView.reload();
                }
            }
        }
    }
}
