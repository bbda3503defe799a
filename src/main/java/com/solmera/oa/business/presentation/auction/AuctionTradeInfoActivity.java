/*
 * Shows a web page inside a CustomWebView. When the view reports a long press on an image, the
 * activity downloads that image on a background thread and tries to decode a QR code from it. A
 * successful decode is stored in the result field and signalled to the main-thread Handler as
 * message 0. The Handler then offers a one-item dialog; choosing the item opens the decoded text
 * as a browsable VIEW intent. If that launch throws, a dialog offers to download the Alipay client
 * instead. A loading indicator is shown from each page start until that page finishes.
 */
package com.solmera.oa.business.presentation.auction;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.zxing.Result;
import com.solmera.data.util.CookieSpUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.presentation.auction.zxing.DecodeImage;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AuctionTradeInfoActivity extends KnBaseActivity implements CustomWebView.LongClickCallBack {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auction_trade_info);
        setTitle(getStrings(R.string.title_auction_trade_info));
        initWebView();
    }

    private void initWebView() {

        LinearLayout mLayoutParent = (LinearLayout) this.findViewById(R.id.mLayoutParent);
        CookieSpUtil.syncCookie(this, "");

        CustomWebView mCustomWebView = new CustomWebView(this, this);
        mCustomWebView.loadUrl("http://auction.example/mobile.html");
        mCustomWebView.setFocusable(true);
        mCustomWebView.setFocusableInTouchMode(true);
        mLayoutParent.addView(mCustomWebView);
        mCustomWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation, not just the first load, shows the loading view, and
                // onPageFinished hides it again.
                showLoadingView();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingView();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false lets the WebView load each navigated URL itself rather than
                // handing it off to another app.
                return false;
            }
        });

        mCustomWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void onLongClickCallBack(final String imgUrl) {
        // The download and decode both block, so they run off the main thread; only a successful
        // decode posts a message, so a failed press shows nothing.
        new Thread() {
            @Override
            public void run() {
                if (decodeImage(imgUrl)) {
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();

    }

    private Result result;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                IDialog dialog = new KnDialogPlus();
                List<String> list = new ArrayList<>();
                list.add("识别图中二维码");
                dialog.showListCenterDialogPlus(AuctionTradeInfoActivity.this, list, new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        try {
                            // Result.toString yields the decoded text, so a QR code holding a URL
                            // opens that URL; any failure to parse or start the activity falls
                            // into the catch below.
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.toString()));
                            viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component keeps the intent implicit, so the system
                            // picks whichever app can handle the URI.
                            viewIntent.setComponent(null);
                            startActivity(viewIntent);
                        } catch (Exception e) {
                            new AlertDialog.Builder(AuctionTradeInfoActivity.this).setMessage("未检测到支付宝客户端，请安装后重试。")
                                    .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                            startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                                        }
                                    })
                                    .setNegativeButton("取消", null).show();
                        }
                        // The list dialog is dismissed whether the launch succeeded or the
                        // fallback dialog was shown.
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    };

    private boolean decodeImage(String sUrl) {
        // The result field is written here, before the message is sent, so the Handler reads the
        // value decoded for this press.
        result = DecodeImage.handleQRCodeFormBitmap(getBitmap(sUrl));
        return result != null;
    }

    /**
     * 获取网络图片
     *
     * @param imageurl 图片网络地址
     * @return Bitmap 返回位图
     */
    public static Bitmap getBitmap(String imageurl) {
        Bitmap bitmap = null;
        try {
            URL url = new URL(imageurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connection phase is bounded, at 5000 ms.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // Any status other than 200, or any exception, leads to the null return at the end.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                // decodeStream returns null when the bytes are not a decodable image.
                bitmap = BitmapFactory.decodeStream(inputStream);
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
