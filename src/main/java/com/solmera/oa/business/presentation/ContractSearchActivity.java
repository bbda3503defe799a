/*
 * Lets the user search contracts by keyword and page through the results. The option button either
 * closes the screen or starts a fresh search at page 1, and scrolling to the end asks for the next
 * page. The presenter answers through processComplete or processFailure. page, state and
 * contractData are shared by these callbacks, and the adapter is built on the same contractData
 * list, so in-place changes appear once notifyDataSetChanged is called.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.model.bean.ContractBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.ContractSearchAdapter;
import com.solmera.oa.business.contract.ContractSearchContract;
import com.solmera.oa.business.presenter.ContractSearchPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ContractSearchActivity extends KnBaseParamActivity implements ContractSearchContract.View {
    private static final String TAG = "ContractSearch";
    /**
     * state follows whether the search box has text: STATE_CLOSE makes the option button finish
     * the activity, and STATE_SEARCH makes it run a search.
     */
    private static final int STATE_CLOSE = 1;
    private static final int STATE_SEARCH = 2;
    private EditText mEditSearch;
    private TextView mTextOption;
    private List<ContractBean.InfoBean.DataBean> contractData = new ArrayList<>();
    private ContractSearchAdapter adapter;
    SuperRecyclerView mRecyclerView;
    private int state = STATE_CLOSE;
    /**
     * Holds the last page requested; it starts at 1, and processFailure rolls it back so that a
     * failed next-page load is retried with the same number.
     */
    private int page = 1;
    /**
     * Filled through setPresenter; until then the listeners below skip searching because of their
     * null checks.
     */
    private ContractSearchContract.Presenter mPresenter;
    /**
     * Department value sent with every search; it stays empty when the extra is absent or holds
     * the all-contracts marker text.
     */
    private String dept = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_search);
        new ContractSearchPresenter(this);
        setEmptyText(getStrings(R.string.empty_contract));
        initView();
    }

    public static void showClass(Activity activity, String dept) {
        Intent intent = new Intent(activity, ContractSearchActivity.class);
        intent.putExtra("dept",dept);
        activity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra yields an empty string, so dept is never null for the contains check.
        dept = bundle.getString("dept","");
        if (dept.contains("所有合同")){
            dept = "";
        }
    }

    private void initView() {
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextOption = (TextView) findViewById(R.id.mTextOption);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractSearchAdapter(this, contractData, new ContractSearchAdapter.onItemClickListener() {
            @Override
            public void onClick(String url) {
                ContractDetailActivity.showClass(ContractSearchActivity.this, url);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request: with page 2 loaded this asks for 3, and
                // processFailure drops it back to 2 if the request fails.
                page++;
                if (mPresenter != null) {
                    String search = mEditSearch.getText().toString();
                    mPresenter.searchContract(page, search,dept);
                }
            }
        });
        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == STATE_CLOSE) {
                    finish();
                } else {
                    InputMethodUtils.hideSoftInput(mEditSearch);
                    if (mPresenter != null) {
                        String search = mEditSearch.getText().toString();
                        // Resetting to 1 makes processComplete clear the old results instead of
                        // appending to them.
                        page = 1;
                        mPresenter.searchContract(page, search,dept);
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
                // Runs after every edit, so clearing the box turns the button back into the close
                // action.
                if (mEditSearch.getText().length() > 0) {
                    mTextOption.setText(getStrings(R.string.express_search));
                    state = STATE_SEARCH;
                } else {
                    mTextOption.setText(getStrings(R.string.express_search_close));
                    state = STATE_CLOSE;
                }
            }
        });
    }

    @Override
    public void processComplete(ContractBean data) {
        // Only a first page replaces the list; later pages append, so a page-3 result is added
        // after pages 1 and 2.
        if (page == 1) {
            contractData.clear();
        }
        // Ends the load-more indicator on success, just as processFailure does on failure.
        mRecyclerView.completeLoadMore();
        // A response without info or data adds nothing, but the list is still refreshed and the
        // empty view still updated.
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            contractData.addAll(data.getInfo().getData());
        }
        adapter.notifyDataSetChanged();
        if (contractData.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String msg) {
        // Page 1 is never decremented, so page stays at least 1.
        if (page > 1) {
            page--;
        }
        mRecyclerView.completeLoadMore();
        showToast(msg);
    }

    @Override
    public void setPresenter(ContractSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
