/*
 * Shows one statistic as an arc chart of monthly amounts, a bar chart of positive per-category
 * amounts and a list of detail records, with a year/month wheel to choose which month the bar
 * chart and list cover. showClass packs the title, ids, date range and type into an Intent;
 * onInitParams reads them back, and initView parses end_date, wires the controls and asks the
 * presenter for three loads. The presenter answers through getWaveComplete, getBarComplete and
 * getDetailComplete, which refill the shared lists and rebuild the views. Confirming the wheel
 * turns selectedYear and selectedMonth into a first-to-last-day range via getYearMonthArr and
 * reloads only the bar and detail data.
 */
package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solmera.data.model.bean.StatisticDetileBean;
import com.solmera.data.model.bean.StatisticTotalBean;
import com.solmera.data.model.bean.StatisticTotalNotcourse;
import com.solmera.data.util.WTimeUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.SignleTextAdapter;
import com.solmera.oa.process.adapter.ProcessDetailListAdapter;
import com.solmera.oa.process.contract.StatisticsAchartengineContract;
import com.solmera.oa.process.presenter.StatisticsAchartenginePresenter;
import com.solmera.widget.arclinegraphics.ArcGraphicsHSV;
import com.solmera.widget.arclinegraphics.ArcGraphicsView;
import com.solmera.widget.arclinegraphics.DeviceUtil;
import com.solmera.widget.arclinegraphics.ScModel;
import com.solmera.widget.wheel.OnWheelChangedListener;
import com.solmera.widget.wheel.OnWheelScrollListener;
import com.solmera.widget.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.RangeCategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class StatisticsAchartengineActivity extends KnBaseParamActivity implements StatisticsAchartengineContract.View {
    private String title; // 标题
    private String p_id;
    private String detail_stat_code;
    private String start_date;// 统计开始时间
    private String end_date;// 统计结束时间
    private String type;

    ScrollView scrollView;
    LinearLayout llLineChartViewParent;
    LinearLayout llRangeBarChartViewParent;
    ArcGraphicsView arcGraphicsView; // 环形
    ArcGraphicsHSV arcGraphicsHSV;// 环形滚动条
    TextView tvDate;
    TextView tvYear;
    TextView tvAllMoney;

    ImageView ivShowWheelView;
    RelativeLayout rlFullScreen;
    RelativeLayout rlAminView;
    TextView tvSure;
    TextView tvQuit;
    WheelView wheelViewYear;
    WheelView wheelViewMonth;

    ListView lvDetail;
    View mLayoutEmpty;

    /**
     * Set once in initView from end_date; the first bar and detail loads cover this month.
     */
    int firstStartYear;// 结束日期中的年
    int firstStartMonth;// 结束日期中的月

    /**
     * Built lazily by initWheelViewData and then kept; index i of monthListLists holds the months
     * offered for yearLists.get(i), so both lists grow together and stay the same length.
     */
    private List<Integer> yearLists;
    private List<List<Integer>> monthListLists;// 与yearLists中每个年份对应的月份列表
    /**
     * True while the user drags a wheel: onChanged callbacks are ignored then, and the choice is
     * read once in onScrollingFinished, so the month wheel is not rebuilt for every year passed
     * over.
     */
    private boolean scrollingYear = false;// 是否滚动年
    private boolean scrollingMonth = false;// 是否滚动月

    private ProcessDetailListAdapter processDetailRecyclerAdapter;

    /**
     * Filled by getWaveComplete and read by initllLineChartView.
     */
    private List<StatisticTotalNotcourse.DetailBean> pointViewDatas = new ArrayList<>();
    /**
     * Holds only rows whose AMOUNT parses above zero; read by initBarChartView.
     */
    private List<StatisticTotalBean.StatisticTotalDetailBean> barViewDatas = new ArrayList<>();

    /**
     * -1 means nothing chosen yet: showWheelView then defaults to the last year, and
     * getYearMonthArr falls back to the intent's whole range for any value not above zero.
     */
    private int selectedYear = -1;
    private int selectedMonth = -1;

    /**
     * Rebuilt from pointViewDatas on each arc chart refresh and handed to arcGraphicsView.
     */
    private List<ScModel> scModels = new ArrayList<>();

    /**
     * Maps a year string to its running total as text; initllLineChartView uses key presence to
     * decide when to restart the sum, and no code in this class clears it, so keys persist across
     * refreshes.
     */
    private HashMap<String, String> yearMonth = new HashMap<>();

    @Override
    protected void  onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistic_achartengine);
        // Any exception from creating the presenter or from initView, such as a date string
        // without two '-' separators, is printed and swallowed, leaving the screen partly set up.
        try {
            new StatisticsAchartenginePresenter(this);
            setTitle(title);
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The extra keys here must match those read in onInitParams.
     */
    public static void showClass(Activity paramsActivity, String title, String pid, String stat_code, String start_date,
            String end_date, String type) {
        Intent localIntent = new Intent(paramsActivity, StatisticsAchartengineActivity.class);
        localIntent.putExtra("title", title);
        localIntent.putExtra("pid", pid);
        localIntent.putExtra("stat_code", stat_code);
        localIntent.putExtra("start_date", start_date);
        localIntent.putExtra("end_date", end_date);
        localIntent.putExtra("type", type);
        paramsActivity.startActivity(localIntent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Missing extras become empty strings rather than null, so the TextUtils.isEmpty check in
        // initView covers both cases.
        title = bundle.getString("title", "");
        p_id = bundle.getString("pid", "");
        detail_stat_code = bundle.getString("stat_code", "");
        start_date = bundle.getString("start_date", "");
        end_date = bundle.getString("end_date", "");
        type = bundle.getString("type", "");
    }

    private void initView() {
        tvYear = (TextView) findViewById(R.id.tvYear);
        tvAllMoney = (TextView) findViewById(R.id.tvAllMoney);
        tvDate = (TextView) findViewById(R.id.tvDate);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llLineChartViewParent = (LinearLayout) findViewById(R.id.llLineChartViewParent);
        llRangeBarChartViewParent = (LinearLayout) findViewById(R.id.llRangeBarChartViewParent);
        arcGraphicsHSV = (ArcGraphicsHSV) findViewById(R.id.arcGraphicsHSV);
        arcGraphicsView = (ArcGraphicsView) findViewById(R.id.arcGraphicsView);

        ivShowWheelView = (ImageView) findViewById(R.id.ivShowWheelView);
        rlFullScreen = (RelativeLayout) findViewById(R.id.rlFullScreen);
        rlAminView = (RelativeLayout) findViewById(R.id.rlAminView);
        tvSure = (TextView) findViewById(R.id.tvSure);
        tvQuit = (TextView) findViewById(R.id.tvQuit);
        wheelViewYear = (WheelView) findViewById(R.id.wheelViewYear);
        wheelViewMonth = (WheelView) findViewById(R.id.wheelViewMonth);

        lvDetail = (ListView) findViewById(R.id.lvDetail);
        mLayoutEmpty = findViewById(R.id.mLayoutEmpty);

        ivShowWheelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWheelView();
            }
        });
        rlFullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWheelView();
                // Dismissal starts first; the reloads use the wheel's year and month, e.g. 2024
                // and 2 give 2024-02-01 to 2024-02-29, while the arc chart keeps its full-range
                // data.
                String[] yearMonth = getYearMonthArr(selectedYear, selectedMonth);
                String start_date = yearMonth[0];
                String end_date = yearMonth[1];

                mPresenter.getCustomerTotalBar(p_id, detail_stat_code, start_date, end_date, type);
                mPresenter.getCustomerDetail(p_id, detail_stat_code, start_date, end_date, type);

                // selectedMonth is an int, so the label reads 2/2024 with no leading zero, unlike
                // the text taken from end_date in initView.
                tvDate.setText(selectedMonth + "/" + selectedYear);
            }
        });

        // Without an end date, the value from WTimeUtil.gettimeDate() is written into the field,
        // so initWheelViewData and getYearMonthArr see it too.
        if (TextUtils.isEmpty(end_date)) {
            end_date = WTimeUtil.gettimeDate();
        }

        // Parsing assumes a year-month-day string: for 2024-03-15, year is 2024 and month is 03,
        // parsed to 3. With one '-' or none, substring throws, and onCreate catches it.
        int firstIdx = end_date.indexOf('-'); // 获取第一个-的角标索引
        int lastIdx = end_date.lastIndexOf('-');// 获取第二个-的角标索引
        String year = end_date.substring(0, firstIdx);
        String month = end_date.substring(firstIdx + 1, lastIdx);

        firstStartYear = Integer.parseInt(year);
        firstStartMonth = Integer.parseInt(month);

        tvDate.setText(month + "/" + year);

        processDetailRecyclerAdapter = new ProcessDetailListAdapter(this);
        lvDetail.setAdapter(processDetailRecyclerAdapter);

        // The wave load uses the full intent range, while the bar and detail loads start with the
        // single month that holds end_date.
        if (mPresenter != null) {
            mPresenter.getCustomerTotalWave(p_id, detail_stat_code, start_date, end_date, type);

            String[] yearMonth = getYearMonthArr(firstStartYear, firstStartMonth);
            String start_date = yearMonth[0];
            String end_date = yearMonth[1];
            mPresenter.getCustomerTotalBar(p_id, detail_stat_code, start_date, end_date, type);
            mPresenter.getCustomerDetail(p_id, detail_stat_code, start_date, end_date, type);

        }

    }

    @Override
    public void getWaveComplete(StatisticTotalNotcourse data) {
        pointViewDatas.clear();
        // data and data.getInfo() must be non-null; a null DETAIL leaves the list empty, which
        // makes initllLineChartView hide the arc chart.
        if (data.getInfo().getDETAIL() != null) {
            pointViewDatas.addAll(data.getInfo().getDETAIL());
        }
        initllLineChartView();
    }

    @Override
    public void getBarComplete(StatisticTotalBean data) {
        // 只显示总金额>0的
        barViewDatas.clear();
        if (data.getInfo().getDETAIL() != null) {
            for (int i = 0; i < data.getInfo().getDETAIL().size(); i++) {
                StatisticTotalBean.StatisticTotalDetailBean statisticTotalDetailBean = data.getInfo().getDETAIL().get(i);
                // AMOUNT must parse as a number or this throws; rows of zero or less are dropped,
                // so every bar drawn is positive.
                if (Double.parseDouble(statisticTotalDetailBean.getAMOUNT()) > 0) {
                    barViewDatas.add(statisticTotalDetailBean);
                }
            }
        }
        initBarChartView();
    }

    @Override
    public void getDetailComplete(StatisticDetileBean data) {
        // Clearing first means a month with no rows shows the empty layout instead of the previous
        // month's rows.
        processDetailRecyclerAdapter.clearData();
        if (data.getInfo().getData().getDETAIL() != null) {
            processDetailRecyclerAdapter.addDatas(data.getInfo().getData().getDETAIL());
        }
        // Sizing runs before the visibility branch, which settles the final state: a null or empty
        // DETAIL shows mLayoutEmpty and hides the list.
        setAdapterViewLayoutParams();
        if (data.getInfo().getData().getDETAIL() == null) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            lvDetail.setVisibility(View.GONE);
        } else if (data.getInfo().getData().getDETAIL().size() == 0) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            lvDetail.setVisibility(View.GONE);
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            lvDetail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(String msg) {

    }

    /**
     * Assigned only in setPresenter; if it is still null when initView runs, no data is loaded.
     */
    private StatisticsAchartengineContract.Presenter mPresenter;

    @Override
    public void setPresenter(StatisticsAchartengineContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * 初始化yearLists、monthListLists数据
     */
    public void initWheelViewData() {
        // The body runs only while yearLists is null, so later calls keep the lists built from the
        // start_date and end_date fields at first use.
        if (yearLists == null) {
            yearLists = new ArrayList<>();
            monthListLists = new ArrayList<>();

            int firstIdxStartDate = start_date.indexOf('-'); // 获取第一个-的角标索引
            int lastIdxStartDate = start_date.lastIndexOf('-');// 获取第二个-的角标索引
            int yearStartDate = Integer.parseInt(start_date.substring(0, firstIdxStartDate));
            int monthStartDate = Integer.parseInt(start_date.substring(firstIdxStartDate + 1, lastIdxStartDate));

            int firstIdxEndDate = end_date.indexOf('-'); // 获取第一个-的角标索引
            int lastIdxEndDate = end_date.lastIndexOf('-');// 获取第二个-的角标索引
            int yearEndDate = Integer.parseInt(end_date.substring(0, firstIdxEndDate));
            int monthEndDate = Integer.parseInt(end_date.substring(firstIdxEndDate + 1, lastIdxEndDate));
            // Example: 2023-11-05 to 2024-02-10 gives years [2023, 2024] and months [[11, 12], [1,
            // 2]]; 2024-03-01 to 2024-06-30 takes the same-year branch and gives [[3, 4, 5, 6]]. A
            // start year after the end year leaves both lists empty.
            if (yearEndDate >= yearStartDate) {
                for (int year = yearStartDate; year <= yearEndDate; year++) {
                    yearLists.add(year);
                    List<Integer> months = new ArrayList<>();

                    if (yearStartDate == yearEndDate && year == yearStartDate) {// 同年,从起始日期的月份到结束日期的月份,否则执行该case使结束日期的月份无法出来
                        for (int i = monthStartDate; i <= monthEndDate; i++) {
                            months.add(i);
                        }
                    } else if (year == yearStartDate) {// 不同年,第一次进入此case时,表明是一年的起始年,从起始日期的月份到12月份
                        for (int i = monthStartDate; i <= 12; i++) {
                            months.add(i);
                        }
                    } else if (year == yearEndDate) {// 不同年,最后一年,从1月份到结束日期的月份
                        for (int i = 1; i <= monthEndDate; i++) {
                            months.add(i);
                        }
                    } else {// 不同年,中间间隔的年份,从1月份到12月份
                        for (int i = 1; i <= 12; i++) {
                            months.add(i);
                        }
                    }
                    monthListLists.add(months);
                }
            }
        }
    }

    public void showWheelView() {
        initWheelViewData();
        // With an empty year list the picker is not shown at all.
        if (yearLists.size() != 0) {
            wheelViewYear.setVisibleItems(3);
            wheelViewYear.setViewAdapter(new SignleTextAdapter(this, yearLists, "年"));
            // Changes made without dragging apply at once; a change made by dragging is applied
            // once, when scrolling finishes.
            wheelViewYear.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (!scrollingYear) {
                        selectedYear = yearLists.get(newValue);
                        updateMonth(newValue);
                    }
                }
            });
            wheelViewYear.addScrollingListener(new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {
                    scrollingYear = true;
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    scrollingYear = false;

                    int newValue = wheel.getCurrentItem();
                    selectedYear = yearLists.get(newValue);
                    updateMonth(newValue);
                }
            });

            // 设置默认选择时间
            if (selectedYear > 0) {
                // A year chosen earlier is looked up by value; if it is not found, the index stays
                // 0, the first year.
                int selectedYearIdx = 0;
                for (int i = 0; i < yearLists.size(); i++) {
                    if (selectedYear == yearLists.get(i)) {
                        selectedYearIdx = i;
                        break;
                    }
                }
                wheelViewYear.setCurrentItem(selectedYearIdx);
            } else {
                // The first opening defaults to the latest year; updateMonth below then picks that
                // year's latest month.
                selectedYear = yearLists.get(yearLists.size() - 1);
                wheelViewYear.setCurrentItem(yearLists.size() - 1);
            }

            // Filling the month wheel for the current year also resets selectedMonth to that
            // year's last month, so reopening the picker drops an earlier month choice.
            updateMonth(wheelViewYear.getCurrentItem());
            wheelViewMonth.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (!scrollingMonth) {
                        // The month index is resolved against the current year's list, since each
                        // year can offer a different range of months.
                        selectedMonth = monthListLists.get(wheelViewYear.getCurrentItem()).get(newValue);
                    }
                }
            });
            wheelViewMonth.addScrollingListener(new OnWheelScrollListener() {

                @Override
                public void onScrollingStarted(WheelView wheel) {
                    scrollingMonth = true;
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    int newValue = wheel.getCurrentItem();
                    scrollingMonth = false;
                    selectedMonth = monthListLists.get(wheelViewYear.getCurrentItem()).get(newValue);
                }
            });

            // Enabling rlFullScreen here is what lets dismissWheelView run its closing animation
            // later.
            rlFullScreen.setVisibility(View.VISIBLE);
            rlFullScreen.setEnabled(true);
            Animation animation = AnimationUtils.loadAnimation(StatisticsAchartengineActivity.this, R.anim.anim_b20);
            rlAminView.startAnimation(animation);
        }
    }

    public void dismissWheelView() {
        // The enabled flag blocks a second dismissal while the closing animation runs; it is
        // turned back on only once the panel is hidden.
        if (rlFullScreen.isEnabled()) {
            rlFullScreen.setEnabled(false);
            Animation animation = AnimationUtils.loadAnimation(StatisticsAchartengineActivity.this, R.anim.anim_02b);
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

    private void updateMonth(int index) {
        // Each year change gets a new adapter; the wheel jumps to the last entry, e.g. [11, 12]
        // selects 12, and selectedMonth is read back from that position.
        SignleTextAdapter adapter = new SignleTextAdapter(this, monthListLists.get(index), "月");
        wheelViewMonth.setViewAdapter(adapter);
        wheelViewMonth.setCurrentItem(monthListLists.get(index).size() - 1);
        selectedMonth = monthListLists.get(index).get(wheelViewMonth.getCurrentItem());
    }

    public void setAdapterViewLayoutParams() {
        // The cast needs lvDetail's parent to supply FrameLayout params. The ListView is given a
        // fixed height for all its rows so they all show inside the ScrollView: 3 rows give 3 x
        // 180dp plus 2 x 5dp gaps, 550dp, converted by DeviceUtil.dip2px.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lvDetail.getLayoutParams();
        int count = processDetailRecyclerAdapter.getCount();
        if (count > 0) {
            int height = (count * DeviceUtil.dip2px(this, 180));
            if (count > 1) {
                height += (DeviceUtil.dip2px(this, 5)) * (count - 1);
            }
            layoutParams.height = height;
            lvDetail.setLayoutParams(layoutParams);
            lvDetail.setVisibility(View.VISIBLE);
            scrollView.smoothScrollTo(0, 0); // 滑动到最上面
        } else {
            lvDetail.setVisibility(View.GONE);
        }
    }

    public void initllLineChartView() {
        // An empty list only makes arcGraphicsHSV invisible; tvYear, tvAllMoney and
        // arcGraphicsView are left as they were.
        if (pointViewDatas.size() == 0) {
            arcGraphicsHSV.setVisibility(View.INVISIBLE);
        } else {
            arcGraphicsHSV.setVisibility(View.VISIBLE);

            // 整理数据
            scModels.clear();

            // 计算年总金额
            double moneySun = 0;
            DecimalFormat df = new DecimalFormat("###,###,##0.00");
            String currentYear = "";
            for (int i = 0; i < pointViewDatas.size(); i++) {
                StatisticTotalNotcourse.DetailBean detailBean = pointViewDatas.get(i);
                String MONTH = detailBean.getMONTH();
                // AMOUNT and MONTH must be non-null, with MONTH containing '-'; the year is the
                // text before the first '-' and the month label is the text after it.
                double AMOUNT = Double.parseDouble(detailBean.getAMOUNT());
                int idx = MONTH.indexOf('-'); // 获取第一个-的角标索引
                currentYear = pointViewDatas.get(i).getMONTH().substring(0, idx);
                // The sum restarts whenever a year is not yet a key of yearMonth. On a first load
                // with 2023-11 at 100, 2023-12 at 50 and 2024-01 at 30 it goes 100, 150, then 30,
                // so tvAllMoney shows 30.00 and tvYear shows 2024: the last year's total only.
                if (!yearMonth.containsKey(currentYear)) {
                    moneySun = 0;
                    // The running sum keeps fractions: amounts 10.7 then 5.6 give 16.3, which the
                    // ".00" pattern prints with its cents.
                    moneySun = moneySun + AMOUNT;
                    yearMonth.put(currentYear, String.valueOf(moneySun));
                } else {
                    moneySun = moneySun + AMOUNT;
                    yearMonth.put(currentYear, String.valueOf(moneySun));
                }

                String monthStr = MONTH.substring(idx + 1);

                // For MONTH 2024-03 the model gets 03 and 03月, the raw amount text, the row index
                // i and the same amount parsed as a float.
                ScModel scModel = new ScModel(monthStr, monthStr + "月", detailBean.getAMOUNT(), i,
                        Float.parseFloat(detailBean.getAMOUNT()));
                scModels.add(scModel);
            }
            tvAllMoney.setText(df.format(moneySun));
            tvYear.setText(currentYear);

            arcGraphicsView.setData(scModels);
            // The width comes from getAllWidth() after setData, so the view is sized to its
            // content; the cast needs a FrameLayout parent.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arcGraphicsView.getLayoutParams();
            layoutParams.width = (int) arcGraphicsView.getAllWidth();
            arcGraphicsView.setLayoutParams(layoutParams);

            // Posting defers initChildData until the current callback has returned, so the width
            // change above has a chance to be laid out first.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    arcGraphicsHSV.initChildData(-1, true); // 初始化滚动条数据
                }
            });
        }
    }

    public void initBarChartView() {
        // With no positive rows the bar area is removed from the layout, and the old chart inside
        // it stays until a later non-empty load replaces it.
        if (barViewDatas.size() == 0) {
            llRangeBarChartViewParent.setVisibility(View.GONE);
        } else {
            llRangeBarChartViewParent.setVisibility(View.VISIBLE);

            int datas_x[] = new int[barViewDatas.size()];
            double datas_y[] = new double[barViewDatas.size()];
            String datas_topTitle[] = new String[barViewDatas.size()];
            String datas_xTitle[] = new String[barViewDatas.size()];
            // The minimums start at 0, and after getBarComplete's filter every y is above zero and
            // every x is at least 1, so dara_min_x and dara_min_y stay 0 and only the maximums
            // move.
            int dara_max_x = 0, dara_min_x = 0;
            double dara_max_y = 0, dara_min_y = 0;

            for (int i = 0; i < barViewDatas.size(); i++) {
                String category = barViewDatas.get(i).getCATEGORY_NAME();
                String amount = barViewDatas.get(i).getAMOUNT();
                datas_xTitle[i] = category;
                // Bars sit at x = 1..n in list order, and the category name is kept for the axis
                // label at the same x.
                datas_x[i] = i + 1;
                datas_y[i] = Double.parseDouble(amount);
            }

            XYMultipleSeriesDataset xyMultipleSeriesDataset = new XYMultipleSeriesDataset();
            RangeCategorySeries rangeCategorySeries = new RangeCategorySeries("");
            for (int i = 0; i < datas_x.length; i++) {
                rangeCategorySeries.add(datas_x[i], datas_y[i]);

                rangeCategorySeries.set(i, datas_topTitle[i], datas_y[i]); // 设置点位置上面字

                if (datas_x[i] > dara_max_x) {
                    dara_max_x = datas_x[i];
                }
                if (datas_y[i] > dara_max_y) {
                    dara_max_y = datas_y[i];
                }
                if (datas_x[i] < dara_min_x) {
                    dara_min_x = datas_x[i];
                }
                if (datas_y[i] < dara_min_y) {
                    dara_min_y = datas_y[i];
                }

            }
            xyMultipleSeriesDataset.addSeries(rangeCategorySeries.toXYSeries());

            XYMultipleSeriesRenderer xyMultipleSeriesRenderer = new XYMultipleSeriesRenderer();
            SimpleSeriesRenderer simpleSeriesRenderer = new SimpleSeriesRenderer(); // 系列渲染器
            simpleSeriesRenderer.setColor(0xFFFF7B40); // 设置单点线渲染器的颜色
            xyMultipleSeriesRenderer.addSeriesRenderer(simpleSeriesRenderer); // 设置多序列渲染器
            // This count is overridden by setXLabels(0) further down, so numeric x labels are
            // hidden and only the text labels added later appear.
            xyMultipleSeriesRenderer.setXLabels(datas_x.length); // 设置x轴
            // Two more labels than bars: 3 bars give 5 y labels.
            int yLabels = datas_y.length + 2; // 设置Y轴大标题个数
            xyMultipleSeriesRenderer.setYLabels(yLabels); // 设置Y轴
            xyMultipleSeriesRenderer.setDisplayValues(false); // 当图形被创建后是否显示x y轴数值
            xyMultipleSeriesRenderer.setDisplayChartValues(false); // 是否显示图表上的点值
            xyMultipleSeriesRenderer.setBarWidth(40); // 主要是设置柱的宽度
            xyMultipleSeriesRenderer.setBarSpacing(0.2f); // 设置bar之间的距离
            xyMultipleSeriesRenderer.setApplyBackgroundColor(true); // 设置是否应用背景色
            xyMultipleSeriesRenderer.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
            xyMultipleSeriesRenderer.setMarginsColor(Color.WHITE); // 设置周围空白区域颜色
            xyMultipleSeriesRenderer.setZoomEnabled(true, false); // 缩放
            xyMultipleSeriesRenderer.setPanEnabled(true, false);
            xyMultipleSeriesRenderer.setLabelsTextSize(25); // 字号
            xyMultipleSeriesRenderer.setMargins(new int[] { 50, 50, 0, 0 }); // 设置图的边框的边界距离
            xyMultipleSeriesRenderer.setLabelsColor(0xFF424242); // 设置标签颜色
            xyMultipleSeriesRenderer.setShowGridX(false);
            xyMultipleSeriesRenderer.setShowGridY(false);
            xyMultipleSeriesRenderer.setYLabelsAlign(Paint.Align.CENTER, 0);
            xyMultipleSeriesRenderer.setShowAxes(false); // 不显示坐标轴

            xyMultipleSeriesRenderer.setXLabels(0); // X轴坐标显示为单个坐标
            xyMultipleSeriesRenderer.setXTitle(""); // 隐藏为单个坐标后，设置X、Y轴坐标标题
            xyMultipleSeriesRenderer.setYTitle("");

            // With dara_min_y at 0 the y axis runs from 0 to the largest amount; the x axis runs
            // from 0 to twice the bar count, so 3 bars at x 1..3 occupy the left part of a 0..6
            // range.
            xyMultipleSeriesRenderer.setYAxisMin(dara_min_y * 2); // 设置y轴的最小坐标值
            xyMultipleSeriesRenderer.setYAxisMax(dara_max_y); // 设置y轴的最大坐标值
            xyMultipleSeriesRenderer.setXAxisMax(dara_max_x * 2);
            xyMultipleSeriesRenderer.setXAxisMin(dara_min_x);
            // 设置轴刻度
            for (int i = 0; i < datas_x.length; i++) {
                xyMultipleSeriesRenderer.addXTextLabel(datas_x[i], datas_xTitle[i]);

            }
            // 设置图标xy的可拖动的位置范围
            double[] limit = { xyMultipleSeriesRenderer.getXAxisMin(), xyMultipleSeriesRenderer.getXAxisMax(),
                    dara_min_y, dara_max_y };
            xyMultipleSeriesRenderer.setPanLimits(limit);

            // 通过组件ChartFactory 生成柱状图的view, 柱状图的样式为BarChart.Type.DEFAULT
            GraphicalView graphicalView = ChartFactory.getBarChartView(this, xyMultipleSeriesDataset,
                    xyMultipleSeriesRenderer, BarChart.Type.DEFAULT);
            // Removing the old views first keeps a single chart when months are switched instead
            // of stacking them.
            llRangeBarChartViewParent.removeAllViews();
            llRangeBarChartViewParent.addView(graphicalView);
        }
    }

    /**
     * Returns {first day, last day} of the month as year-month-day text, or the intent's
     * start_date and end_date when either argument is not above zero, as with the -1 defaults.
     */
    public String[] getYearMonthArr(int year, int month) {
        String start_date = this.start_date;
        String end_date = this.end_date;
        if (year > 0 && month > 0) {
            Calendar c = Calendar.getInstance();
            // The day is set to 1 before the year and month, so a current day such as the 31st
            // cannot push a short month like February into the next month and change
            // getActualMaximum's result.
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, year);// 年
            c.set(Calendar.MONTH, month - 1);// 月
            int daysNum = c.getActualMaximum(Calendar.DAY_OF_MONTH); // 最大日期

            // Months below 10 get a leading zero: 2024 and 2 give 2024-02-01 and 2024-02-29, while
            // 11 gives 2024-11-01 and 2024-11-30. The day count needs no padding since it is at
            // least 28.
            StringBuilder start_dateSb = new StringBuilder().append(year).append('-');
            if (month < 10) {
                start_dateSb.append('0');
            }
            start_dateSb.append(month).append('-').append("01");
            start_date = start_dateSb.toString();// 获取第一天

            StringBuilder end_dateSb = new StringBuilder().append(year).append('-');
            if (month < 10) {
                end_dateSb.append('0');
            }
            end_dateSb.append(month).append('-').append(daysNum);
            end_date = end_dateSb.toString();// 获取最后一天
        }

        return new String[] { start_date, end_date };
    }

}
