package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;

/**
 * 司机评价 / 评分详情: the H5 pages vehicleComment.html and vehicleGradeDetail.html of one quarter
 * statistic. Started for result 1001, so ECarEvaluationActivity reloads the year once a comment
 * was sent.
 */
public class ECarEvaluationDetailActivity extends KnBaseWebParamActivity {

    /**
     * Empty until onInitParams runs, and stays empty when the extra is missing.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setWebTitle(getStrings(R.string.title_ecar_evaluation));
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
                // The page asks to go back once its evaluation is saved: the list is then stale.
                if (url.contains("oa://openLastPage")) {
                    setResult(RESULT_OK);
                    finish();
                }
                // Returning true for every url keeps the WebView from loading any link itself, so
                // ordinary links on the page do nothing.
                return true;
            }
        });
    }

    public static void showClass(Activity paramsActivity, String url) {
        Intent intent = new Intent(paramsActivity, ECarEvaluationDetailActivity.class);
        // The key must match the one onInitParams reads.
        intent.putExtra("url", url);
        paramsActivity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
    }

    @Override
    public String getUrl() {
        return url;
    }
}
