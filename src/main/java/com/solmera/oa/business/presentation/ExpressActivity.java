/*
 * Shows a paged list of express parcels filtered by sign status and lets the user sign or delete
 * several at once. The screen talks to an ExpressContract.Presenter, which answers through the
 * View callbacks. Requests come from pull-to-refresh, load-more, the filter popup under the title
 * and the toolbar edit button, and each one passes the shared page and status fields. Results
 * arrive in processComplete, failures in processFailure and the end of loading in onLoadingState.
 * Every new filter, refresh or finished action resets page to 1, which makes processComplete
 * replace the list instead of appending to it.
 */
package com.solmera.oa.business.presentation;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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

/**
 * List screen and presenter view at once; all list state lives in the fields below and is read by
 * both the UI listeners and the presenter callbacks.
 */
public class ExpressActivity extends KnBaseActivity implements ExpressContract.View {

    SuperRecyclerView mRecyclerView;
    TextView mTextBottom;
    View mViewSearch;
    View mLayoutBottom;
    LinearLayout mPopViewAll;
    LinearLayout mPopViewNotSign;
    LinearLayout mPopViewSign;
    View mPopView;
    private ExpressItemAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list handed to the adapter. It is only cleared and appended in place, never
     * replaced, so the adapter keeps seeing the same list object.
     */
    private List<ExpressDataBean> expressData = new ArrayList<>();
    /**
     * Page of the most recent request, starting at 1. Load-more raises it before asking, and
     * processFailure lowers it again after a failed load-more.
     */
    private int page = 1;
    private int status = 1;//0 所有快件 1未签收 2 已签收
    /**
     * Set only by load-more, so processFailure can tell a failed next page from a failed refresh
     * or filter change.
     */
    private boolean mLoadingMore;

    private ExpressContract.Presenter mPresenter;

    /**
     * Ids the user has selected, replaced wholesale by the set the adapter passes to onItemClick;
     * the bottom bar reads it to sign or delete.
     */
    private HashSet<String> mHashSet = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        // mPresenter is assigned only in setPresenter, and every request below checks it for null
        // and is skipped while it is unset.
        new ExpressPresenter(this);

        setTitle(getStrings(R.string.title_express));
        setEmptyText(getStrings(R.string.empty_express));
        setRightTitle(getStrings(R.string.app_edit));
        // The edit button starts hidden and is shown again only when the not-signed or signed
        // filter is picked in the popup.
        mToolbar.getRightLayoutView().setVisibility(View.GONE);
        showArrowView();

