/*
 * Shows one uid's departure trend for a selected month: a line chart and two summary lines sit in
 * the list header, with person cells below. onCreate creates the presenter, which registers itself
 * through setPresenter; initView then wires the views and initChart sends the first
 * getVpHome(date, uid). The back arrow, the forward arrow and the year-month picker each update
 * date and selectTime, refresh mTextTime and request getVpHome again. The presenter answers
 * through processTrendChart, which styles the axes and calls setData, and through switchState,
 * which replaces the list cells. Tapping a cell opens DepartureDepartActivity for that person in
 * the current month.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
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
import com.solmera.oa.base.KnBaseParamActivity;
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

public class DepartureVpActivity extends KnBaseParamActivity implements BaseQuickAdapter.RequestLoadMoreListener, DepartureHomeContract.View {

    private LineChart mLineChart;
    /**
     * Returned unchanged by providerCheckState.
     */
    protected int CHECK_STATE = 1;
    /**
     * Selected month as a "yyyy-MM" string; it feeds the time label, the arrow bounds checks and
     * every getVpHome request.
     */
    private String date = "";
    private String uid = "";
    /**
     * Millisecond time of the selected month, used as the picker's starting position; it starts at
     * the moment the field is set.
     */
    long selectTime = System.currentTimeMillis();
    private DepartureLineAdapter mLineAdapter;
    private DepartureHomeContract.Presenter mPresenter;
    private TextView mTextHeaderResign, mTextHeaderDismiss;
    protected View mLayoutHeaderBusiness, mLayoutHeaderDepart, mLayoutHeaderCheck;
    protected RecyclerView mRecyclerView;
    protected View mLayoutTimePicker;
    protected ImageView mImageBack2, mImageArrow;
    private TimePickerDialog mDialogYearMonth;
    /**
     * Last highlighted chart point; onNothingSelected highlights it again, so tapping empty chart
     * space keeps a point selected.
     */
    private Highlight selectHighlight;
    private TextView mTextTime;
    /**
     * Filled from the "name" extra in onInitParams, with the departure title string as the
     * default.
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_boss);
        setTitle(name);
        // the presenter registers itself through setPresenter
        new DepartureHomePresenter(this);
        // Runs after the presenter exists, so initChart's first getVpHome call finds mPresenter
        // set.
        initView();
    }


    /**
     * Puts date, uid and name into the extras that onInitParams reads back.
     */
    public static void showClass(Activity paramsActivity, String date, String uid, String name) {
        Intent intent = new Intent(paramsActivity, DepartureVpActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle extras) {
        // A missing "date" extra falls back to the current month, and a missing "uid" keeps the
        // empty-string default.
        date = extras.getString("date", DateFormatUtils.getNowDate("yyyy-MM"));
        uid = extras.getString("uid", uid);
        name = extras.getString("name", getStrings(R.string.title_departure));

    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mLayoutTimePicker = findViewById(R.id.mLayoutTimePicker);
        mTextTime = (TextView) findViewById(R.id.mTextTime);
        mImageBack2 = (ImageView) findViewById(R.id.mImageBack2);
        mImageArrow = (ImageView) findViewById(R.id.mImageArrow);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A clicked cell passes that person's uid and name, and this screen's month goes along
        // with them.
        mLineAdapter = new DepartureLineAdapter(this, new DepartureLineAdapter.onItemClickListener() {
            @Override
            public void onItemClick(String uid, String name) {
                DepartureDepartActivity.showClass(DepartureVpActivity.this, date, uid, name);
            }
        });
        // Load-more is off, so the empty onLoadMoreRequested is never needed.
        mLineAdapter.setEnableLoadMore(false);
        mLineAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The chart and both summary text views live in this header, so they scroll together with
        // the list.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_departure_boss, null);
        mLineChart = (LineChart) headerView.findViewById(R.id.mLineChart);
        mTextHeaderResign = (TextView) headerView.findViewById(R.id.mTextHeaderResign);
        mTextHeaderDismiss = (TextView) headerView.findViewById(R.id.mTextHeaderDismiss);
        mLayoutHeaderBusiness = headerView.findViewById(R.id.mLayoutHeaderBusiness);
        mLayoutHeaderDepart = headerView.findViewById(R.id.mLayoutHeaderDepart);
        mLayoutHeaderCheck = headerView.findViewById(R.id.mLayoutHeaderCheck);
        mLineAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mLineAdapter);
        initChart();
        mLayoutHeaderCheck.setVisibility(View.GONE);
        // For example, "2017-03" is shown as "2017年03月".
        mTextTime.setText(formatTime(date));
        mLayoutTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on every click so it opens at the current selectTime and
                // uses the current time as its upper bound.
                DialogBuild();
                if (mDialogYearMonth != null)
                    mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
            }
        });
        mImageBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date checkTime = DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                if (checkTime != null) {
                    // The back arrow stops at the same lower bound the picker uses as its minimum.
                    // Otherwise Calendar steps back one month and rolls the year when needed, for
                    // example 2017-01 becomes 2016-12.
                    if (checkTime.getTime() <= DateFormatUtils.getSpecifiedTimeStamp(2016, 11)) {
                        showToast("已经到了第一页");
                    } else {
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(checkTime);
                        ca.add(Calendar.MONTH, -1);
                        selectTime = ca.getTimeInMillis();
                        date = DateFormatUtils.getDate(ca.getTimeInMillis(), "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null)
                            mPresenter.getVpHome(date, uid);
                    }
                }
            }
        });
        mImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date checkTime = DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                Date currentTime = DateFormatUtils.formatStringToDate(DateFormatUtils.getNowDate("yyyy-MM"), "yyyy-MM");
                if (checkTime != null && currentTime != null) {
                    // Both times are month starts parsed from "yyyy-MM", so the forward arrow
                    // stops once the selected month reaches the current month.
                    if (checkTime.getTime() >= currentTime.getTime()) {
                        showToast("已经到了最后一页");
                    } else {
                        Calendar ca = Calendar.getInstance();
                        ca.setTime(checkTime);
                        ca.add(Calendar.MONTH, 1);
                        selectTime = ca.getTimeInMillis();
                        date = DateFormatUtils.getDate(ca.getTimeInMillis(), "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null)
                            mPresenter.getVpHome(date, uid);
                    }
                }
            }
        });
    }

    /**
     * Replaces every hyphen, not just the first, and then appends 月.
     */
    private String formatTime(String time) {
        return time.replace("-", "年") + "月";
    }

    private void DialogBuild() {
        // The year-month wheel is cyclic and bounded below by the arrow handlers' lower limit and
        // above by the current time. It starts at selectTime.
        mDialogYearMonth = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextSize(16)
                .setCurrentMillseconds(selectTime)
                .setCyclic(true)
                .setMaxMillseconds(System.currentTimeMillis())
                .setMinMillseconds(DateFormatUtils.getSpecifiedTimeStamp(2016, 11))
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Applies the same update the arrow handlers make: selectTime, date, the
                        // label, and then a new getVpHome request.
                        selectTime = millseconds;
                        date = DateFormatUtils.getDate(millseconds, "yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null)
                            mPresenter.getVpHome(date, uid);
                    }
                })
                .build();
    }

    @Override
    public int providerCheckState() {
        return CHECK_STATE;
    }

    @Override
    public void setPresenter(DepartureHomeContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void processDepartComplete(DepartureHomeBean data) {
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void showPersonList(List<DepartureHomeBean.InfoBean.ListBean.DataBean> list) {
    }

    @Override
    public void switchState(List<DepartureLineAdapter.DepartLineCell> cells) {
        // Replaces all list cells with the presenter's new list.
        mLineAdapter.setNewData(cells);
    }

    @Override
    public void onLoadMoreRequested() {
    }

    private void initChart() {
        if (mLineChart != null) {
            // 图表空间描述隐藏
            mLineChart.getDescription().setEnabled(false);
            // 如果设置为false,图表中的数据将不能通过手势放大缩小移动
            mLineChart.setTouchEnabled(true);
            // 禁用绘图图例
            mLineChart.getLegend().setEnabled(false);
            // 设置拖动时的减速摩擦系数
            mLineChart.setDragDecelerationFrictionCoef(0.9f);
            // 设置手势是否启用（拖动）
            mLineChart.setDragEnabled(true);
            // 设置手势是否启用（放大缩小）
            mLineChart.setScaleEnabled(false);
            // 设置x轴和y轴是否可以同时放大缩小
            mLineChart.setPinchZoom(true);
            // 设置背景
            mLineChart.setBackgroundColor(Color.WHITE);
            // The first data request goes out only when the chart view was found, because it sits
            // inside the null check.
            if (mPresenter != null)
                mPresenter.getVpHome(date, uid);
            mLineChart.animateY(1000);
            // Binding the chart to the marker lets the marker keep its position inside the chart
            // bounds.
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
            mv.setChartView(mLineChart); // For bounds control
            mLineChart.setMarker(mv);
        }
    }

    /**
     * yVals1 holds dismissals and yVals2 resignations, going by the count/total comments in
     * setData, and yVals3 holds the totals drawn as the highlighted line. The x value of each
     * entry indexes the date label list, and Maximum fixes the top of the left axis. totalNum is
     * the single denominator used for every percentage.
     */
    @Override
    public void processTrendChart(final ArrayList<Entry> yVals1, final ArrayList<Entry> yVals2, final ArrayList<Entry> yVals3, final ArrayList<String> date,
                                  float Maximum, final int totalNum) {
        // The typeface is loaded from assets again on every call.
        final Typeface mTfLight = Typeface.createFromAsset(this.getAssets(), "OpenSans-Regular.ttf");
        // 获取x轴
        XAxis xAxis = mLineChart.getXAxis();
        //设置字体
        xAxis.setTypeface(mTfLight);
        //设置字体大小
        xAxis.setTextSize(9f);
        //设置字体颜色
        xAxis.setTextColor(0xff999999);
        //设置竖线
        xAxis.setDrawGridLines(false);
        //设置x轴线
        xAxis.setDrawAxisLine(false);
        //设置标签数量
        xAxis.setLabelCount(5);
        //设置位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //格式化
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The x value is truncated to an int and used as a list index, so labels exist
                // only for x from 0 to date.size()-1.
                return date.get((int) value);
            }
        });
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Only x from 0 to 5 shows figures; any other x shows " -" placeholders. A
                // percentage is computed only when both the series value and the total at that
                // index are nonzero and totalNum is nonzero. Example: 3 resignations with totalNum
                // 40 gives 3/40 = 0.075, shown as "7.5%".
                int index = (int) e.getX();
                if (index >= 0 && index <= 5) {
                    DecimalFormat df = new DecimalFormat("####.##");
                    float value = 0;
                    if (yVals2.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
                        value = yVals2.get(index).getY() / totalNum;
                    }
                    mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign),
                            String.valueOf((int) yVals2.get(index).getY()), df.format(value * 100) + "%")));
                    float value2 = 0;
                    if (yVals1.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
                        value2 = yVals1.get(index).getY() / totalNum;
                    }
                    // The highlight is stored only for an in-range selection, so onNothingSelected
                    // restores the last valid point.
                    selectHighlight = h;
                    mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss),
                            String.valueOf((int) yVals1.get(index).getY()), df.format(value2 * 100) + "%")));
                } else {
                    mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign), " -", " -% ")));
                    mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss), " -", " -% ")));
                }
            }

            @Override
            public void onNothingSelected() {
                mLineChart.highlightValue(selectHighlight);
            }
        });
        // 获得左侧坐标轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(0xff999999);
        leftAxis.setAxisLineColor(0xffffffff);
        leftAxis.setTextSize(9f);
        // The axis range is fixed at 0 to Maximum rather than derived from the data.
        leftAxis.setAxisMaximum(Maximum);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        //控制均分
        leftAxis.setGranularityEnabled(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Zero and fractional tick values print as blanks, and whole values print with
                // padding, for example 12.0 becomes "12  ".
                if (value == 0)
                    return "  ";
                if ((value - (int) value) == 0)
                    return String.valueOf((int) value) + "  ";
                return "  ";
            }
        });
        // The right axis is turned off because all three sets are bound to the left axis.
        mLineChart.getAxisRight().setEnabled(false);
        setData(yVals1, yVals2, yVals3, totalNum);
    }

    /**
     * Fills or refills the three line sets, then preselects the last total point and writes both
     * header summaries for it.
     */
    private void setData(ArrayList<Entry> yVals1, ArrayList<Entry> yVals2, ArrayList<Entry> yVals3, int totalNum) {
        LineDataSet set1, set2, set3;
        // 判断图表中原来是否有数据
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // 重新设置数据
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            // Reuse assumes data sets at indexes 0, 1 and 2 in the order the else branch builds
            // them: dismissals, resignations, totals.
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            // Data bounds are recalculated first and the chart is refreshed after them, so new
            // values outside the old range are measured before drawing.
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // 创建一个数据集,并给它一个类型
            set1 = new LineDataSet(yVals1, "");
            // 依附左侧坐标轴
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            //设置颜色
            set1.setColor(0xffffc384);
            set1.setCircleColor(0xffffc384);
            //设置线宽
            set1.setLineWidth(0f);
            set1.setCircleRadius(3f);
            //设置一个填充色
            set1.setFillAlpha(100);
            set1.setFillColor(0xffffc384);
            //不绘制圆的空心
            set1.setDrawCircleHole(false);
            //禁用十字准线
            set1.setHighlightEnabled(false);
            //不显示值
            set1.setDrawValues(false);
            //设置线填充
            set1.setDrawFilled(true);
            //是否显示点
            set1.setDrawCircles(false);

            // create a dataset and give it a type
            set2 = new LineDataSet(yVals2, "");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(0xffffdebe);
            set2.setCircleColor(0xffffffff);
            set2.setLineWidth(0f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(60);
            set2.setFillColor(0xffffdebe);
            set2.setDrawCircleHole(false);
            set2.setHighlightEnabled(false);
            set2.setDrawValues(false);
            set2.setDrawFilled(true);
            set2.setDrawCircles(false);

            // create a dataset and give it a type
            set3 = new LineDataSet(yVals3, "合计");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(0xffff7b40);
            set3.setCircleColor(0xffff7b40);
            set3.setValueTextColor(0xffff7b40);
            set3.setLineWidth(2f);
            set3.setCircleRadius(4f);
            set3.setFillAlpha(60);
            set3.setFillColor(0xffff7b40);
            set3.setDrawCircleHole(false);
            // Only the total set can be highlighted, so taps and the preselection resolve to set3,
            // drawn with a 10-on, 5-off dashed highlight line.
            set3.setHighlightEnabled(true);
            set3.enableDashedHighlightLine(10, 5, 0);
            set3.setDrawValues(false);
            set3.setDrawFilled(false);
            set3.setDrawCircles(true);

            // create a data object with the datasets
            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(0xffff7b40);
            data.setValueTextSize(9f);
            // set data
            mLineChart.setData(data);
        }
        // Selects the last total point; dataset index 2 is set3. yVals3 must not be empty, and
        // yVals1 and yVals2 need an entry at this index.
        int index = yVals3.size() - 1;
        selectHighlight = new Highlight(yVals3.get(index).getX(), yVals3.get(index).getY(), 2);
        mLineChart.highlightValue(selectHighlight);
        DecimalFormat df = new DecimalFormat("####.##");

        // Uses the same percentage rule as the selection listener, so the first display matches
        // what a later tap shows.
        float value = 0;
        if (yVals2.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
            value = yVals2.get(index).getY() / totalNum;
        }
        //离职人数 / 合计
        mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign),
                String.valueOf((int) yVals2.get(index).getY()), df.format(value * 100) + "%")));
        float value2 = 0;
        if (yVals1.get(index).getY() != 0 && yVals3.get(index).getY() != 0 && totalNum != 0) {
            value2 = yVals1.get(index).getY() / totalNum;
        }
        //辞退人数 / 合计
        mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss),
                String.valueOf((int) yVals1.get(index).getY()), df.format(value2 * 100) + "%")));
    }
}
