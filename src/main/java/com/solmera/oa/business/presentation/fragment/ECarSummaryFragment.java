/*
 * Shows a monthly e-car summary list with a year and month wheel picker that filters the list by
 * month. The root view is inflated once and reused, so initView and its listeners run only on the
 * first onViewCreated. The presenter delivers data through processComplete, which refills the
 * shared list and resets the adapter's month filter. The picker limits selection through
 * setSelectedMonthData, snapping a month later than the current one back to it. showWheelView and
 * dismissWheelView share the enabled flag on rlFullScreen to avoid overlapping exit animations.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.ECarSummaryAdapter;
import com.solmera.oa.business.adapter.SignleTextAdapter;
import com.solmera.oa.business.contract.ECarSummaryContract;
import com.solmera.oa.business.presenter.ECarSummaryPresenter;
import com.solmera.widget.wheel.OnWheelChangedListener;
import com.solmera.widget.wheel.OnWheelScrollListener;
import com.solmera.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ECarSummaryFragment extends KnBaseFragment implements ECarSummaryContract.View {
    private View rootView;
    /**
     * Becomes false once onCreateView reuses the cached rootView, which stops onViewCreated from
     * binding views and listeners a second time.
     */
    private boolean isFirst = true;
    RecyclerView rvSummary;
    TextView tvCurrDate;
    TextView tvSure;
    TextView tvQuit;
    ImageView ivShowWheelView;
    RelativeLayout rlFullScreen;
    RelativeLayout rlAminView;
    WheelView wheelViewYear;
    WheelView wheelViewMonth;
    private ECarSummaryAdapter ecarSummaryAdapter;
    /**
     * The same list instance is handed to the adapter in initView and refilled in processComplete;
     * replacing the reference rather than clearing it would break that link.
     */
    private List<ECarSummaryBean.DataBean> dataBeens = new ArrayList<>();
    private ECarSummaryContract.Presenter mPresenter;
    private List<Integer> yearLists;
    private List<Integer> monthListLists;
    /**
     * -1 means no month has been picked yet; showWheelView replaces it with monthCurr before
     * positioning the month wheel.
     */
    private int selectedMonth = -1;
    private int yearCurr;
    private int monthCurr;
    private boolean isScrollingMonth = false; // 滚动手指还放在上面

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created only with the first inflation; mPresenter is filled in through
        // setPresenter, and initView checks it for null before asking for data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ecar_summary, container, false);
            new ECarSummaryPresenter(this); // Create the presenter
        } else {
            isFirst = false;
        }

        // A cached rootView may still be attached to the container it was added to before, and
        // adding a view that already has a parent throws, so it is detached first.
        ViewGroup mParent = (ViewGroup) rootView.getParent();
        if (mParent != null) {
            mParent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {
        rvSummary = (RecyclerView) view.findViewById(R.id.rvSummary);
        tvCurrDate = (TextView) view.findViewById(R.id.tvCurrDate);
        tvSure = (TextView) view.findViewById(R.id.tvSure);
        tvQuit = (TextView) view.findViewById(R.id.tvQuit);
        ivShowWheelView = (ImageView) view.findViewById(R.id.ivShowWheelView);
        rlFullScreen = (RelativeLayout) view.findViewById(R.id.rlFullScreen);
        rlAminView = (RelativeLayout) view.findViewById(R.id.rlAminView);
        wheelViewYear = (WheelView) view.findViewById(R.id.wheelViewYear);
        wheelViewMonth = (WheelView) view.findViewById(R.id.wheelViewMonth);

        ecarSummaryAdapter = new ECarSummaryAdapter(getActivity(), dataBeens,
                new ECarSummaryAdapter.ISummaryEcarSure() {
                    @Override
                    public void summaryEcarSure(String uuid, int position, String strMonthYear) {
                    }
                });
        // Item animations are turned off, so whole-list refreshes from the month filter redraw
        // without animated transitions.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSummary.setLayoutManager(linearLayoutManager);
        rvSummary.setItemAnimator(null);
        rvSummary.setAdapter(ecarSummaryAdapter);
        initWheelViewData();
        ivShowWheelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelView();
            }
        });

        rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
            }
        });

        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label uses the month/year format that initWheelViewData also writes, for
                // example month 4 shows as "4/" followed by the year, and the adapter is then
                // filtered by the month number as a string.
                tvCurrDate.setText(selectedMonth + "/" + yearCurr);
                dismissWheelView();
                ecarSummaryAdapter.notifyDataSetChangedByKeyCurrentMonth(String.valueOf(selectedMonth));
            }
        });

        if (mPresenter != null) {
            mPresenter.getDetailSummary();
        }
    }

    public void initWheelViewData() {
        // Guarded by null so the lists are built once per fragment instance; yearLists only ever
        // holds the current year, so the year wheel offers a single entry.
        if (yearLists == null) {
            yearLists = new ArrayList<Integer>();
            monthListLists = new ArrayList<Integer>();

            int firstIdxStartDate, lastIdxStartDate;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String currDate = sdf.format(new Date(System.currentTimeMillis()));
            // The date string is split at its first and last '-' to take the year and month parts.
            // parseInt drops the leading zero, so "03" becomes month 3.
            firstIdxStartDate = currDate.indexOf('-');
            lastIdxStartDate = currDate.lastIndexOf('-');
            String yearCurrStr = currDate.substring(0, firstIdxStartDate);
            String monthCurrStr = currDate.substring(firstIdxStartDate + 1, lastIdxStartDate);
            yearCurr = Integer.parseInt(yearCurrStr);
            monthCurr = Integer.parseInt(monthCurrStr);
            tvCurrDate.setText(monthCurr + "/" + yearCurr);
            yearLists.add(yearCurr);
            // Month values 1 to 12 sit at indexes 0 to 11, so index i holds month i + 1.
            for (int i = 1; i <= 12; i++) {
                monthListLists.add(i);
            }
        }
    }

    /**
     * Clamps the wheel to allowed months and stores the result in selectedMonth. For example, with
     * monthCurr 5, a pick of month 8 is moved back to index 4 (month 5), while a pick of 3 is
     * kept. In the 2016 branch a pick below 9 is moved up to 9 before the upper limit is checked.
     */
    public void setSelectedMonthData() {
        int indexSelectMonth = wheelViewMonth.getCurrentItem();
        // 判断当前月份
        if (yearCurr == 2016) { // 月份从9开始
            if (monthListLists.get(indexSelectMonth) < 9) {
                for (int i = 0; i < monthListLists.size(); i++) {
                    if (monthListLists.get(i) == 9) {
                        wheelViewMonth.setCurrentItem(i);
                        selectedMonth = monthListLists.get(i);
                        break;
                    }
                }

            } else if (monthListLists.get(indexSelectMonth) > monthCurr) {
                for (int i = 0; i < monthListLists.size(); i++) {
                    if (monthListLists.get(i) == monthCurr) {
                        wheelViewMonth.setCurrentItem(i);
                        selectedMonth = monthListLists.get(i);
                        break;
                    }
                }
            } else {
                selectedMonth = monthListLists.get(indexSelectMonth);
            }
        } else {
            if (monthListLists.get(indexSelectMonth) > monthCurr) {
                for (int i = 0; i < monthListLists.size(); i++) {
                    if (monthListLists.get(i) == monthCurr) {
                        wheelViewMonth.setCurrentItem(i);
                        selectedMonth = monthListLists.get(i);
                        break;
                    }
                }
            } else {
                selectedMonth = monthListLists.get(indexSelectMonth);
            }
        }
    }

    @Override
    public void processComplete(ECarSummaryBean data) {
        // The list is cleared first, so a response with null data leaves it empty rather than
        // showing stale rows.
        dataBeens.clear();
        if (data.getInfo().getData() != null) {
            dataBeens.addAll(data.getInfo().getData());
        }
        ecarSummaryAdapter.clearData();
        // The adapter is reset with the key "-1", the same value selectedMonth holds before any
        // month is picked.
        ecarSummaryAdapter.notifyDataSetChangedByKeyCurrentMonth(String.valueOf(-1));
    }

    @Override
    public void processFailure(String error) {
        toast(error);
    }

    @Override
    public void setPresenter(ECarSummaryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void showWheelView() {
        if (yearLists.size() == 0) {
            return;
        }
        // Adapters are set again on each opening, and the month wheel is re-positioned to
        // selectedMonth so it reopens on the last confirmed or clamped month.
        wheelViewYear.setVisibleItems(3);
        wheelViewYear.setViewAdapter(new SignleTextAdapter(getActivity(), yearLists,
                getStrings(R.string.app_unit_year)));

        //滚动监听
        wheelViewMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // While a finger is still dragging, changes are ignored, so the clamp runs once in
                // onScrollingFinished instead of moving the wheel mid-drag.
                if (!isScrollingMonth) {
                    setSelectedMonthData();
                }
            }
        });

        wheelViewMonth.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                isScrollingMonth = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                isScrollingMonth = false;
                setSelectedMonthData();
            }
        });

        if (selectedMonth < 0) {
            selectedMonth = monthCurr;
        }
        wheelViewMonth.setViewAdapter(new SignleTextAdapter(getActivity(), monthListLists,
                getStrings(R.string.app_unit_month)));
        for (int i = 0; i < monthListLists.size(); i++) {
            if (monthListLists.get(i) == selectedMonth) {
                wheelViewMonth.setCurrentItem(i);
                break;
            }
        }

        // The overlay is re-enabled here so dismissWheelView's guard lets the next close animation
        // run.
        rlFullScreen.setVisibility(View.VISIBLE);
        rlFullScreen.setEnabled(true);
        Animation animationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_b20);
        rlAminView.startAnimation(animationScale);
    }

    public void dismissWheelView() {
        // The disabled state marks a close already under way, so repeated taps on the overlay or
        // the cancel button start only one exit animation.
        if (rlFullScreen.isEnabled()) {
            rlFullScreen.setEnabled(false);
            Animation animationScale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_02b);
            animationScale.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The overlay is hidden only when the exit animation ends, then enabled again
                    // so a later dismiss after a new show is not skipped.
                    rlFullScreen.setVisibility(View.GONE);
                    rlFullScreen.setEnabled(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rlAminView.startAnimation(animationScale);
        }
    }
}
