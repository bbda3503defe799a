/*
 * Shows a boss-level departures screen for one month: a header with a three-line trend chart and
 * resign/dismiss figures, above a list of rows from a presenter. onCreate registers a presenter,
 * sets the current yyyy-MM month into date and builds the views. Month changes (arrows or
 * year-month picker) update date, selectTime and the title text, then ask the presenter for that
 * month. The presenter returns chart series through processTrendChart and list rows through
 * switchState. CHECK_STATE picks between the two list modes: it changes which detail screen a row
 * opens, and toggling it asks the presenter to rebuild the list.
 */
package com.solmera.oa.business.presentation;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solmera.common.util.DateFormatUtils;
import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.adapter.DepartureLineAdapter;
import com.solmera.oa.business.contract.DepartureHomeContract;
import com.solmera.oa.business.custom.MyMarkerView;
import com.solmera.oa.business.presenter.DepartureHomePresenter;
import com.solmera.widget.dialgo.timepicker.TimePickerDialog;
import com.solmera.widget.dialgo.timepicker.data.Type;
import com.solmera.widget.dialgo.timepicker.listener.OnDateSetListener;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * BOSS-离职情况
 */
public class DepartureBossActivity extends KnBaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, DepartureHomeContract.View {

    /**
     * View references are looked up once in initView; everything else in this class assumes
     * initView has run.
     */
    protected RecyclerView mRecyclerView;
    protected View mLayoutTimePicker, mLayoutHeaderBusiness, mLayoutHeaderDepart;
    protected ImageView mImageBack2, mImageArrow;

    /**
     * Adapter for the list below the chart; the chart header is attached to it as a header view,
     * so it scrolls with the rows.
     */
    private DepartureLineAdapter mLineAdapter;
    private LineChart mLineChart;
    private TextView mTextTime, mTextHeaderResign, mTextHeaderDismiss,
            mTextHeaderBusiness, mTextHeaderDepart;
    private View mLineHeaderBusiness, mLineHeaderDepart;

    private TimePickerDialog mDialogYearMonth;

    private DepartureHomeContract.Presenter mPresenter;
    /**
     * Last chart point shown as selected; re-applied when the user taps empty chart space so the
     * header figures keep matching a marked point.
     */
    private Highlight selectHighlight;

    /**
     * Only 1 or 2 is ever assigned: the header tabs switch it, row clicks branch on it, and
     * providerCheckState reports it.
     */
    private int CHECK_STATE = 1;//1:业务 2:事业部
    /**
     * Together with MIN_MONTH, gives the lower bound for the back arrow and the picker's minimum.
     */
    public static final int MIN_YEAR = 2016;
    public static final int MIN_MONTH = 11;

