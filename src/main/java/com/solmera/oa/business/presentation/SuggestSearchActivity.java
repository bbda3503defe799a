package com.solmera.oa.business.presentation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseWebActivity;

/**
 * @description //      搜索反馈结果界面
 */
public class SuggestSearchActivity extends KnBaseWebActivity {
    View mLayoutBack;
    EditText mEditSearch;
    TextView mTextOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest_assigned);
        initView();
    }

    /**
     * A permission of 1 selects the admin/search page and 3 selects the assigned/search page, each
     * carrying the CSRF token; any other value, including the default 0, returns "".
     */
    @Override
    public String getUrl() {
        String url = "";
        int permission = UserSharedPreferences.getInt("suggest_permission", 0);//获取意见反馈模块权限
        if (permission == 1) {
            url = "https://oa.example//mobile/feedback/admin/search.html?_token="
                    + UserSharedPreferences.getString("csrf_token", "");
        } else if (permission == 3) {
            url = "https://oa.example/mobile/feedback/assigned/search.html?_token="
                    + UserSharedPreferences.getString("csrf_token", "");
        }
        return url;
    }

    private void initView() {
        mLayoutBack = findViewById(com.solmera.data.R.id.mLayoutBack);
        mTextOption = (TextView) findViewById(R.id.mTextOption);
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextOption.setText("取消");
        mEditSearch.setHint("请输入标题、意见与反馈进行搜索");
        mEditSearch.setOnKeyListener(new View.OnKeyListener() {//设置键盘搜索的事件
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_UP makes one Enter press start one search rather than one per
                // key event; returning false below lets the key still reach the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodUtils.hideSoftInput(SuggestSearchActivity.this);
                    String searchContent = mEditSearch.getText().toString().trim();
                    // escape for a single-quoted JavaScript string literal
                    String js = "'" + searchContent.replace("\\", "\\\\").replace("'", "\\'") + "'";
                    mWebView.loadUrl("javascript:searchModule.getstr(" + js + ")");
                }
                return false;
            }
        });
        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setOnWebRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
                if (url.contains("oa://indexDetail")) {
                    String[] arr = url.split("!");
                    if (arr.length == 2 && arr[0].contains("oa://indexDetail")) {
                        String nextUrl = "https://oa.example/" + arr[1];
                        SuggestDealDetailActivity.showClass(SuggestSearchActivity.this, nextUrl, getStrings(R.string.title_title_anonymous_fb_detail), true, true, 0);
                    } else if (arr.length == 3 && arr[0].contains("oa://indexDetail")) {
                        String nextUrl = "https://oa.example/" + arr[2];
                        boolean isDeal = false;
                        if (!arr[1].equals("0"))
                            isDeal = true;
                        SuggestDealDetailActivity.showClass(SuggestSearchActivity.this, nextUrl, getStrings(R.string.title_title_anonymous_fb_detail), false, isDeal, 0);
                    }
                }
                return true;
            }
        });
    }
}
