/*
 * Search screen for processes, made of a text field, one option button whose role follows the
 * field, and a result list with load-more turned off. The TextWatcher keeps state in step with the
 * text after each edit. From state alone, the button's click handler can then tell whether to
 * close the screen or take the search branch. That branch hides the soft keyboard and, when a
 * presenter is present, resets page to 1. goToWebView turns a result row into a mobile form URL
 * and opens it in the web view screen.
 */
package com.solmera.oa.process.presentation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.process.adapter.ProcessSearchAdapter;
import com.solmera.oa.process.bean.SearchItemBean;
import com.solmera.oa.process.contract.ProcessResultSearchContract;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程搜索结果页
 */


public class ProcessSearchActivity extends KnBaseActivity {
    private TextView mTextOption;
    private EditText mEditSearch;
    private ProcessResultSearchContract.Presenter mPresenter;
    /**
     * state follows the search text: STATE_CLOSE while the text is empty, STATE_SEARCH once it has
     * any character. It starts closed with the field empty.
     */
    private final static int STATE_CLOSE = 1;
    private final static int STATE_SEARCH = 2;
    private int state = STATE_CLOSE;
    /**
     * Page of results; reset to 1 when the search branch of the option button runs.
     */
    private int page = 1;
    ProcessSearchAdapter mProcessSearchAdapter1;
    SuperRecyclerView mRecyclerView1;
    List<SearchItemBean> dataBeans = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_search);
        initView();
    }

    private void initView() {
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextOption = (TextView) findViewById(R.id.mTextOption);
        mRecyclerView1 = (SuperRecyclerView) findViewById(R.id.mRecyclerView1);
        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state == STATE_CLOSE) {
                    finish();
                } else {
                    InputMethodUtils.hideSoftInput(mEditSearch);
                    if (mPresenter != null) {
                        mEditSearch.getText().toString();
                        page = 1;
                    }
                }
            }
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so label and state change together; clearing the text
                // turns the button back into close.
                if (mEditSearch.getText().length() > 0) {
                    mTextOption.setText(getStrings(R.string.express_search));
                    state = STATE_SEARCH;
                } else {
                    mTextOption.setText(getStrings(R.string.express_search_close));
                    state = STATE_CLOSE;
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager);
        // Load-more is off and its listener does nothing, so scrolling to the end asks for nothing
        // more.
        mRecyclerView1.setLoadMoreEnabled(false);
        mRecyclerView1.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
            }
        });

    }

    private void goToWebView(SearchItemBean itemBean) {
        String wfid = itemBean.WF_ID;
        String csrf_token = UserSharedPreferences.getString("csrf_token", "");//  挂载 csrf_token
        int mLastNode_id = itemBean.LAST_NODE_ID;
        int mPId = itemBean.P_ID;
        String mFormAction = "";
        if (itemBean.WF_TYPE.equals("todo")) {
            mFormAction = "workflow/handle/todo";
        } else if (itemBean.WF_TYPE.equals("done")) {
            mFormAction = "workflow/handle/done";
        }
        String last_wfid = "0";
        String msgWbUrl = "https://oa.example/mobile/" + mLastNode_id + ".html" + "?wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + csrf_token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
        MessageWebViewActivity.showClass(this, msgWbUrl, itemBean.P_NAME, wfid, mFormAction);
    }
}