        initView();
    }

    private void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        mTextBottom = (TextView) findViewById(R.id.mTextBottom);
        mViewSearch = findViewById(R.id.mViewSearch);
        mLayoutBottom = findViewById(R.id.mLayoutBottom);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports a single-item sign request through onSign and the current
        // multi-selection through onItemClick.
        adapter = new ExpressItemAdapter(this, expressData, 1, new ExpressItemAdapter
                .OnItemClickListener() {

            @Override
            public void onSign(String[] ids) {
                signExpress(ids);
            }

            @Override
            public void onItemClick(HashSet<String> hashSet) {
                mHashSet = hashSet;
            }
        });
        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1, so processComplete clears the list before
                // adding the new rows.
                page = 1;
                if (mPresenter != null) {
                    mPresenter.getExpressList(page, status);
                }
            }
        });

        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request goes out. If it fails, processFailure steps it
                // back, e.g. page 3 fails, page returns to 2, and the next scroll asks for 3
                // again.
                page++;
                mLoadingMore = true;
                if (mPresenter != null) {
                    mPresenter.getExpressList(page, status);
                }
            }
        });

        if (null != mToolbar && mToolbar.getTitleView() != null) {
            mToolbar.getTitleView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopView();
                }
            });
        }

        mViewSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpressSearchActivity.showClass(ExpressActivity.this, mViewSearch);
            }
        });

        // Initial load with page 1 and the default status 1; the spinner turned on here is turned
        // off by onLoadingState(false).
        if (mPresenter != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mPresenter.getExpressList(page, status);
        }

        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 and 2 have an edit action, so for status 0 the click does nothing.
                // The current mode is read back from the button text: while it still contains the
                // edit label the click enters edit mode, otherwise it leaves it.
                switch (status) {
                    case 1:
                        if (mToolbar.getRightTextView() != null) {
                            if (mToolbar.getRightTextView().getText().toString().contains
                                    (getStrings(R.string.app_edit))) {
                                adapter.enterEditModel();
                                mToolbar.setRightTitleText(getStrings(R.string.app_complete));
                                mTextBottom.setText(getStrings(R.string.express_sign_all));

                                mLayoutBottom.setVisibility(View.VISIBLE);
                                // The bottom bar listener is set again on each entry, so the same
                                // bar signs under status 1 and deletes under status 2.
                                mLayoutBottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int size = mHashSet.size();
                                        // An empty selection still reaches signExpress, which then
                                        // shows a toast instead of the confirmation dialog.
                                        signExpress(mHashSet.toArray(new String[size]));
                                    }
                                });

                            } else {
                                // The label no longer reads edit, so this click leaves edit mode
                                // with the same three steps as leaveEditMode.
                                mToolbar.setRightTitleText(getStrings(R.string.app_edit));
                                adapter.finishEditModel();

                                mLayoutBottom.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 2:
                        if (mToolbar.getRightTextView() != null) {
                            if (mToolbar.getRightTextView().getText().toString().contains
                                    (getStrings(R.string.app_edit))) {
                                adapter.enterEditModel();
                                mToolbar.setRightTitleText(getStrings(R.string.app_complete));
                                mTextBottom.setText(getStrings(R.string.express_delete_all));

                                mLayoutBottom.setVisibility(View.VISIBLE);
                                mLayoutBottom.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        int size = mHashSet.size();
                                        deleteExpress(mHashSet.toArray(new String[size]));
                                    }
                                });

                            } else {
                                mToolbar.setRightTitleText(getStrings(R.string.app_edit));
                                adapter.finishEditModel();

                                mLayoutBottom.setVisibility(View.GONE);
                            }
                        }
                        break;
                }

            }
        });
    }

    private void showPopView() {
        // A new popup view is inflated on every title click, so the mPop* fields always point at
        // the latest popup.
        mPopView = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout
                .pop_express, null);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(mPopView);

        ColorDrawable dw = new ColorDrawable(0xB0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable lets a touch outside the popup or the back
        // key dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // Anchored directly under the toolbar title with no offset.
        popupWindow.showAsDropDown(mToolbar.getTitleView(), 0, 0);

        mPopViewAll = (LinearLayout) mPopView.findViewById(R.id.ll_express_all);
        mPopViewNotSign = (LinearLayout) mPopView.findViewById(R.id.ll_express_notsign);
        mPopViewSign = (LinearLayout) mPopView.findViewById(R.id.ll_express_sign);

        //变色
        ImageView ivAll = (ImageView) mPopView.findViewById(R.id.iv_all);
        ImageView ivNotSign = (ImageView) mPopView.findViewById(R.id.iv_notsign);
        ImageView ivSign = (ImageView) mPopView.findViewById(R.id.iv_sign);

        TextView tvAll = (TextView) mPopView.findViewById(R.id.tv_all);
        TextView tvNotSign = (TextView) mPopView.findViewById(R.id.tv_notsign);
        TextView tvSign = (TextView) mPopView.findViewById(R.id.tv_sign);

        //根据当前筛选状态，高亮对应的菜单项
        switch (status) {
            case 0:
                ivAll.setImageResource(R.drawable.ic_express_menu_all_on);
                ivNotSign.setImageResource(R.drawable.ic_express_menu_un_sign_off);
                ivSign.setImageResource(R.drawable.ic_express_menu_sign_off);

                // In each case the first color marks the active filter and the second the two
                // inactive ones.
                tvAll.setTextColor(Color.parseColor("#FF7B40"));
                tvNotSign.setTextColor(Color.parseColor("#999999"));
                tvSign.setTextColor(Color.parseColor("#999999"));
                break;
            case 1:
                ivAll.setImageResource(R.drawable.ic_express_menu_all_off);
                ivNotSign.setImageResource(R.drawable.ic_express_menu_un_sign_on);
                ivSign.setImageResource(R.drawable.ic_express_menu_sign_off);

                tvAll.setTextColor(Color.parseColor("#999999"));
                tvNotSign.setTextColor(Color.parseColor("#FF7B40"));
                tvSign.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                ivAll.setImageResource(R.drawable.ic_express_menu_all_off);
                ivNotSign.setImageResource(R.drawable.ic_express_menu_un_sign_off);
                ivSign.setImageResource(R.drawable.ic_express_menu_sign_on);

                tvAll.setTextColor(Color.parseColor("#999999"));
                tvNotSign.setTextColor(Color.parseColor("#999999"));
                tvSign.setTextColor(Color.parseColor("#FF7B40"));
                break;
        }

        mPopViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // Edit mode is left first, so the edit label and bottom action bar are reset
                // before the list is reloaded for another status.
                leaveEditMode();
                page = 1;
                status = 0;
                if (mPresenter != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getExpressList(page, status);
                }
                // The all-parcels filter gets no edit button, which matches the right-button
                // switch that handles only status 1 and 2.
                mToolbar.getRightLayoutView().setVisibility(View.GONE);
            }
        });

        mPopViewNotSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                leaveEditMode();
                page = 1;
                status = 1;
                if (mPresenter != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getExpressList(page, status);
                }
                // Not-signed parcels can be signed in edit mode, so the edit button is shown
                // again.
                mToolbar.getRightLayoutView().setVisibility(View.VISIBLE);
            }
        });

        mPopViewSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                leaveEditMode();
                page = 1;
                status = 2;
                if (mPresenter != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getExpressList(page, status);
                }
                // Signed parcels can be deleted in edit mode, so the edit button is shown again.
                mToolbar.getRightLayoutView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Restores the edit label, makes the adapter leave edit mode and hides the bottom bar; called
     * on every filter change.
     */
    private void leaveEditMode() {
        mToolbar.setRightTitleText(getStrings(R.string.app_edit));
        adapter.finishEditModel();
        mLayoutBottom.setVisibility(View.GONE);
    }

    /**
     * Shared by the adapter's per-item sign and the bottom bar. An empty id array only shows a
     * toast; otherwise the sign request is sent after the user confirms.
     */
    private void signExpress(final String[] ids) {
        if (ids.length == 0) {
            showToast(getStrings(R.string.express_sign_toast));
        } else {
            IDialog dialog = new KnDialogPlus();
            dialog.showDialogNoCancel(this, getStrings(R.string.dialog_express_sign_title),
                    getStrings(R
                            .string.dialog_express_sign_content), getStrings(R.string.confirm),
                    getStrings(R.string
                            .cancel), new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            // Any other button value closes the dialog without a request.
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                if (mPresenter != null) {
                                    mPresenter.signExpress(ids);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Same flow as signExpress, but the confirmed request deletes the selected parcels.
     */
    private void deleteExpress(final String[] ids) {
        if (ids.length == 0) {
            showToast(getStrings(R.string.express_sign_toast));
        } else {
            IDialog dialog = new KnDialogPlus();
            dialog.showDialogNoCancel(this, getStrings(R.string.dialog_express_delete_title),
                    getStrings(R
                            .string.dialog_express_delete_content), getStrings(R.string.confirm),
                    getStrings(R.string
                            .cancel), new DialogCallBack() {
                        @Override
                        public void onClick(int what) {
                            if (what == DialogInterface.BUTTON_POSITIVE) {
                                if (mPresenter != null) {
                                    mPresenter.deleteExpress(ids);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void processComplete(ExpressBean data) {
        // Cleared first, so a later failure of a refresh is not taken for a failed load-more.
        mLoadingMore = false;
        if (page == 1) {
            expressData.clear();
        }
        expressData.addAll(data.getInfo().getData());
        adapter.notifyDataSetChanged();
        // The empty view depends on the whole list, not on this page, so an empty later page keeps
        // the existing rows shown.
        if (expressData.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void actionComplete(DataResult result) {
        // After a sign or delete the list is fetched again from page 1 under the same status, and
        // that reload replaces the list.
        page = 1;
        if (mPresenter != null) {
            mPresenter.getExpressList(page, status);
        }
    }

    @Override
    public void processFailure(String msg) {
        // Only a failed load-more rolls page back; a failed refresh leaves it at 1. The page > 1
        // check keeps it from dropping below 1.
        if (mLoadingMore && page > 1) {
            page--;
        }
        mLoadingMore = false;
        showToast(msg);
    }

    @Override
    public void onLoadingState(boolean isLoading) {
        // The end of loading stops both the load-more footer and the refresh spinner, while the
        // start of loading only turns the spinner on.
        if (!isLoading) {
            mRecyclerView.completeLoadMore();
        }
        mSwipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public void setPresenter(ExpressContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
