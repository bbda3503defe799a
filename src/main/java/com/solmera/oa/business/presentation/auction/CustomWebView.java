/*
 * A WebView built in code with wide viewport, overview mode, JavaScript, DOM storage and no cache.
 * Its long-click listener asks the hit test what lies under the press; for an image or an image
 * link it passes the hit's extra to the callback and consumes the press, and for anything else it
 * returns false so the WebView's own long-press handling runs.
 */
package com.solmera.oa.business.presentation.auction;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The trade-info page's WebView. A long press on an image of the page hands the image's url to
 * the callback (which looks for a payment QR code in it); a long press elsewhere is left to the
 * WebView.
 */
public class CustomWebView extends WebView {

    private LongClickCallBack mCallBack;

    public CustomWebView(Context context, LongClickCallBack callBack) {
        super(context);
        this.mCallBack = callBack;
        WebSettings settings = getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                HitTestResult result = getHitTestResult();
                if (result == null) {
                    return false;
                }
                int type = result.getType();
                if (type == HitTestResult.IMAGE_TYPE || type == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    if (mCallBack != null) {
                        mCallBack.onLongClickCallBack(result.getExtra());
                    }
                    // The press is consumed even without a callback, so images never get the
                    // default long-press behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    public interface LongClickCallBack {
        void onLongClickCallBack(String imgUrl);
    }
}