    /**
     * Selected month as a yyyy-MM string; this is what the presenter is asked for and what row
     * clicks pass on.
     */
    private String date = "";
    /**
     * Millisecond form of the selected month, kept in step with date so the picker opens on the
     * month that is showing.
     */
    long selectTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_boss);
        setTitle(getStrings(R.string.title_departure));
        // mPresenter is assigned only in setPresenter, so the first load in initChart happens only
        // if that callback has already run by the time initView runs.
        new DepartureHomePresenter(this);
        // date has to be set before initView, because initView formats it into the title and
        // initChart requests data for it.
        date = DateFormatUtils.getNowDate("yyyy-MM");
        initView();
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mLayoutTimePicker = findViewById(R.id.mLayoutTimePicker);
        mTextTime = (TextView) findViewById(R.id.mTextTime);
        mImageBack2 = (ImageView) findViewById(R.id.mImageBack2);
        mImageArrow = (ImageView) findViewById(R.id.mImageArrow);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Row clicks pass the current month plus the row's uid and name to DepartureVpActivity in
        // mode 1 and to DepartureDepartActivity otherwise.
        mLineAdapter = new DepartureLineAdapter(this, new DepartureLineAdapter.onItemClickListener() {
            @Override
            public void onItemClick(String uid, String name) {
                if (CHECK_STATE == 1) {
                    DepartureVpActivity.showClass(DepartureBossActivity.this, date, uid, name);
                } else {
                    DepartureDepartActivity.showClass(DepartureBossActivity.this, date, uid, name);
                }
            }
        });
        mLineAdapter.setEnableLoadMore(false);
        mLineAdapter.openLoadAnimation(1);
        // The header is inflated with a null parent, so the chart and the header widgets are found
        // through headerView rather than the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_departure_boss, null);
        mLineChart = (LineChart) headerView.findViewById(R.id.mLineChart);
        mTextHeaderResign = (TextView) headerView.findViewById(R.id.mTextHeaderResign);
        mTextHeaderDismiss = (TextView) headerView.findViewById(R.id.mTextHeaderDismiss);
        mLayoutHeaderBusiness = headerView.findViewById(R.id.mLayoutHeaderBusiness);
        mLayoutHeaderDepart = headerView.findViewById(R.id.mLayoutHeaderDepart);
        mLineHeaderBusiness = headerView.findViewById(R.id.mLineHeaderBusiness);
        mLineHeaderDepart = headerView.findViewById(R.id.mLineHeaderDepart);
        mTextHeaderBusiness = (TextView) headerView.findViewById(R.id.mTextHeaderBusiness);
        mTextHeaderDepart = (TextView) headerView.findViewById(R.id.mTextHeaderDepart);

        mLineAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mLineAdapter);

        // initChart runs after the header views are found, because it configures mLineChart and
        // may already trigger a data load.
        initChart();

        mLayoutHeaderBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guard means tapping the tab that is already active does nothing, so the
                // presenter is not asked to rebuild for a state that has not changed.
                if (CHECK_STATE != 1) {
                    CHECK_STATE = 1;
                    mLineHeaderBusiness.setVisibility(View.VISIBLE);
                    mLineHeaderDepart.setVisibility(View.INVISIBLE);
                    mTextHeaderBusiness.setTextColor(getColors(R.color.theme_color));
                    mTextHeaderDepart.setTextColor(getColors(R.color.text_666));
                    if (mPresenter != null)
                        mPresenter.switchState();
                }
            }
        });

        mLayoutHeaderDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the business tab, but for state 2 and with the underline and colours
                // swapped.
                if (CHECK_STATE != 2) {
                    CHECK_STATE = 2;
                    mLineHeaderDepart.setVisibility(View.VISIBLE);
                    mLineHeaderBusiness.setVisibility(View.INVISIBLE);
                    mTextHeaderDepart.setTextColor(getColors(R.color.theme_color));
                    mTextHeaderBusiness.setTextColor(getColors(R.color.text_666));
                    if (mPresenter != null)
                        mPresenter.switchState();
                }
            }
        });

        mTextTime.setText(formatTime(date));
        mLayoutTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on every open so it starts at the current selectTime and
                // caps the maximum at the present moment.
                DialogBuild();
                if (DepartureBossActivity.this.mDialogYearMonth != null)
                    DepartureBossActivity.this.mDialogYearMonth.show(DepartureBossActivity.this.getSupportFragmentManager(), "year_month");
            }
        });
        mImageBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parsed month and the minimum timestamp are compared as milliseconds; once
                // the shown month reaches that bound or goes below it, a toast is shown and date
                // stays unchanged.
                Date checkTime = DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                if (checkTime != null) {
                    if (checkTime.getTime() <= DateFormatUtils.getSpecifiedTimeStamp(MIN_YEAR, MIN_MONTH)) {
                        showToast("已经到了第一页");
                    } else {
                        // Steps back one calendar month, then keeps selectTime, date, the title
                        // and the presenter request all in step.
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(checkTime);
                        ca.add(Calendar.MONTH, -1);
                        selectTime = ca.getTimeInMillis();
                        date = DateFormatUtils.getDate(ca.getTimeInMillis(), "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null) {
                            mPresenter.getHome(date);
                        }
                    }
                }
            }
        });
        mImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date checkTime = DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                // Today is formatted to yyyy-MM and then parsed again, so both sides are compared
                // at the same month granularity instead of against the exact current time.
                Date currentTime = DateFormatUtils.formatStringToDate(DateFormatUtils.getNowDate("yyyy-MM"), "yyyy-MM");
                if (checkTime != null && currentTime != null) {
                    // Moving forward stops at the current month; any later month would fail this
                    // check.
                    if (checkTime.getTime() >= currentTime.getTime()) {
                        showToast("已经到了最后一页");
                    } else {
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(checkTime);
                        ca.add(Calendar.MONTH, 1);
                        selectTime = ca.getTimeInMillis();
                        date = DateFormatUtils.getDate(ca.getTimeInMillis(), "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null) {
                            mPresenter.getHome(date);
                        }
                    }
                }
            }
        });
    }

    /**
     * Changes each '-' to 年 and appends 月, so a yyyy-MM value such as year-month becomes
     * year年month月.
     */
    private String formatTime(String time) {
        return time.replace("-", "年") + "月";
    }

    private void DialogBuild() {
        // The picker shows year and month only, scrolls cyclically, and its range runs from the
        // MIN_YEAR/MIN_MONTH timestamp up to the current time.
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(16)
                .setCurrentMillseconds(selectTime)
                .setCyclic(true)
                .setMaxMillseconds(System.currentTimeMillis())
                .setMinMillseconds(DateFormatUtils.getSpecifiedTimeStamp(
                        MIN_YEAR, MIN_MONTH))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // A picked month updates the same three fields as the arrows and then asks
                        // the presenter to reload.
                        selectTime = millseconds;
                        date = DateFormatUtils.getDate(millseconds, "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null) {
                            mPresenter.getHome(date);
                        }
                    }
                }).build();
    }

    @Override
    public void switchState(List<DepartureLineAdapter.DepartLineCell> cells) {
        mLineAdapter.setNewData(cells);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public int providerCheckState() {
        return CHECK_STATE;
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        // Sets up static chart behaviour only: the legend and description are hidden, drag is on
        // and scaling is off; axes and data are set later in processTrendChart.
        if (mLineChart != null) {
            // no description text
            mLineChart.getDescription().setEnabled(false);

            // enable touch gestures
            mLineChart.setTouchEnabled(true);

            // enable scaling and dragging
            mLineChart.getLegend().setEnabled(false);
            mLineChart.setDragDecelerationFrictionCoef(0.9f);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(false);
            mLineChart.setPinchZoom(true);
            mLineChart.setBackgroundColor(Color.WHITE);

            // The first data request for the current month is sent from here.
            if (mPresenter != null) {
                mPresenter.getHome(date);
            }
            mLineChart.animateY(1000);

            // create a custom MarkerView (extend MarkerView) and specify the layout to use for it
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            mv.setChartView(mLineChart); // For bounds control
            mLineChart.setMarker(mv); // Set the marker to the chart
        }
    }

    @Override
    public void setPresenter(DepartureHomeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processDepartComplete(DepartureHomeBean data) {

    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void processTrendChart(final ArrayList<Entry> yVals1, final ArrayList<Entry> yVals2,
                                  final ArrayList<Entry> yVals3, final ArrayList<String> date,
                                  float Maximum, final int totalNum) {

        //自定义字体
        final Typeface mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");

        // X轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(0xFF999999);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setLabelCount(5);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // date here is the label list parameter, which hides the field; an axis value such as 3.0
        // is truncated to index 3 and shows that label.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return date.get((int) value);
            }
        });

        //点击事件处理
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only set3 has highlighting turned on, so e comes from that series, and its x
                // value is used as an index into all three lists.
                int index = (int) e.getX();
                // Indices outside 0..5 show '-' placeholders in both header lines instead of
                // reading the lists.
                if (index < 0 || index > 5) {
                    mTextHeaderResign.setText(Html.fromHtml(String
                            .format(getResources().getString(R.string.departure_resign)
                                    , " -", " -% ")));
                    mTextHeaderDismiss.setText(Html.fromHtml(String
                            .format(getResources().getString(R.string.departure_dismiss)
                                    , " -", " -% ")));
                } else {
                    // "####.##" keeps at most two decimals; for example 7 resignations with
                    // totalNum 60 give 0.11666…, times 100 is 11.666…, shown as 11.67%.
                    DecimalFormat df = new DecimalFormat("####.##");
                    float resignRato = 0;
                    // The ratio stays 0 unless the series value, the matching set3 value and
                    // totalNum are all non-zero; a zero totalNum therefore never reaches the
                    // division.
                    if (yVals2.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
                        resignRato = (float) yVals2.get(index).getY() / totalNum;
                    }
                    mTextHeaderResign.setText(Html.fromHtml(String
                            .format(getResources().getString(R.string.departure_resign)
                                    , String.valueOf((int) yVals2.get(index).getY()), "" + df.format(resignRato * 100) + "%")));
                    float dismissRato = 0;
                    if (yVals1.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
                        dismissRato = (float) yVals1.get(index).getY() / totalNum;
                    }
                    // The selection is remembered only for in-range points, so onNothingSelected
                    // falls back to the last valid one.
                    selectHighlight = h;// 记录点击点的数据
                    mTextHeaderDismiss.setText(Html.fromHtml(String
                            .format(getResources().getString(R.string.departure_dismiss)
                                    , String.valueOf((int) yVals1.get(index).getY()), "" + df.format(dismissRato * 100) + "%")));
                }
            }

            @Override
            public void onNothingSelected() {
                //取消点击后设置为上次的点击点
                mLineChart.highlightValue(selectHighlight);
            }
        });

        // Y轴
        final YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(0xFF999999);
        leftAxis.setTextSize(9f);
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisMaximum(Maximum);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero and any fractional tick show as blank padding; whole numbers show with two
                // trailing spaces, for example 4.0 becomes "4  " and 2.5 becomes "  ".
                return value == 0 ? "  " : ((value - (int) value == 0) ? (String.valueOf((int) value) + "  ") : "  ");
            }
        });

        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis is drawn, and all three data sets depend on it.
        rightAxis.setEnabled(false);

        setData(yVals1, yVals2, yVals3, totalNum);
    }

    private void setData(ArrayList<Entry> yVals1,
                         ArrayList<Entry> yVals2, ArrayList<Entry> yVals3, int totalNum) {
        LineDataSet set1, set2, set3;
        // If the chart already has data, the three sets are cast by position 0..2; this depends on
        // the else branch having built them earlier in that order.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // 刷新数据
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            // The LineData totals must be recalculated before the chart is told to redraw, or
            // bounds from the previous month would stay.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // 添加数据

            set1 = new LineDataSet(yVals1, "");
            // set1 and set2 are drawn only as filled areas: no circles, no values and no
            // highlight.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(0xFFFFC384);
            set1.setCircleColor(0xFFFFC384);
            set1.setLineWidth(0f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(100);
            set1.setFillColor(0xFFFFC384);
            set1.setDrawCircleHole(false);
            set1.setHighlightEnabled(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);

            set2 = new LineDataSet(yVals2, "");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(0xFFFFDEBE);
            set2.setCircleColor(0xFFffffff);
            set2.setLineWidth(0f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(60);
            set2.setFillColor(0xFFFFDEBE);
            set2.setDrawCircleHole(false);
            set2.setHighlightEnabled(false);
            set2.setDrawValues(false);
            set2.setDrawFilled(true);
            set2.setDrawCircles(false);

            // create a dataset and give it a type
            set3 = new LineDataSet(yVals3, "合计");

            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(0xFFFF7B40);
            set3.setCircleColor(0xFFFF7B40);
            set3.setValueTextColor(0xFFFF7B40);
            set3.setLineWidth(2f);
            set3.setCircleRadius(4f);
            set3.setFillAlpha(60);
            set3.setFillColor(0xFFFF7B40);
            set3.setDrawCircleHole(false);
            set3.setHighlightEnabled(true);
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            set3.setDrawValues(false);
            set3.setDrawFilled(false);
            set3.setDrawCircles(true);

            // create a data object with the data sets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(0xFFFF7B40);
            data.setValueTextSize(9f);

            // set data
            mLineChart.setData(data);
        }
        // Defaults the selection to the last point of set3 (data set index 2), so yVals3 must not
        // be empty and yVals1 and yVals2 must be at least as long.
        int index = yVals3.size() - 1;
        selectHighlight = new Highlight(yVals3.get(index).getX(), yVals3.get(index).getY(), 2);
        mLineChart.highlightValue(selectHighlight);
        DecimalFormat df = new DecimalFormat("####.##");
        float resignRato = 0;
        // Same ratio rule as in onValueSelected, with the same zero guards, applied to the default
        // last point so the header matches the highlight.
        if (yVals2.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
            resignRato = (float) yVals2.get(index).getY() / totalNum;
        }
        mTextHeaderResign.setText(Html.fromHtml(String
                .format(getResources().getString(R.string.departure_resign)
                        , String.valueOf((int) yVals2.get(index).getY()), "" + df.format(resignRato * 100) + "%")));
        float dismissRato = 0;
        if (yVals1.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
            dismissRato = (float) yVals1.get(index).getY() / totalNum;
        }
        mTextHeaderDismiss.setText(Html.fromHtml(String
                .format(getResources().getString(R.string.departure_dismiss)
                        , String.valueOf((int) yVals1.get(index).getY()), "" + df.format(dismissRato * 100) + "%")));
    }

    @Override
    public void showPersonList(List<DepartureHomeBean.InfoBean.ListBean.DataBean> list) {

    }
}
