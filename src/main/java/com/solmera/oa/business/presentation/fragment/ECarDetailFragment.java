/*
 * Shows a scrollable vehicle-use list made of a block of work rows, a filter title row and paged
 * detail rows. For driver identities it also shows a sign-in/sign-out button with a pulsing wave
 * animation. Every reload runs refreshData, then the presenter's work list, then
 * processWorkComplete, which rebuilds the head of dataBeanList, appends the title row and requests
 * the first page of details for processComplete to append. The shared state is dataBeanList and
 * titleIndex (the title row's position), plus page, date and checkStatus, which decide what each
 * request asks for. onScroll moves a floating picker bar to track the title row, and two handlers
 * drive a once-a-second adapter redraw and the staggered wave starts until onDestroy clears them.
 */
package com.solmera.oa.business.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarDetailBean;
import com.solmera.data.model.bean.ECarWorkBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.ECarDetailAdapter;
import com.solmera.oa.business.contract.ECarDetailContract;
import com.solmera.oa.business.presentation.ECarDriverSignActivity;
import com.solmera.oa.business.presenter.ECarDetailPresenter;
import com.solmera.widget.dialgo.DialogCallBack;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ECarDetailFragment extends KnBaseFragment implements ECarDetailContract.View, SuperRecyclerView.OnScrollListener {

    /**
     * Request code passed to the sign activity; onActivityResult reloads only when this code comes
     * back with an OK result.
     */
    private static final int RequestCode = 1001;
    public static final String CURRENT_STATUS_DEFAULT = "";
    /**
     * Status values reported by the server and also stored as the tag on tvSingInOrOut, which the
     * click handler reads to decide which sign screen to open.
     */
    public static final String CURRENT_STATUS_SIGNING = "signIn";
    public static final String CURRENT_STATUS_SIGN_OUTED = "signOut";
    private static final int refreshCURRENT_STATUS_SIGNING = 1000;


    SwipeRefreshLayout mSwipeRefreshLayout;
    SuperRecyclerView mRecyclerView;

    View mLayoutManager;
    View mLayoutDriver;
    View mLayoutParent;
    View mLayoutPicker;
    View mImageDriverTime;
    TextView mTextTimePicker;
    TextView mTextCheckPicker;
    View mLayoutCheckPicker;
    View mLayoutTimePicker;
    TextView mTextDriverTimeTop;
    RelativeLayout rlWavesParent;
    TextView tvSingInOrOut;
    ImageView ivWave1;
    ImageView ivWave2;
    private boolean isFirst = true;
    private View rootView;
    private ECarDetailAdapter eCarDetailAdapter = null;
    /**
     * Page of the detail list; refreshData resets it to 1 and each load-more adds one.
     */
    private int page = 1;
    /**
     * Selected month as year-month without zero padding, sent with the all-records request and
     * shown in both picker labels.
     */
    private String date = "";
    /**
     * Index in dataBeanList of the title row, equal to the number of work rows placed before it.
     */
    private int titleIndex = 0;
    String status = "";
    String identity;
    /**
     * Single backing list shared with the adapter; rows are told apart by their type field (1
     * work, 2 title, 4 empty placeholder), and the fragment changes it before each
     * notifyDataSetChanged.
     */
    private List<ECarDetailBean.ListBean.DataBean> dataBeanList = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * Redraws the list once a second and reposts itself, so once started it keeps ticking until
     * onDestroy clears the handler.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (eCarDetailAdapter != null)
                eCarDetailAdapter.notifyDataSetChanged();
            if (handler != null)
                handler.postDelayed(this, 1000);
        }
    };
    /**
     * One reused title row and one reused empty-placeholder row; changing title's fields changes
     * the row already in the list.
     */
    ECarDetailBean.ListBean.DataBean title = new ECarDetailBean.ListBean.DataBean();
    ECarDetailBean.ListBean.DataBean empty = new ECarDetailBean.ListBean.DataBean();

    private ECarDetailContract.Presenter mPresenter;
    LinearLayoutManager mLinearLayoutManager;

    /**
     * Filter mode: 1 requests all records for date, and any other value (2 from the popup)
     * requests only unconfirmed records without a date.
     */
    private int checkStatus = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and the presenter created only once; when the fragment's view is
        // recreated, the cached rootView is returned and isFirst becomes false so initView does
        // not bind it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ecar_detail, container, false);
            new ECarDetailPresenter(this);
        } else {
            isFirst = false;
        }

        // A cached view may still be attached to its previous container, and a view that already
        // has a parent cannot be added to another, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;


    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst)
            initView(view);
    }

    private void initView(View view) {
        setEmptyText(getStrings(R.string.empty_ecar_detail));
        mLayoutDriver = view.findViewById(R.id.mLayoutDriver);
        mLayoutManager = view.findViewById(R.id.mLayoutManager);
        mLayoutParent = view.findViewById(R.id.mLayoutParent);
        mLayoutPicker = view.findViewById(R.id.mLayoutPicker);
        mImageDriverTime = view.findViewById(R.id.mImageDriverTime);
        mLayoutCheckPicker = view.findViewById(R.id.mLayoutCheckPicker);
        mLayoutTimePicker = view.findViewById(R.id.mLayoutTimePicker);
        mTextCheckPicker = (TextView) view.findViewById(R.id.mTextCheckPicker);
        mTextTimePicker = (TextView) view.findViewById(R.id.mTextTimePicker);
        mTextDriverTimeTop = (TextView) view.findViewById(R.id.mTextDriverTimeTop);
        rlWavesParent = (RelativeLayout) view.findViewById(R.id.rlWavesParent);
        tvSingInOrOut = (TextView) view.findViewById(R.id.tvSingInOrOut);
        ivWave1 = (ImageView) view.findViewById(R.id.ivWave1);
        ivWave2 = (ImageView) view.findViewById(R.id.ivWave2);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setOnScrollListener(this);
        // After each layout pass the picker bar is repositioned, since a position set by hand
        // through layout() does not survive the parent's next layout.
        mLayoutParent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(mRecyclerView.getScrollY());
            }
        });
        mRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page in the current filter mode; processComplete
                // appends the result after the rows already present.
                page++;
                if (checkStatus == 1) {
                    mPresenter.getDetailList(date, page);
                } else {
                    mPresenter.getDetailUnSureList(page);
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
         // A missing identity gives an empty string, which matches no case in VerifyIdentity, so
         // the sign area stays as the layout defines it.
         identity = UserSharedPreferences.getString("userIdentity", "");
         VerifyIdentity();


        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        eCarDetailAdapter = new ECarDetailAdapter(getContext(), dataBeanList);
        mRecyclerView.setAdapter(eCarDetailAdapter);
        tvSingInOrOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The tag is set only in getDriverStatusComplete; until that reply arrives the
                    // tag is null, neither branch matches, and a loading toast appears instead of
                    // the sign screen.
                    if (CURRENT_STATUS_SIGN_OUTED.equals(tvSingInOrOut.getTag())) {
                        ECarDriverSignActivity.showClass(ECarDetailFragment.this, CURRENT_STATUS_SIGN_OUTED, RequestCode);
                    } else if (CURRENT_STATUS_SIGNING.equals(tvSingInOrOut.getTag())) {
                        ECarDriverSignActivity.showClass(ECarDetailFragment.this, CURRENT_STATUS_SIGNING, RequestCode);
                    }else {
                    toast(getStrings(R.string.app_custom_loading));
                    }

            }
        });
        eCarDetailAdapter.setOnTitleListener(new ECarDetailAdapter.OnTitleListener() {
            @Override
            public void onFit() {
                showPopView(false);
            }

            @Override
            public void onTimePicker() {
                ECarDetailFragment.this.onTimePicker();
            }

            @Override
            public void onSure(final String ID, final int position) {
                IDialog dialog = new KnDialogPlus();
                dialog.showDialogNoCancel(mActivity, getStrings(R.string.dialog_ecar_sure_title), getStrings(R.string.dialog_ecar_sure_content), getStrings(R.string.confirm), getStrings(R.string.cancel), new DialogCallBack() {
                    @Override
                    public void onClick(int what) {
                        // Only a callback value of -1 sends the confirmation; any other value does
                        // nothing. The position is passed through so processSureComplete can mark
                        // the same row.
                        if (what == -1) {
                            if (mPresenter != null)
                                mPresenter.processSure(ID, position);
                        }
                    }
                });
            }
        });
        // Starts on the current month: Calendar.MONTH is zero-based, so adding 1 gives 1 to 12,
        // written without padding, so the fourth month yields a string ending in "-4".
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        date = year + "-" + month;
        mTextTimePicker.setText(date);
        mTextDriverTimeTop.setText(date);
        refreshData();

    }

    private void onTimePicker() {
        IDialog timePicker = new KnDialogPlus();
        timePicker.showTimePickerDialogPlus(getActivity(), date, new KnDialogPlus.onTimePickerListener() {
            @Override
            public void onConfirm(String time) {
                // The chosen month replaces date and is written into the title row first, so the
                // title shows the new month before the reload replaces the list.
                date = time;
                title.time = date;
           // refreshAdapter needs a row at titleIndex; processWorkComplete adds the title row
           // there, so this assumes at least one load has finished.
           refreshAdapter();
                refreshData();
                mTextTimePicker.setText(date);
                mTextDriverTimeTop.setText(date);

            }
        }).show();


    }

    /**
     * Passenger and manager identities hide the sign area. Driver identities show it, start the
     * three-wave animation and ask for the current sign status, whose reply arrives in
     * getDriverStatusComplete. Each call rebuilds the animation sets, so refreshALlData restarts
     * the waves.
     */
    private void VerifyIdentity() {
        switch (identity){
            case "ordinary":
            case "useman":
            case "manager":
                rlWavesParent.setVisibility(View.GONE);
                break;
            case "drivermanager":
            case "driver":
                rlWavesParent.setVisibility(View.VISIBLE);
                mAnimationSet1 = initAnimationSet();
                mAnimationSet2 = initAnimationSet();
                mAnimationSet3 = initAnimationSet();
                showWaveAnimation();
                if (mPresenter != null)
                    mPresenter.getDriverStatus();
                break;
        }
    }

    @Override
    public void processSureComplete(int position) {
        toast(getStrings(R.string.ecar_detail_sure_success));
        // Marks the row at the given position as confirmed; the position comes from the adapter at
        // click time, so it only points at the same row if the list was not reloaded in between.
        dataBeanList.get(position).setSURE_STATUS(1);
        eCarDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void getDriverStatusComplete(DataResult dataResult) {
        // The button offers the opposite of the current state: signed in shows the sign-out label
        // and signed out shows the sign-in label. A missing status counts as signed out; any other
        // value leaves tag and text unchanged.
        status = dataResult.data.getString("status");
        if (status != null) {
            switch (status) {
                case CURRENT_STATUS_SIGNING:
                    tvSingInOrOut.setTag(CURRENT_STATUS_SIGNING);
                    tvSingInOrOut.setText(getStrings(R.string.ecar_driver_status_sign_out));
                    break;
                case CURRENT_STATUS_SIGN_OUTED:
                    tvSingInOrOut.setTag(CURRENT_STATUS_SIGN_OUTED);
                    tvSingInOrOut.setText(getStrings(R.string.ecar_driver_status_sign_in));
                    break;
            }
        } else {
            tvSingInOrOut.setTag(CURRENT_STATUS_SIGN_OUTED);
            tvSingInOrOut.setText(getStrings(R.string.ecar_driver_status_sign_in));
        }

    }

    @Override
    public void processComplete(ECarDetailBean data) {
        // Details are appended after the work rows and the title. If nothing was added, the list
        // is exactly titleIndex + 1 long and one empty placeholder is appended. For example, with
        // 3 work rows the title sits at index 3, and a size of 4 means no details arrived.
        if (data.getInfo() != null && data.getInfo().getData() != null)
            dataBeanList.addAll(data.getInfo().getData());
        eCarDetailAdapter.notifyDataSetChanged();
        if (dataBeanList.size() == titleIndex + 1) {
            empty.type = 4;
            dataBeanList.add(empty);
            eCarDetailAdapter.notifyDataSetChanged();
        }
        // Ends both the load-more footer and the pull-to-refresh spinner, whichever one started
        // the request.
        mRecyclerView.completeLoadMore();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void processFailure(String msg) {
        // Ends the refresh state and spinner and shows the message passed in.
        mRecyclerView.completeRefresh();
        mSwipeRefreshLayout.setRefreshing(false);
        toast(msg);
    }

    @Override
    public void processWorkComplete(ECarWorkBean data) {
        // The work list is the first step of each reload; on page 1 the whole list is cleared, so
        // work rows, title and details are rebuilt from scratch.
        if (page == 1) {
            dataBeanList.clear();
            titleIndex = 0;
        }
        mSwipeRefreshLayout.setRefreshing(false);
        if (data.getInfo() != null && data.getInfo().getList() != null) {
            // The title row will land right after the work rows, so its index is their count; with
            // no work list, titleIndex stays 0 from the reset and the title becomes the first row.
            titleIndex = data.getInfo().getList().size();
            for (ECarDetailBean.ListBean.DataBean item : data.getInfo().getList()) {
                item.type = 1;
                dataBeanList.add(item);
            }
            // Starts the one-second redraw tick; it is posted again on every reload that returns a
            // work list.
            handler.postDelayed(runnable, 1000);
        }

        // Only the exact identity driver gets the compact driver header; every other identity,
        // drivermanager included, gets the header with the filter selector.
        if (identity.equals("driver")) {
            mLayoutManager.setVisibility(View.GONE);
            mLayoutDriver.setVisibility(View.VISIBLE);
         } else {
            mLayoutManager.setVisibility(View.VISIBLE);
            mLayoutDriver.setVisibility(View.GONE);
        }
        // The title row carries the month and filter mode, so the adapter can draw the selector
        // inside the list as well as in the floating bar.
        title.type = 2;
        title.time = date;
        title.status = checkStatus;
        if (checkStatus == 1) {
            mTextCheckPicker.setText(getStrings(R.string.app_ecar_detail_all));
        } else {
            mTextCheckPicker.setText(getStrings(R.string.app_ecar_detail_unsure));
        }
        mTextTimePicker.setText(date);
        mTextDriverTimeTop.setText(date);
        // Click listeners are set again on every reload, and each replaces the previous one.
        mTextCheckPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopView(true);
            }
        });
        mLayoutTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimePicker();
            }
        });
        mImageDriverTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimePicker();
            }
        });
        // The title goes after the work rows and before any detail rows, at index titleIndex,
        // which onScroll, showPopView and refreshAdapter rely on.
        dataBeanList.add(title);
        eCarDetailAdapter.notifyDataSetChanged();

        // The detail request is issued only after the title is in place, so processComplete
        // appends behind it.
        if (checkStatus == 1) {
            mPresenter.getDetailList(date, page);
        } else {
            mPresenter.getDetailUnSureList(page);
        }

    }

    @Override
    public void setPresenter(ECarDetailContract.Presenter presenter) {

        // The only place mPresenter is assigned; the null checks elsewhere cover calls made before
        // it is set.
        mPresenter = presenter;
    }

    // Keeps the picker bar pinned over the title row while the list scrolls
    @Override
    public void onScroll(int scrollY) {
        // When the title row is on screen the bar sits at its top, or at scrollY - 1 once
        // scrolling passes it. For example, a title top of 120 with scrollY 200 puts the bar at
        // 199, while scrollY 50 puts it at 120.
        if (mRecyclerView != null && mLinearLayoutManager.findViewByPosition(titleIndex) != null) {
            mLayoutPicker.setVisibility(View.VISIBLE);
            int layoutTop = scrollY > mLinearLayoutManager.findViewByPosition(titleIndex).getTop() ? scrollY - 1 : mLinearLayoutManager.findViewByPosition(titleIndex).getTop();
            mLayoutPicker.layout(0, layoutTop, mLayoutPicker.getWidth(), mLayoutPicker.getHeight() + layoutTop);
        } else {

            // With the title off screen, a visible row three positions above it means the title
            // lies below the visible area, so the bar hides; otherwise the bar stays visible. For
            // titleIndex 2 or less this check is skipped and the bar is always shown.
            if (titleIndex > 2 && mLinearLayoutManager.findViewByPosition(titleIndex - 3) != null) {
                mLayoutPicker.setVisibility(View.GONE);
            } else {
                mLayoutPicker.setVisibility(View.VISIBLE);

            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the sign screen returns OK, the list goes back to the current month and the sign
        // status is fetched again, so the button label follows the new state.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RequestCode:
                    Calendar cal = Calendar.getInstance();
                    int month = cal.get(Calendar.MONTH) + 1;
                    int year = cal.get(Calendar.YEAR);
                    date = year + "-" + month;
                    refreshData();
                    mPresenter.getDriverStatus();
                    break;
            }
        }

    }

    /**
     * Public reset: current month, full reload and identity check, which for drivers also restarts
     * the waves and the status fetch.
     */
    public void refreshALlData() {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        date = year + "-" + month;
        refreshData();
        VerifyIdentity();
    }

    private void refreshData() {
        // The spinner shows even without a presenter, but page is reset and the work list
        // requested only when one exists.
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setRefreshing(true);
        if (mPresenter != null) {
            page = 1;
            mPresenter.getDetailWorkList();
        }
    }

    private void showPopView(boolean isHeader) {
        // A new popup and content view are created on each call, and the popup view fields
        // declared after this method are overwritten each time.
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.pop_ecar_sort, null);
        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(mActivity);
        popupWindow.setContentView(popView);
        // Semi-transparent black background; with a background set, the focusable,
        // outside-touchable popup can close on taps outside it.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        mLayoutAll = popView.findViewById(R.id.mLayoutAll);
        mLayoutUnSure = popView.findViewById(R.id.mLayoutUnSure);
        mImageAll = popView.findViewById(R.id.mImageAll);
        mImageUnSure = popView.findViewById(R.id.mImageUnSure);
        mViewSpace = popView.findViewById(R.id.mViewSpace);
        mTextAll = (TextView) popView.findViewById(R.id.mTextAll);
        mTextUnSure = (TextView) popView.findViewById(R.id.mTextUnSure);
        // The current mode is shown in orange with its check mark, and the other mode in grey.
        if (checkStatus == 1) {
            mImageAll.setVisibility(View.VISIBLE);
            mImageUnSure.setVisibility(View.GONE);
            mTextAll.setTextColor(0xffff7b40);
            mTextUnSure.setTextColor(0xff666666);
        } else {
            mImageAll.setVisibility(View.GONE);
            mImageUnSure.setVisibility(View.VISIBLE);
            mTextAll.setTextColor(0xff666666);
            mTextUnSure.setTextColor(0xffff7b40);
        }
        mViewSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mLayoutAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to all records reloads and shows the month picker; switching to
                // unconfirmed hides it with INVISIBLE, which keeps the bar's size, since that list
                // takes no date.
                checkStatus = 1;
                refreshData();
                mTextCheckPicker.setText(getStrings(R.string.app_ecar_detail_all));
                mLayoutTimePicker.setVisibility(View.VISIBLE);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        mLayoutUnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStatus = 2;
                refreshData();
                mTextCheckPicker.setText(getStrings(R.string.app_ecar_detail_unsure));
                mLayoutTimePicker.setVisibility(View.INVISIBLE);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // Anchor choice: the floating bar when opened from it, else the title row if on screen,
        // else the centre of the parent layout.
        if (isHeader) {
            popupWindow.showAsDropDown(mLayoutPicker);
        } else if (mLinearLayoutManager.findViewByPosition(titleIndex) != null) {
            popupWindow.showAsDropDown(mLinearLayoutManager.findViewByPosition(titleIndex));
        } else {
            popupWindow.showAtLocation(mLayoutParent, Gravity.CENTER, 0, 0);
        }
    }

    View popView;
    View mLayoutAll, mLayoutUnSure, mImageAll, mImageUnSure, mViewSpace;
    TextView mTextAll, mTextUnSure;

    private void refreshAdapter() {
        // Puts title at titleIndex; after a load that row already is the title object, so this
        // mainly triggers the redraw.
        dataBeanList.set(titleIndex, title);
        eCarDetailAdapter.notifyDataSetChanged();
    }

    private AnimationSet mAnimationSet1;
    private AnimationSet mAnimationSet2;

    private AnimationSet mAnimationSet3;

    private AnimationSet initAnimationSet() {
        // Each set grows the view to 1.5 times its size around its centre while fading from full
        // to 0.1 opacity over 1800 ms, and a repeat count of -1 repeats without end. The true
        // argument makes both animations share one interpolator.
        AnimationSet as = new AnimationSet(true);
        ScaleAnimation sa = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(1800);
        sa.setRepeatCount(-1);
        AlphaAnimation aa = new AlphaAnimation(1.0f, 0.1f);
        aa.setDuration(1800);
        aa.setRepeatCount(-1);
        as.addAnimation(sa);
        as.addAnimation(aa);
        return as;
    }

    /**
     * Delay in milliseconds between wave starts, so the three starts happen at 0, 600 and 1200 ms.
     */
    private final int OFFSET = 600;


    private final int MSG_WAVE2_ANIMATION = 2;
    private final int MSG_WAVE3_ANIMATION = 3;
    /**
     * Bound to the main looper so the delayed wave starts run on the UI thread; the null checks
     * cover messages arriving when the views are not bound.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAVE2_ANIMATION:
                    if (ivWave1 != null) {
                        ivWave1.startAnimation(mAnimationSet2);
                    }
                    break;
                case MSG_WAVE3_ANIMATION:
                    if (ivWave2 != null) {
                        ivWave2.startAnimation(mAnimationSet3);
                    }
                    break;

            }
        }
    };

    private void showWaveAnimation() {
        // ivWave1 starts set 1 now; after OFFSET the handler starts set 2 on ivWave1, and after
        // twice OFFSET it starts set 3 on ivWave2.
        ivWave1.startAnimation(mAnimationSet1);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE2_ANIMATION, OFFSET);
        mHandler.sendEmptyMessageDelayed(MSG_WAVE3_ANIMATION, 2 * OFFSET);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages and callbacks stops the pending wave starts and the self-reposting
        // redraw, which would otherwise keep running after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }
}
