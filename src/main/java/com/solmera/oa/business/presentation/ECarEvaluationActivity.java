/*
 * Shows the car-use evaluation list for one year and lets the user pick a year and a quarter on
 * two wheels. onCreate builds the views, fills the wheel data from the device clock, then asks the
 * presenter for the selected year. The presenter answers through processComplete or
 * processFailure, and processComplete refills the list shared with the adapter. The wheels write
 * into selectedYear and selectedQuarter and keep the quarter between the third quarter of
 * START_YEAR and the current quarter of the current year. Confirming updates the date label and
 * requests the selected year again, as does returning with request code 1001 and RESULT_OK.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.EcarAppraiseAdapter;
import com.solmera.oa.business.adapter.SignleTextAdapter;
import com.solmera.oa.business.contract.ECarEvaluationContract;
import com.solmera.oa.business.presenter.ECarEvaluationPresenter;
import com.solmera.widget.wheel.OnWheelChangedListener;
import com.solmera.widget.wheel.OnWheelScrollListener;
import com.solmera.widget.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 评价用车页面
 */
public class ECarEvaluationActivity extends KnBaseActivity implements ECarEvaluationContract.View {

    /**
     * Earliest year on the year wheel; in this year only the third and fourth quarters can be
     * picked.
     */
    public static final int START_YEAR = 2016;
    RecyclerView rvAppraise;
    TextView tvCurrDate;
    ImageView ivShowWheelView;
    TextView tvQuit;
    TextView tvSure;

    RelativeLayout rlFullScreen;
    RelativeLayout rlAminView;
    WheelView wheelViewYear;

    WheelView wheelViewQuarter;

    /**
     * Backing list handed to the adapter; processComplete clears and refills it in place, and it
     * is never reassigned.
     */
    private List<ECarSummaryQuarterBean.InfoBean.DataBean> dataBeens;
    private EcarAppraiseAdapter ecarAppraiseAdapter;

    private ECarEvaluationContract.Presenter mPresenter;

    /**
     * True until the first result arrives; processComplete passes it to the adapter and then
     * clears it, so only the first load gets true.
     */
    boolean isInit = true;
    /**
     * Both stay -1 until initWheelViewData sets them to the current year and quarter;
     * selectedQuarter is 1-based (1 to 4), while wheel positions are 0-based.
     */
    private int selectedYear = -1;
    private int selectedQuarter = -1;
    /**
     * Year and quarter of the device clock when the wheel data was built; they cap the latest
     * quarter that can be selected.
     */
    private int yearCurr;
    private int quarterCurr;

    /**
     * Value lists and title lists line up by position, so position i of the year wheel means
     * yearLists.get(i) and shows yearTitles.get(i).
     */
    private List<Integer> yearLists;
    private List<Integer> quarterListLists;
    private List<String> yearTitles;
    private List<String> quarterTitles;

