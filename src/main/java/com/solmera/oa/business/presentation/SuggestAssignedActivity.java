package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebParamActivity;
import com.solmera.oa.eventbus.SuggestEventBus;

import org.greenrobot.eventbus.EventBus;

public class SuggestAssignedActivity extends KnBaseWebParamActivity {

    private final static int REQUEST_CODE = 2001;
    View mLayoutBack;
    EditText mEditSearch;
    TextView mTextOption;
    /**
     * Filled by onInitParams from the extras set in showClass; the strings stay empty if missing,
     * and type becomes 0 when absent.
     */
    private String url = "", title = "";
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_assigned);
        setResult(RESULT_CANCELED);
        initView();
    }

    /**
     * Uses startActivity without a request code, so the RESULT_CANCELED set in onCreate never
     * reaches the caller; success is signalled only by the SuggestEventBus event.
     */
    public static void showClass(Activity paramsActivity, String url, String title, int type) {
        Intent intent = new Intent(paramsActivity, SuggestAssignedActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        url = bundle.getString("url", "");
        title = bundle.getString("title", "");
        type = bundle.getInt("type");
    }

    @Override
    public String getUrl() {
        return url;
    }

    private void initView() {
        mLayoutBack = findViewById(R.id.mLayoutBack);
        mTextOption = (TextView) findViewById(R.id.mTextOption);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextOption.setText("确认");
        mEditSearch.setHint("搜索组织架构人员");
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only when enter is released, so one press-and-release sends one search;
                // returning false lets the EditText still handle every key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodUtils.hideSoftInput(SuggestAssignedActivity.this);
                    String key = mEditSearch.getText().toString();
                    // escape the search text so it stays a single JavaScript string literal
                    String escaped = key.replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r");
                    // Backslashes are doubled first so the escapes added afterwards are not
                    // doubled again; for input O'Neil the call becomes searchPeo('O\'Neil').
                    String js = "'" + escaped + "'";
                    loadWebJavaScript("javascript:searchPeo(" + js + ")");
                }
                return false;
            }
        });
        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWebJavaScript("javascript:showConsultLayer()");
            }
        });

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
                if (url.contains("oa://selectPeo")) {
                    // Expected form is marker!path; a two-part split opens the person picker at
                    // the host prefix plus the path with request code 2001, and any other split is
                    // ignored.
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://selectPeo")) {
                        String nextUrl = "https://oa.corp.example/" + arr[1];
                        SuggestAssignedPeoActivity.showClass(SuggestAssignedActivity.this, nextUrl, "选择指派人", REQUEST_CODE);
                    }
                } else if (url.contains("oa://openLastPage")) {// 提交成功,关闭页面
                    // Posts code 20 together with the type received in the extras, then closes
                    // without setting a result.
                    EventBus.getDefault().post(new SuggestEventBus(20, type));
                    finish();
                } else if (url.contains("oa://closeSearch")) {
                    // The page sends these two markers to disable and re-enable the search field.
                    mEditSearch.setEnabled(false);
                } else if (url.contains("oa://openSearch")) {
                    mEditSearch.setEnabled(true);
                }
                // Every navigation is intercepted, so the WebView only shows the page from getUrl
                // as the page's own JavaScript changes it.
                return true;
            }
        });
    }
}
