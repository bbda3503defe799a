/*
 * Game-number search screen that swaps between a saved search-history list and a paged list of
 * search results, both in the same layout. Pressing Enter or tapping a history entry resets the
 * page to 1, asks the list presenter for results, shows the results list and reloads the history.
 * Results come back through processListComplete, and scrolling to the end asks for the next page
 * through onLoadMoreRequested. Emptying the search field clears the results and brings the history
 * list back. Both presenters are stored only through setPresenter and setHistoryPresenter, so
 * every use checks them for null.
 */
package com.solmera.oa.business.presentation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.db.GMHistory;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.model.bean.gamenum.GNListBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.GameNumHistoryAdapter;
import com.solmera.oa.business.adapter.GameNumHomeAdapter;
import com.solmera.oa.business.contract.GameNumListContract;
import com.solmera.oa.business.contract.HistoryContract;
import com.solmera.oa.business.presenter.GameNumListPresenter;
import com.solmera.oa.business.presenter.HistoryPresenter;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.moreanimation.animators.FadeInAnimator;
import com.solmera.widget.toolbar.KnToolbar;

import java.util.List;

public class GameNumSearchActivity extends KnBaseActivity implements GameNumListContract.View, BaseQuickAdapter.RequestLoadMoreListener, HistoryContract.View<HistoryListBean> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_num_search);

        // The presenter objects are not kept here; mPresenter and mHistoryPresenter are set only
        // when setPresenter and setHistoryPresenter are called.
        new GameNumListPresenter(this);
        new HistoryPresenter(this);

        setSearchModel(true);
        setEmptyText(getStrings(R.string.empty_search));

        if (getEditSearch() != null) {
            getEditSearch().setHint("请输入游戏名称、申请人、申请部门");
            // The keyboard is hidden on every key event, both down and up. A search runs only on
            // ENTER's ACTION_UP, so one press starts one search, and returning false still lets
            // the field handle the key.
            getEditSearch().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    //强制隐藏android系统内的软键盘
                    InputMethodUtils.hideSoftInput(GameNumSearchActivity.this);
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                        String mEtSearchStr = getEditSearch().getText().toString();
                        // Empty input is ignored. A fresh search always restarts at page 1 and
                        // passes true, while load-more passes false.
                        if (mPresenter != null && !"".equals(mEtSearchStr)) {
                            page = 1;
                            mPresenter.searchGameNum(mEtSearchStr, page, true);
                            mRecyclerView.setVisibility(View.GONE);
                            mRecyclerViewResult.setVisibility(View.VISIBLE);

                            // History is requested again after each search, with the same key 1001
                            // used by every history call in this class.
                            if (mHistoryPresenter != null) {
                                mHistoryPresenter.getHistoryList(1001);
                            }
                        }
                    }
                    return false;
                }
            });

            // Only a field that becomes empty matters here: the history list comes back, the empty
            // view is hidden and all results are dropped, so old results do not flash up before
            // the next search.
            setOnSearchTextChangedListener(new KnToolbar.onSearchTextChangedListener() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null) {
                        if ("".equals(editable.toString())) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            mRecyclerViewResult.setVisibility(View.GONE);
                            dismissEmptyView();
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        // initView must come before the history request, because processHistoryComplete fills
        // historyAdapter, which initView creates.
        initView();
        if (mHistoryPresenter != null) {
            mHistoryPresenter.getHistoryList(1001);
        }
    }

    /**
     * 1-based page of the last result request. It goes up before each load-more request and back
     * down when a later page fails.
     */
    private int page = 1;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewResult;
    private GameNumHomeAdapter adapter;
    private GameNumHistoryAdapter historyAdapter;

    /**
     * Builds the two RecyclerViews: rv_history for past searches and rv_search_result for results.
     * Only one is visible at a time.
     */
    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_history);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The fade animator with 500 ms add and remove durations makes single history deletions
        // animate.
        mRecyclerView.setItemAnimator(new FadeInAnimator());
        mRecyclerView.getItemAnimator().setAddDuration(500);
        mRecyclerView.getItemAnimator().setRemoveDuration(500);
        historyAdapter = new GameNumHistoryAdapter(new GameNumHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String content) {
                if (mPresenter != null && !"".equals(content)) {
                    if (getEditSearch() != null) {
                        page = 1;
                        getEditSearch().setText(content);
                        getEditSearch().setSelection(content.length());
                        mPresenter.searchGameNum(content, page, true);
                        mRecyclerView.setVisibility(View.GONE);
                        mRecyclerViewResult.setVisibility(View.VISIBLE);
                        if (mHistoryPresenter != null) {
                            mHistoryPresenter.getHistoryList(1001);
                        }
                    }
                }
            }

            @Override
            public void removeItem(GMHistory history) {
                if (mHistoryPresenter != null) {
                    mHistoryPresenter.removeHistory(1001, history.getContent());
                    int position = historyAdapter.getData().indexOf(history);
                    historyAdapter.remove(position);
                }
                if (historyAdapter.getData().size() == 0) {
                    historyAdapter.removeAllFooterView();
                }
            }
        });
        mRecyclerView.setAdapter(historyAdapter);

        mRecyclerViewResult = (RecyclerView) findViewById(R.id.rv_search_result);
        mRecyclerViewResult.setHasFixedSize(false);
        mRecyclerViewResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GameNumHomeAdapter();
        // Result rows fade in, and reaching the end of the list calls this activity's
        // onLoadMoreRequested.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnLoadMoreListener(this);
        mRecyclerViewResult.setAdapter(adapter);
    }

    private GameNumListContract.Presenter mPresenter;
    private HistoryContract.Presenter mHistoryPresenter;

    @Override
    public void setPresenter(GameNumListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processListComplete(GNListBean data) {
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            if (page == 1) {
                adapter.setNewData(data.getInfo().getData());
                adapter.loadMoreComplete();
            } else {
                if (data.getInfo().getData().size() > 0) {
                    adapter.addData(data.getInfo().getData());
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }

        // The empty view follows the total adapter contents, not only this response, so an empty
        // later page does not hide rows that are already shown.
        if (adapter.getData().size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String err) {
        showToast(err);
        if (page > 1) {
            page--;
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is bumped before the request, and the text is read from the field at that
        // moment.
        if (mPresenter != null) {
            if (getEditSearch() != null) {
                page++;
                String searchStr = getEditSearch().getText().toString();
                mPresenter.searchGameNum(searchStr, page, false);
            }
        }
    }

    @Override
    public void setHistoryPresenter(HistoryContract.Presenter presenter) {
        mHistoryPresenter = presenter;
    }

    @Override
    public void processHistoryComplete(HistoryListBean data) {
        List<GMHistory> gmHistoryList = data.getList();
        historyAdapter.removeAllFooterView();
        if (gmHistoryList != null) {
            if (gmHistoryList.size() > 0) {
                historyAdapter.setNewData(gmHistoryList);
                View footerView = LayoutInflater.from(this).inflate(R.layout.footer_history_clear, null);
                footerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing tells the presenter to clear key 1001, then empties the local
                        // rows and removes the footer itself.
                        if (mHistoryPresenter != null) {
                            mHistoryPresenter.clearHistory(1001);
                            historyAdapter.getData().clear();
                            historyAdapter.removeAllFooterView();
                            historyAdapter.notifyDataSetChanged();
                        }
                    }
                });
                historyAdapter.addFooterView(footerView);
            }
        }
    }
}