    /**
     * Set while the quarter wheel is being dragged, so its change listener skips the range
     * clamping until the drag finishes.
     */
    private boolean isScrollingQuarter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecar_evaluation);
        setTitle(getStrings(R.string.title_ecar_evaluation));
        // mPresenter is assigned only in setPresenter, so the null checks let requests run only if
        // building the presenter called setPresenter back.
        new ECarEvaluationPresenter(this);

        initView();
        // Must run after initView, because it writes into tvCurrDate, and before the first
        // request, which needs selectedYear already set to the current year.
        initWheelViewData();
        if (mPresenter != null) {
            //默认进去请求当前年份
            mPresenter.getEvaluation(String.valueOf(selectedYear));
        }

    }

    private void initView() {
        rvAppraise = (RecyclerView) findViewById(R.id.rvAppraise);
        tvCurrDate = (TextView) findViewById(R.id.tvCurrDate);
        tvQuit = (TextView) findViewById(R.id.tvQuit);
        tvSure = (TextView) findViewById(R.id.tvSure);
        ivShowWheelView = (ImageView) findViewById(R.id.ivShowWheelView);

        rlFullScreen = (RelativeLayout) findViewById(R.id.rlFullScreen);
        rlAminView = (RelativeLayout) findViewById(R.id.rlAminView);
        wheelViewYear = (WheelView) findViewById(R.id.wheelViewYear);
        wheelViewQuarter = (WheelView) findViewById(R.id.wheelViewQuarter);


        dataBeens = new ArrayList<>();
        // Both callbacks open the detail screen with a page address carrying the row's
        // STATISTICS_ID; position and keyQuarter are not used here.
        ecarAppraiseAdapter = new EcarAppraiseAdapter(this, dataBeens, new EcarAppraiseAdapter.IAppraiseAndDetail() {
            @Override
            public void appraise(String STATISTICS_ID, int position, String keyQuarter) {
                ECarEvaluationDetailActivity.showClass(ECarEvaluationActivity.this,
                        "https://oa.example/mobile/vehicleMag/vehicleComment.html?STATISTICS_ID=" + STATISTICS_ID);
            }

            @Override
            public void detail(String STATISTICS_ID, int position, String keyQuarter) {
                ECarEvaluationDetailActivity.showClass(ECarEvaluationActivity.this,
                        "https://oa.example/mobile/vehicleMag/vehicleGradeDetail.html?STATISTICS_ID=" + STATISTICS_ID);

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAppraise.setLayoutManager(layoutManager);
        rvAppraise.setItemAnimator(null);
        rvAppraise.setAdapter(ecarAppraiseAdapter);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
                // The label reads quarter title, slash, year; selectedQuarter is 1-based, so
                // quarter 3 uses quarterTitles index 2. Only the year goes to the presenter; the
                // quarter reaches the adapter later in processComplete.
                tvCurrDate.setText(new StringBuilder()
                        .append(quarterTitles.get(selectedQuarter - 1))
                        .append('/')
                        .append(selectedYear));
                if (mPresenter != null) {
                    mPresenter.getEvaluation(String.valueOf(selectedYear));
                }
            }
        });

        tvQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
            }
        });

        //点击遮罩层关闭滚轮选择
        rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
            }
        });
        ivShowWheelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelView();
            }
        });
    }


    @Override
    public void processComplete(ECarSummaryQuarterBean data) {

        dataBeens.clear();
        // A null data list leaves the list empty instead of failing, and the adapter is still
        // notified.
        if (data.getInfo().getData() != null) {
            dataBeens.addAll(data.getInfo().getData());
        }
        // Passes selectedQuarter as it stands when the reply arrives, together with isInit.
        ecarAppraiseAdapter.notifyDataSetChangedByKeyCurrentMonth(selectedQuarter, isInit);
        isInit = false;//默认进入需要滚动

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the selected year only when a screen started with request code 1001 returns
        // RESULT_OK; any other result is ignored.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (mPresenter != null) {
                mPresenter.getEvaluation(String.valueOf(selectedYear));
            }
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }


    @Override
    public void setPresenter(ECarEvaluationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void initWheelViewData() {
        // The null check makes the setup run once; later calls leave the lists and the selection
        // unchanged.
        if (yearLists == null) {
            yearLists = new ArrayList<>();
            quarterListLists = new ArrayList<>();
            yearTitles = new ArrayList<>();
            quarterTitles = new ArrayList<>();

            quarterTitles.add(getStrings(R.string.app_unit_quarter_1));
            quarterTitles.add(getStrings(R.string.app_unit_quarter_2));
            quarterTitles.add(getStrings(R.string.app_unit_quarter_3));
            quarterTitles.add(getStrings(R.string.app_unit_quarter_4));

            // Fills the values 1 to 4, so quarter wheel position i holds quarter i + 1.
            for (int i = 1; i <= quarterTitles.size(); i++) {
                quarterListLists.add(i);
            }


            // Year and month are cut out of the formatted date around its two dashes; for example,
            // a month part of 05 parses to 5, which the switch below maps to quarter 2.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String currDate = sdf.format(new Date(System.currentTimeMillis()));
            int firstIdxStartDate = currDate.indexOf('-');
            int lastIdxStartDate = currDate.lastIndexOf('-');
            String yearCurrStr = currDate.substring(0, firstIdxStartDate);
            String monthCurrStr = currDate.substring(firstIdxStartDate + 1, lastIdxStartDate);

            yearCurr = Integer.parseInt(yearCurrStr);

            // One entry per year from START_YEAR to the current year inclusive, so position i
            // holds START_YEAR + i.
            for (int i = START_YEAR; i <= yearCurr; i++) {
                yearLists.add(i);
                yearTitles.add(i + getStrings(R.string.app_unit_year));
            }

            // Months 1 to 12 map to quarters 1 to 4 in groups of three.
            switch (Integer.parseInt(monthCurrStr)) {
                case 1:
                case 2:
                case 3:
                    //--一季度--
                    quarterCurr = 1;

                    break;
                case 4:
                case 5:
                case 6:
                    //--二季度--
                    quarterCurr = 2;
                    break;
                case 7:
                case 8:
                case 9:
                    //--三季度--
                    quarterCurr = 3;
                    break;
                case 10:
                case 11:
                case 12:
                    //--四季度--
                    quarterCurr = 4;
                    break;
            }

            // The initial selection is the current quarter of the current year; the label uses the
            // year text cut from the date.
            selectedYear = yearCurr;
            selectedQuarter = quarterCurr;
            String quarterCurrStr = quarterTitles.get(selectedQuarter - 1);
            tvCurrDate.setText(new StringBuilder()
                    .append(quarterCurrStr)
                    .append('/')
                    .append(yearCurrStr));
        }

    }

    /**
     * Sets up both wheels with their titles and listeners, positions them on the current
     * selection, then shows the mask and slides the panel in with anim_b20.
     */
    public void showWheelView() {
        wheelViewYear.setVisibleItems(3);
        wheelViewYear.setViewAdapter(new SignleTextAdapter(this, yearTitles));
        wheelViewYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Tracks the year while scrolling; the quarter is not rechecked until scrolling
                // finishes.
                selectedYear = yearLists.get(newValue);
            }

        });
        wheelViewYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Once the year settles, the quarter wheel is pulled back into range: at least
                // index 2 for START_YEAR and at most quarterCurr - 1 for the current year. With
                // quarterCurr 2 and the quarter wheel at index 3, it moves to index 1 and
                // selectedQuarter becomes 2.
                int newValue = wheel.getCurrentItem();
                selectedYear = yearLists.get(newValue);
                // Apply the quarter limits of the newly selected year.
                if (selectedYear == START_YEAR && wheelViewQuarter.getCurrentItem() < 2) {
                    wheelViewQuarter.setCurrentItem(2);
                }
                if (selectedYear == yearCurr && wheelViewQuarter.getCurrentItem() > quarterCurr - 1) {
                    wheelViewQuarter.setCurrentItem(quarterCurr - 1);
                }
                selectedQuarter = quarterListLists.get(wheelViewQuarter.getCurrentItem());
            }
        });


        wheelViewQuarter.setViewAdapter(new SignleTextAdapter(this, quarterTitles));
        wheelViewQuarter.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Skipped during a drag, where onScrollingFinished applies the same clamping;
                // otherwise a position out of range is moved back before selectedQuarter is read.
                if (!isScrollingQuarter) {
                    // 起始年份只能从第三季度开始选，当前年份不能超过当前季度
                    if (yearLists.get(wheelViewYear.getCurrentItem()) == START_YEAR && wheel.getCurrentItem() < 2) {
                        wheel.setCurrentItem(2);
                    }

                    if (yearLists.get(wheelViewYear.getCurrentItem()) == yearCurr && wheel.getCurrentItem() > quarterCurr - 1) {
                        wheel.setCurrentItem(quarterCurr - 1);
                    }

                    selectedQuarter = quarterListLists.get(wheel.getCurrentItem());
                }
            }
        });
        wheelViewQuarter.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                // Marks the drag so the change listener leaves the wheel alone until it stops.
                isScrollingQuarter = true;
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                isScrollingQuarter = false;
                if (yearLists.get(wheelViewYear.getCurrentItem()) == START_YEAR && wheel.getCurrentItem() < 2) {
                    wheel.setCurrentItem(2);
                }
                if (yearLists.get(wheelViewYear.getCurrentItem()) == yearCurr && wheel.getCurrentItem() > quarterCurr - 1) {
                    wheel.setCurrentItem(quarterCurr - 1);
                }

                selectedQuarter = quarterListLists.get(wheel.getCurrentItem());
            }
        });


        // Puts the year wheel on selectedYear; if no entry matches, the wheel keeps its position.
        for (int i = 0; i < yearLists.size(); i++) {
            if (yearLists.get(i) == selectedYear) {
                wheelViewYear.setCurrentItem(i);
                break;
            }
        }

        // The same range rule in quarter numbers: START_YEAR rises to at least 3, and the current
        // year drops to at most quarterCurr, before the quarter wheel is positioned.
        if (selectedYear == START_YEAR) {
            if (selectedQuarter < 3)
                selectedQuarter = 3;
        } else if (selectedYear == yearCurr && selectedQuarter > quarterCurr) {
            selectedQuarter = quarterCurr;
        }

        // The position is found by searching the value list, which gives the quarter minus one.
        for (int i = 0; i < quarterListLists.size(); i++) {
            if (quarterListLists.get(i) == selectedQuarter) {
                wheelViewQuarter.setCurrentItem(i);
                break;
            }
        }


        // Enabled also serves as the open flag that dismissWheelView checks.
        rlFullScreen.setVisibility(View.VISIBLE);
        rlFullScreen.setEnabled(true);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_b20);
        rlAminView.startAnimation(animation);
    }

    public void dismissWheelView() {
        // Enabled acts as the open flag: it is cleared at once, so repeated taps on quit, confirm
        // or the mask during the exit animation do nothing. It is restored when the animation ends
        // and the mask is hidden.
        if (rlFullScreen.isEnabled()) {
            rlFullScreen.setEnabled(false);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_02b);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rlFullScreen.setVisibility(View.GONE);
                    rlFullScreen.setEnabled(true);


                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            rlAminView.startAnimation(animation);
        }

    }
}
