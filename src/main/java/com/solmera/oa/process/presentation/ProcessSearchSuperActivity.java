/*
 * Searches workflow processes and lists the results. Each edit or IME search action resets to page
 * 1 and asks the presenter to search, and scrolling to the end asks for the next page with
 * isLoadMore set. Results arrive in searchComplete, which merges them into four source lists and
 * then rebuilds the flat dataBeans list of headers and rows that the adapter shows. Tapping a row
 * builds a form URL and opens a web view, and getAPPNewUrl reopens it through the row kept in
 * itemKeep. The page counter is shared by both request paths and by searchFailure.
 */
package com.solmera.oa.process.presentation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.message.presentation.MessageWebViewActivity;
import com.solmera.oa.message.presentation.MessageWebViewEmptyActivity;
import com.solmera.oa.process.adapter.ProcessSearchSuperAdapter;
import com.solmera.oa.process.bean.SearchItemBean;
import com.solmera.oa.process.contract.ProcessSearchContract;
import com.solmera.oa.process.presenter.ProcessSearchPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ProcessSearchSuperActivity extends KnBaseActivity implements ProcessSearchContract.View {

    @Bind(R.id.mRecyclerView1)
    SuperRecyclerView mRecyclerView1;
    @Bind(R.id.mEditSearch)
    EditText mEditSearch;
    @Bind(R.id.ed_empty)
    EditText ed_empty;
    @Bind(R.id.mTextOption)
    TextView mTextOption;

    /**
     * The adapter is given this same list, so it is cleared and refilled in place and never
     * replaced.
     */
    List<SearchItemBean> dataBeans = new ArrayList<>();

    private ProcessSearchContract.Presenter mPresenter;

    private final static int STATE_CLOSE = 1;
    private final static int STATE_SEARCH = 2;
    private int state = STATE_CLOSE;
    /**
     * Page of the last request, starting at 1. It goes back to 1 on a new query, up on load-more,
     * and down again when a load-more fails.
     */
    private int page = 1;

    ProcessSearchSuperAdapter mProcessSearchAdapter;
    /**
     * These four lists keep every page of the current query, and only a result without isLoadMore
     * clears them.
     */
    List<ProcessSearchBean.TodoBean> mTodoList = new ArrayList<>();
    List<ProcessSearchBean.DoneBean> mDoneList = new ArrayList<>();
    List<ProcessSearchBean.MyBean> myBeanList = new ArrayList<>();
    List<ProcessSearchBean.DoneBean> myOtherList = new ArrayList<>();

    /**
     * goToWebView sets these two, and getAPPNewUrl reads them again as its fallback target.
     */
    String mFormAction = "";
    String msgWbUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_search_super);
        ButterKnife.bind(this);
        // mPresenter is only assigned through setPresenter, and the listeners added in initView
        // dereference it, so this has to run before they can fire.
        new ProcessSearchPresenter(this);
        initView();

        tencentEvent("PageView", "流程搜索");
    }


    private void initView() {
        mEditSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, clearing the box included, starts a fresh page-1 search. Any
                // exception, such as a null presenter, is only printed.
                try {
                    String search = mEditSearch.getText().toString();
                    page = 1;
                    mPresenter.search(page, search, false);

                    logEventFireBaseNormal("搜索事件", "流程搜索", "输入关键字搜索");

                    tencentEvent("SearchClick", "流程搜索", search);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEditSearch.getText().toString();
                    page = 1;
                    mPresenter.search(page, search, false);
                    hideKeyboard();

                    ed_empty.setFocusable(true);

                    logEventFireBaseNormal("搜索事件", "流程搜索", "输入关键字搜索");

                    tencentEvent("SearchClick", "流程搜索", search);
                }
                // Returning false leaves the action to the editor's default handling as well.
                return false;
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager);
        mRecyclerView1.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                try {
                    String search = mEditSearch.getText().toString();
                    // The page moves forward before the request is sent, and searchFailure steps
                    // it back if the request fails.
                    page++;
                    mPresenter.search(page, search, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        mProcessSearchAdapter = new ProcessSearchSuperAdapter(this, dataBeans,
                new ProcessSearchSuperAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(SearchItemBean itemBean) {
                        // Null rows are ignored, so a click neither navigates nor logs.
                        if (itemBean != null) {
                            goToWebView(itemBean);

                            logEventFireBaseNormal("列表点击事件", "流程搜索页", itemBean.P_NAME);

                            tencentEvent("ItemClick", "流程搜索页", itemBean.P_NAME);
                        }
                    }
                });

        mRecyclerView1.setAdapter(mProcessSearchAdapter);
    }

    @OnClick({R.id.mTextOption})
    public void onClick(View v) {
        // The listener is bound only to mTextOption, but the check keeps other views from closing
        // the screen.
        if (v == mTextOption) {
            hideKeyboard();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This nulls the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public void searchComplete(ProcessSearchBean data, String mEditSearch, boolean isLoadMore) {

        try {

            // The load-more footer is stopped first, so it ends even when the rest of the method
            // throws.
            mRecyclerView1.completeLoadMore();

            ProcessSearchBean.InfoBean info = data.getInfo();
            //刷新时，清楚数据
            if (!isLoadMore) {
                mTodoList.clear();
                mDoneList.clear();

                myBeanList.clear();
                myOtherList.clear();

            }
            dataBeans.clear();

            if (info.getData().getTodo() != null) {
                mTodoList.addAll(info.getData().getTodo());
            }
            if (info.getData().getDone() != null) {
                mDoneList.addAll(info.getData().getDone());
            }

            if (info.getData().my != null) {
                myBeanList.addAll(info.getData().my);
            }
            if (info.getData().other != null) {
                myOtherList.addAll(info.getData().other);
            }

            // Since load-more keeps the earlier pages, the empty view appears only when no page of
            // this query has returned anything.
            if (mTodoList.size() <= 0 && mDoneList.size() <= 0 && myBeanList.size() <= 0 && myOtherList.size() <= 0) {
                showEmptyView();
                mRecyclerView1.setVisibility(View.GONE);
            } else {
                dismissEmptyView();
                mRecyclerView1.setVisibility(View.VISIBLE);

                // Each section is a header entry followed by one row per item, and a header is
                // added only when its section has items. The type pairs are 4/5, 0/1, 2/3 and 6/7,
                // in the order shown.
                SearchItemBean header4 = new SearchItemBean();
                header4.type = 4;
                if (myBeanList != null && myBeanList.size() > 0) {
                    dataBeans.add(header4);
                    for (ProcessSearchBean.MyBean item : myBeanList) {
                        SearchItemBean item1 = new SearchItemBean();
                        item1.type = 5;
                        item1.WF_ID = item.WF_ID;
                        item1.SHOW_WF_ID = item.SHOW_WF_ID;
                        item1.PRIORITY = item.PRIORITY;
                        item1.CONSULT_STATE = item.CONSULT_STATE;
                        item1.TASK_TYPE = item.TASK_TYPE;
                        item1.WF_STATE = item.WF_STATE;
                        item1.WF_TITLE = item.WF_TITLE;
                        item1.START_DATE = item.START_DATE;

                        // An empty LAST_NODE_ID becomes 0. P_ID is parsed as it comes, and any
                        // NumberFormatException goes to the outer catch, which skips the rest of
                        // the rebuild and the adapter refresh.
                        item1.LAST_NODE_ID = Integer.parseInt(TextUtils.isEmpty(item.LAST_NODE_ID) ? "0" : item.LAST_NODE_ID);

                        item1.WF_TYPE = item.WF_TYPE;
                        item1.P_ID = Integer.parseInt(item.P_ID);
                        item1.P_NAME = item.P_NAME;
                        dataBeans.add(item1);
                    }
                }


                SearchItemBean header1 = new SearchItemBean();
                header1.type = 0;
                if (mTodoList != null && mTodoList.size() > 0) {
                    dataBeans.add(header1);
                    for (ProcessSearchBean.TodoBean item : mTodoList) {
                        SearchItemBean item1 = new SearchItemBean();
                        item1.type = 1;
                        item1.WF_ID = item.WF_ID;
                        item1.SHOW_WF_ID = item.SHOW_WF_ID;
                        item1.PRIORITY = item.PRIORITY;
                        item1.CONSULT_STATE = item.CONSULT_STATE;
                        item1.TASK_TYPE = item.TASK_TYPE;
                        item1.WF_STATE = item.WF_STATE;
                        item1.WF_TITLE = item.WF_TITLE;
                        item1.START_DATE = item.START_DATE;

                        item1.LAST_NODE_ID = Integer.parseInt(TextUtils.isEmpty(item.LAST_NODE_ID) ? "0" : item.LAST_NODE_ID);


                        item1.WF_TYPE = item.WF_TYPE;
                        item1.P_ID = Integer.parseInt(item.P_ID);
                        item1.P_NAME = item.P_NAME;
                        dataBeans.add(item1);
                    }
                }

                SearchItemBean header2 = new SearchItemBean();
                header2.type = 2;
                if (mDoneList != null && mDoneList.size() > 0) {
                    dataBeans.add(header2);
                    for (ProcessSearchBean.DoneBean item : mDoneList) {
                        SearchItemBean item2 = new SearchItemBean();
                        item2.type = 3;

                        item2.WF_ID = item.WF_ID;
                        item2.SHOW_WF_ID = item.SHOW_WF_ID;
                        item2.PRIORITY = item.PRIORITY;
                        item2.CONSULT_STATE = item.CONSULT_STATE;
                        item2.TASK_TYPE = item.TASK_TYPE;
                        item2.WF_STATE = item.WF_STATE;
                        item2.WF_TITLE = item.WF_TITLE;
                        item2.START_DATE = item.START_DATE;


                        item2.LAST_NODE_ID = Integer.parseInt(TextUtils.isEmpty(item.LAST_NODE_ID) ? "0" : item.LAST_NODE_ID);


                        item2.WF_TYPE = item.WF_TYPE;
                        item2.P_ID = Integer.parseInt(item.P_ID);
                        item2.P_NAME = item.P_NAME;

                        dataBeans.add(item2);
                    }
                }

                SearchItemBean header3 = new SearchItemBean();
                header3.type = 6;
                if (myOtherList != null && myOtherList.size() > 0) {
                    dataBeans.add(header3);
                    // The "other" section reuses DoneBean and copies the same fields as the done
                    // section.
                    for (ProcessSearchBean.DoneBean item : myOtherList) {
                        SearchItemBean item3 = new SearchItemBean();
                        item3.type = 7;

                        item3.WF_ID = item.WF_ID;
                        item3.SHOW_WF_ID = item.SHOW_WF_ID;
                        item3.PRIORITY = item.PRIORITY;
                        item3.CONSULT_STATE = item.CONSULT_STATE;
                        item3.TASK_TYPE = item.TASK_TYPE;
                        item3.WF_STATE = item.WF_STATE;
                        item3.WF_TITLE = item.WF_TITLE;
                        item3.START_DATE = item.START_DATE;


                        item3.LAST_NODE_ID = Integer.parseInt(TextUtils.isEmpty(item.LAST_NODE_ID) ? "0" : item.LAST_NODE_ID);


                        item3.WF_TYPE = item.WF_TYPE;
                        item3.P_ID = Integer.parseInt(item.P_ID);
                        item3.P_NAME = item.P_NAME;

                        dataBeans.add(item3);
                    }
                }

                // The adapter gets the query text before the refresh, so the redraw that follows
                // uses it.
                mProcessSearchAdapter.updateTxt(mEditSearch);
                mProcessSearchAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The last row opened from the list, which getAPPNewUrl relies on for title, ids and pid.
     */
    SearchItemBean itemKeep;

    private void goToWebView(SearchItemBean itemBean) {
        try {
            String wfid = itemBean.WF_ID;
            String csrf_token = UserSharedPreferences.getString("csrf_token", "");
            int mLastNode_id = itemBean.LAST_NODE_ID;

            int mPId = itemBean.P_ID;
            if ("todo".equals(itemBean.WF_TYPE)) {
                mFormAction = "workflow/handle/todo";
            } else if ("done".equals(itemBean.WF_TYPE) || "other".equals(itemBean.WF_TYPE)) {
                mFormAction = "workflow/handle/done";
            } else {
                mFormAction = "workflow/handle/my";
            }

            String last_wfid = "0";
            // The page name is LAST_NODE_ID, and the query string carries wfid, the form action,
            // the stored csrf token, the pid and a fixed last_wfid of "0".
            String url = "https://oa.company.example/mobile/" + mLastNode_id + ".html?" + "wfid=" + wfid + "&formAction=" + mFormAction + "&token=" + csrf_token + "&pid=" + mPId + "&last_wfid=" + last_wfid;
            msgWbUrl = url;

            // msgWbUrl is already updated here, but with an empty wfid the empty-state screen
            // opens instead and itemKeep stays as it was.
            if (TextUtils.isEmpty(wfid)) {
                MessageWebViewEmptyActivity.showClass(ProcessSearchSuperActivity.this);
                return;
            }
            itemKeep = itemBean;
            MessageWebViewActivity.showClassWithPID(this,
                    msgWbUrl, itemBean.P_NAME, wfid, mFormAction, String.valueOf(itemBean.P_ID));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getAPPNewUrl(ProcessNewBean data) {
        try {
            String pid = "";

            if (itemKeep != null) {
                pid = String.valueOf(itemKeep.P_ID);
            }

            if (data != null && data.isSuccess() && data.info != null) {
                if ("new".equals(data.info.wf_type) && !TextUtils.isEmpty(data.info.url)) {
                    MessageWebViewActivity.showClassWithPID(this,
                            data.info.url + "&pid=" + pid, itemKeep.P_NAME, itemKeep.WF_ID, mFormAction, String.valueOf(itemKeep.P_ID));
                } else {
                    MessageWebViewActivity.showClassWithPID(this,
                            msgWbUrl, itemKeep.P_NAME, itemKeep.WF_ID, mFormAction, String.valueOf(itemKeep.P_ID));
                }
            } else {
                MessageWebViewActivity.showClassWithPID(ProcessSearchSuperActivity.this,
                        msgWbUrl, itemKeep.P_NAME, itemKeep.WF_ID, mFormAction, String.valueOf(itemKeep.P_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void searchFailure(String msg) {
        // The load-more footer is stopped on every failure, the first page included.
        mRecyclerView1.completeLoadMore();
        // A new search always requests page 1, so a page above 1 means a load-more failed.
        if (page > 1) {
            page--;
        }
        showEmptyView();
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessSearchContract.Presenter presenter) {
        // This is the only place mPresenter is assigned.
        mPresenter = presenter;
    }


}
