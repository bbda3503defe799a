/*
 * Search screen for express parcels. Typing in the box turns the option button from close into
 * search, and a search sends the text and a page number to the same presenter type the list screen
 * uses. Results come back in processComplete, which replaces the list on page 1 and appends on
 * later pages; load-more raises page and repeats the search with the box's current text. On
 * Lollipop and above the screen opens with a shared-element transition from the caller's view to
 * the search box.
 */
package com.solmera.oa.business.presentation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solmera.common.util.InputMethodUtils;
import com.solmera.data.db.ExpressDataBean;
import com.solmera.data.model.bean.ExpressBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.ExpressItemAdapter;
import com.solmera.oa.business.contract.ExpressContract;
import com.solmera.oa.business.presenter.ExpressPresenter;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ExpressSearchActivity extends KnBaseActivity implements ExpressContract.View {
    /**
     * Set both on the caller's view in showClass and on mEditSearch in initTransition; the two
     * must match for the transition to link them.
     */
    private static final String TransitionName = "search";
    /**
     * state follows whether the box has text and decides what mTextOption does when clicked.
     */
    private static final int STATE_CLOSE = 1;
    private static final int STATE_SEARCH = 2;
    SuperRecyclerView mRecyclerView;
    private EditText mEditSearch;
    private TextView mTextOption;
    private ExpressItemAdapter adapter;
    private ExpressContract.Presenter mPresenter;
    private List<ExpressDataBean> expressData = new ArrayList<>();

    private int state = STATE_CLOSE;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_search);
        new ExpressPresenter(this);

        initView();
    }

    /**
     * Static entry point. The passed view gets the shared transition name before the start, so it
     * should be the view meant to animate into the search box.
     */
    public static void showClass(Activity activity, View view) {
        Intent intent = new Intent(activity, ExpressSearchActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTransitionName(TransitionName);
            //这里指定了共享的视图元素
            activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation
                    (activity, view, view.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    private void initView() {
        mEditSearch = (EditText) findViewById(R.id.mEditSearch);
        mTextOption = (TextView) findViewById(R.id.mTextOption);

        initTransition();

        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExpressItemAdapter(this, expressData, 1, new ExpressItemAdapter
                .OnItemClickListener() {

            @Override
            public void onSign(String[] ids) {
                signExpress(ids);
            }

            @Override
            public void onItemClick(HashSet<String> mHashSet) {

            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more reads the box's text when the scroll happens and asks for the next
                // page of that text.
                page++;
                if (mPresenter != null) {
                    String str = mEditSearch.getText().toString();
                    mPresenter.searchExpress(page, str);
                }
            }
        });

        mTextOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty box the button closes the screen. With text it hides the keyboard
                // and starts a fresh search from page 1.
                if (state == STATE_CLOSE) {
                    finish();
                } else {
                    InputMethodUtils.hideSoftInput(mEditSearch);

                    if (mPresenter != null) {
                        String str = mEditSearch.getText().toString();
                        page = 1;
                        mPresenter.searchExpress(page, str);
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
                // Runs after every edit, so clearing the box turns the button back to close at
                // once.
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


    /**
     * Asks for confirmation and sends the sign request only when the positive button is pressed.
     */
    private void signExpress(final String[] ids) {
        IDialog dialog = new KnDialogPlus();
        dialog.showDialogNoCancel(this, getStrings(R.string.dialog_express_sign_title),
                getStrings(R
                        .string.dialog_express_sign_content), getStrings(R.string.confirm),
                getStrings(R.string.cancel), new DialogCallBack() {
                    @Override
                    public void onClick(int what) {
                        if (what == DialogInterface.BUTTON_POSITIVE) {
                            if (mPresenter != null) {
                                mPresenter.signExpress(ids);
                            }
                        }
                    }
                });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void initTransition() {
        // Runtime check kept next to @TargetApi, because the annotation only silences the lint
        // warning and does not guard the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEditSearch.setTransitionName(TransitionName);
        }

    }

    @Override
    public void actionComplete(DataResult result) {

    }

    @Override
    public void processComplete(ExpressBean data) {
        // Page 1 drops earlier results. When info or its data is missing nothing is added, so a
        // first page with no data ends in the empty view.
        if (page == 1) {
            expressData.clear();
        }
        // The load-more footer is stopped here and in processFailure because onLoadingState does
        // nothing on this screen.
        mRecyclerView.completeLoadMore();
        if (data.getInfo() != null && data.getInfo().getData() != null) {
            expressData.addAll(data.getInfo().getData());
        }

        adapter.notifyDataSetChanged();
        if (expressData.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void processFailure(String msg) {
        // A failed later page rolls page back, so the next scroll asks for it again; a failed
        // first page keeps page at 1.
        if (page > 1) {
            page--;
        }
        mRecyclerView.completeLoadMore();
        showToast(msg);
    }

    @Override
    public void onLoadingState(boolean isLoading) {

    }

    @Override
    public void setPresenter(ExpressContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
