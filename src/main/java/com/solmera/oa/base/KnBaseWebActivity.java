/*
 * Base for screens built around one WebView. Subclasses supply the page address through getUrl,
 * and setContentView wires up a web toolbar. Its close button finishes the screen, while its back
 * button and the hardware back key step back through web history before finishing. init syncs
 * cookies and loads the page; for a non-empty address it also applies the WebView settings and a
 * client that shows the shared loading dialog from page start to page finish.
 */
package com.solmera.oa.base;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.widget.toolbar.KnWebViewToolbar;

public abstract class KnBaseWebActivity extends KnBaseActivity {
    protected WebView mWebView;
    protected KnWebViewToolbar mWebViewToolbar;

    @Override
    public void setContentView(int layoutResID) {
        // Passing a View selects the View overload of AppCompatActivity, so KnBaseActivity's int
        // override is skipped; mToolbar and the empty views are never looked up, and the inherited
        // toolbar helpers do nothing.
        super.setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
        try {
            mWebViewToolbar = (KnWebViewToolbar)findViewById(R.id.mWebToolbar);
            mWebView = (WebView)findViewById(R.id.mWebView);

            if (mWebViewToolbar != null) {
                mWebViewToolbar.setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            if (mWebView != null) {
                // init runs inside setContentView, so anything getUrl reads must be set before the
                // subclass calls setContentView.
                init();
                mWebViewToolbar.setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWebView != null && mWebView.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
            } else {
                mWebViewToolbar.setOnBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }catch (Throwable e){

        }
    }

    public void setWebSearchModel(boolean isShow) {
        if (mWebViewToolbar != null) {
            mWebViewToolbar.setSearchModel(isShow);
        }
    }

    public TextView getWebTextSearch() {
        return mWebViewToolbar != null ? mWebViewToolbar.getTextSearch() : null;
    }

    public EditText getWebEditSearch() {
        return mWebViewToolbar != null ? mWebViewToolbar.getEditSearch() : null;
    }

    /**
     * The address to load; null or empty skips both loading and the settings below.
     */
    public abstract String getUrl();

    public void init(){
        CookieSpUtil.syncCookie(this, "");
        String webView = getUrl();
        if(webView != null && !"".equals(webView)){
            mWebView.loadUrl(webView);
            WebSettings settings = mWebView.getSettings();

            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportMultipleWindows(true);
            // With no cache mode and app cache off, every load fetches from the network.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setAppCacheEnabled(false);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The inherited dialog is built once and reused, so repeated page starts and
                    // redirects share one dialog.
                    showLoadingView();
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissLoadingView();
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.e("====","url:"+url);
                    // Returning false lets this WebView load every navigated link itself.
                    return false;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {

            });
        }
    }

    public void loadWebJavaScript(String javaScript) {
        if(mWebView != null){
            // The string is passed to loadUrl unchanged; nothing happens before the WebView is
            // found.
            mWebView.loadUrl(javaScript);
        }
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        if(mWebView != null){
            // Replaces the client from init, so the loading dialog no longer shows or hides unless
            // the new client does it.
            mWebView.setWebViewClient(webViewClient);
        }
    }

    public void setWebTitle(String title) {
        if (mWebViewToolbar != null) {
            mWebViewToolbar.setTitle(title);
        }
    }

    public void setOnBackListener(View.OnClickListener listener){
        if (mWebViewToolbar != null) {
            // Replaces the web-history back handler set in setContentView; the hardware back key
            // in onKeyDown is unaffected.
            mWebViewToolbar.setOnBackClickListener(listener);
        }
    }

    public void setWebRightImage(Drawable drawable){
        if (mWebViewToolbar != null) {
            mWebViewToolbar.setImageRightDrawable(drawable);
        }
    }

    @Override
    public void dismissRightLayout() {
        if (mWebViewToolbar != null) {
            mWebViewToolbar.dismissRightLayout();
        }
    }

    public void setOnWebRightClickListener(View.OnClickListener listener) {
        if (mWebViewToolbar != null) {
            mWebViewToolbar.setOnRightClickListener(listener);
        }
    }

    public void setWebRightTitle(String title) {
        if (mWebViewToolbar != null) {
            mWebViewToolbar.setRightTitleText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mWebView != null && mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                finish();
            }
            // The back key is always consumed here, so the default back handling never runs for
            // these screens; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
