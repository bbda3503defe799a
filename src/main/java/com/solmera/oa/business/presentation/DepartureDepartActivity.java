/*
 * Shows one month of departure figures: a line chart of three series, a header with the count and
 * rate for one chart point, and a list of people below it. The fields date (yyyy-MM), uid,
 * leaveType and jobType are shared state, and every data request passes all four to the
 * presenter's getDepartHome. Requests come from initChart, the month arrows, the year-month picker
 * and the drawer's confirm button. The presenter answers through processTrendChart, which styles
 * the axes, installs the selection listener and then calls setData to fill the chart and highlight
 * the last point, and through showPersonList for the list. Tapping a filter option only changes
 * the field and restyles the drawer through buildScreen; nothing is fetched until confirm.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.solmera.oa.business.adapter.DeparturePersonAdapter;
import com.solmera.oa.business.contract.DepartureHomeContract;
import com.solmera.oa.business.custom.MyMarkerView;
import com.solmera.oa.business.presenter.DepartureHomePresenter;
import com.solmera.widget.dialgo.timepicker.TimePickerDialog;
import com.solmera.widget.dialgo.timepicker.data.Type;
import com.solmera.widget.dialgo.timepicker.listener.OnDateSetListener;
import com.solmera.widget.recyclerview.BaseQuickAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DepartureDepartActivity extends KnBaseParamActivity
        implements BaseQuickAdapter.RequestLoadMoreListener, DepartureHomeContract.View {


    /**
     * Holds the int codes kept in leaveType and sent to getDepartHome; it carries constants only
     * and marks the field.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface LeaveType {
        int ALL = 0;
        int DEPART = 1;
        int DISMISS = 2;
    }

    /**
     * Holds the int codes kept in jobType; switch statements compare against these constants, not
     * against the drawer's layout order.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface JobType {
        int JOB_ALL = 0;
        int FORMAL = 1;
        int PART_TIME = 2;
        int INTERNSHIP = 3;
    }

    /**
     * Besides the person rows, this adapter hosts the header view that contains the chart and the
     * summary texts.
     */
    private DeparturePersonAdapter departurePersonAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * All three are views inside the header layout; initView hides mLayoutHeaderCheck and keeps
     * the other two as they are inflated.
     */
    protected View mLayoutHeaderBusiness, mLayoutHeaderDepart, mLayoutHeaderCheck;
    private LineChart mLineChart;
    protected ImageView mImageBack2,mImageArrow;
    protected LinearLayout mLayoutRight;
    /**
     * The two header texts are rewritten on every chart selection; the leave-type and job-type
     * texts are drawer options restyled by buildScreen.
     */
    private TextView mTextHeaderResign, mTextHeaderDismiss, mTextTime,
            mTextLeaveTypeAll, mTextLeaveTypeDepart, mTextLeaveTypeDismiss, mTextJobTypeAll, mTextJobTypeFormal, mTextJobTypeInternship, mTextJobTypePartTime;
    private DrawerLayout drawerLayout;
    protected View mLayoutTimePicker;


    /**
     * Current leave filter; drawer taps change it, and every request sends it.
     */
    @LeaveType
    private int leaveType = LeaveType.ALL;
    @JobType
    private int jobType = JobType.JOB_ALL;
    /**
     * Month being shown, as yyyy-MM; onInitParams fills it, and the arrows and the picker move it
     * one month or to the picked month.
     */
    private String date = "";

    private String uid = "";

    private String name = "";

    /**
     * Start position of the year-month picker; it begins at the current time and is updated by the
     * arrows and by onDateSet.
     */
    long selectTime = System.currentTimeMillis();


    /**
     * The point kept highlighted on the total line; setData sets it to the last point and each
     * selection replaces it.
     */
    private Highlight selectHighlight;

    /**
     * Set only through setPresenter; every request checks it for null first, so no request is sent
     * while it is unset.
     */
    private DepartureHomeContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_depart);
        setTitle(name);
        setRightTitleAndDrawable("筛选", getResources().getDrawable(R.drawable.ic_svg_screen));
        // Runs before initView, so that if the presenter registers itself through setPresenter,
        // initChart can already send the first request.
        new DepartureHomePresenter(this);
        initView();
    }

    /**
     * Starts this screen with the month string, uid and title as extras; onInitParams reads them
     * back under the same keys.
     */
    public static void showClass(Activity paramsActivity, String time, String uid, String name) {
        Intent intent = new Intent(paramsActivity, DepartureDepartActivity.class);
        intent.putExtra("date", time);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing date falls back to the current month in the same yyyy-MM form the arrows and
        // formatTime expect, a missing uid keeps the empty string, and a missing name falls back
        // to the title resource.
        date = bundle.getString("date", DateFormatUtils.getNowDate("yyyy-MM"));
        uid = bundle.getString("uid", uid);
        name = bundle.getString("name", getStrings(R.string.title_departure));
    }

    /**
     * Binds the views, builds the list with the chart header, configures the chart and wires the
     * month arrows and picker; it must run after the layout is set in onCreate.
     */
    private void initView() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mLayoutRight = (LinearLayout) findViewById(R.id.mLayoutRight);
        iniDrawerView();
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.END);
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mLayoutTimePicker=findViewById(R.id.mLayoutTimePicker);
        mTextTime = (TextView) findViewById(R.id.mTextTime);
        mImageBack2 = (ImageView) findViewById(R.id.mImageBack2);
        mImageArrow = (ImageView) findViewById(R.id.mImageArrow);
        // Paging is switched off below, so the whole person list arrives in one showPersonList
        // call.
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        departurePersonAdapter = new DeparturePersonAdapter(this);
        departurePersonAdapter.setEnableLoadMore(false);
        departurePersonAdapter.openLoadAnimation(1);
        // Inflated with no parent and then added as the adapter's header, so the chart and summary
        // scroll together with the person rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_departure_boss, null);
        mLineChart = (LineChart) headerView.findViewById(R.id.mLineChart);
        mTextHeaderResign = (TextView) headerView.findViewById(R.id.mTextHeaderResign);
        mTextHeaderDismiss = (TextView) headerView.findViewById(R.id.mTextHeaderDismiss);


        mLayoutHeaderBusiness = headerView.findViewById(R.id.mLayoutHeaderBusiness);
        mLayoutHeaderDepart = headerView.findViewById(R.id.mLayoutHeaderDepart);
        mLayoutHeaderCheck = headerView.findViewById(R.id.mLayoutHeaderCheck);
        // mLayoutEmpty and mTextEmpty are not declared here; they are bound to views inside this
        // header, so the empty state appears under the chart.
        mLayoutEmpty = headerView.findViewById(R.id.mLayoutEmpty);
        mTextEmpty = (TextView) headerView.findViewById(R.id.mTextEmpty);
        setEmptyText(getStrings(R.string.empty_departure));
        departurePersonAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(departurePersonAdapter);
        // Must come after mLineChart is bound from the header, because initChart does nothing when
        // the chart is null.
        initChart();
        mLayoutHeaderCheck.setVisibility(View.GONE);
        // Shows the month from onInitParams in its display form before any data arrives.
        mTextTime.setText(formatTime(date));
        mLayoutTimePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is rebuilt on each tap so it opens at the latest selectTime and its
                // upper limit is the current moment.
                DialogBuild();
                if(mDialogYearMonth!=null){
                    mDialogYearMonth.show(getSupportFragmentManager(), "year_month");
                }


            }
        });
        mImageBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previous-month arrow: the current month string is parsed back to a Date, and a
                // string that does not parse leaves the screen unchanged.
                Date strToDate=DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                if(strToDate!=null){
                    // Stops at the same lower limit the picker uses, showing a toast instead of
                    // moving further back.
                    if(strToDate.getTime()<=DateFormatUtils.getSpecifiedTimeStamp(2016,11)){
                        showToast("已经到了第一页");
                    }else{
                        // Calendar handles the year boundary, so stepping back from month 01 lands
                        // on month 12 of the previous year.
                        java.util.Calendar ca = java.util.Calendar.getInstance();
                        ca.setTime(strToDate);
                        ca.add(java.util.Calendar.MONTH, -1);
                        // selectTime, date and the header text are all updated together so the
                        // picker, the requests and the display stay on the same month.
                        selectTime=ca.getTimeInMillis();
                        date=DateFormatUtils.getDate(ca.getTimeInMillis(),"yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null) {
                            mPresenter.getDepartHome(date, uid, leaveType, jobType);
                        }
                    }
                }
            }
        });
        mImageArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next-month arrow: both the shown month and the current month are parsed from
                // yyyy-MM strings, so the comparison is by month start and the day of the month
                // plays no part.
                Date strToDate=DateFormatUtils.formatStringToDate(date, "yyyy-MM");
                Date strNowDate=DateFormatUtils.formatStringToDate(DateFormatUtils.getNowDate("yyyy-MM"),"yyyy-MM");
                if(strToDate!=null&&strNowDate!=null){
                    // The current month is the last one reachable; reaching it shows a toast
                    // instead of moving on.
                    if(strToDate.getTime()>=strNowDate.getTime()){
                        showToast("已经到了最后一页");
                    }else{
                        java.util.Calendar ca = java.util.Calendar.getInstance();
                        ca.setTime(strToDate);
                        ca.add(java.util.Calendar.MONTH, 1);
                        selectTime=ca.getTimeInMillis();
                        date=DateFormatUtils.getDate(ca.getTimeInMillis(),"yyyy-MM");
                        mTextTime.setText(formatTime(date));
                        if (mPresenter != null) {
                            mPresenter.getDepartHome(date, uid, leaveType, jobType);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the dash with the year character and adds the month character, so a value shaped
     * yyyy-MM becomes yyyy年MM月; the input must already contain exactly one dash for this form.
     */
    private String formatTime(String paramsTime) {
        return paramsTime.replace("-", "年") + "月";
    }

    /**
     * Binds the drawer's option texts and buttons; each option tap stores a filter value and
     * restyles, while only the confirm button sends a request.
     */
    private void iniDrawerView() {
        mTextLeaveTypeAll = (TextView) findViewById(R.id.mTextLeaveTypeAll);
        mTextLeaveTypeDepart = (TextView) findViewById(R.id.mTextLeaveTypeDepart);
        mTextLeaveTypeDismiss = (TextView) findViewById(R.id.mTextLeaveTypeDismiss);
        mTextJobTypeAll = (TextView) findViewById(R.id.mTextJobTypeAll);
        mTextJobTypeFormal = (TextView) findViewById(R.id.mTextJobTypeFormal);
        mTextJobTypeInternship = (TextView) findViewById(R.id.mTextJobTypeInternship);
        mTextJobTypePartTime = (TextView) findViewById(R.id.mTextJobTypePartTime);
        Button mBtnCancel = (Button) findViewById(R.id.mBtnCancel);
        Button mBtnConfirm = (Button) findViewById(R.id.mBtnConfirm);
        // Closes the drawer only; leaveType and jobType keep whatever was tapped, so the next
        // request of any kind, including from the month arrows, uses them.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is closed before fetching, so the refreshed chart and list show once
                // the drawer is out of the way.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                if (mPresenter != null) {
                    mPresenter.getDepartHome(date, uid, leaveType, jobType);
                }
            }
        });
        mTextLeaveTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected does nothing, so buildScreen runs
                // only on a real change.
                if (leaveType != LeaveType.ALL) {
                    leaveType = LeaveType.ALL;
                    buildScreen();
                }
            }
        });
        mTextLeaveTypeDepart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaveType != LeaveType.DEPART) {
                    leaveType = LeaveType.DEPART;
                    buildScreen();
                }
            }
        });
        mTextLeaveTypeDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leaveType != LeaveType.DISMISS) {
                    leaveType = LeaveType.DISMISS;
                    buildScreen();
                }
            }
        });
        mTextJobTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobType != JobType.JOB_ALL) {
                    jobType = JobType.JOB_ALL;
                    buildScreen();
                }
            }
        });
        mTextJobTypeFormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobType != JobType.FORMAL) {
                    jobType = JobType.FORMAL;
                    buildScreen();
                }
            }
        });
        mTextJobTypeInternship.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobType != JobType.INTERNSHIP) {
                    jobType = JobType.INTERNSHIP;
                    buildScreen();
                }
            }
        });
        mTextJobTypePartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobType != JobType.PART_TIME) {
                    jobType = JobType.PART_TIME;
                    buildScreen();
                }
            }
        });
        // Applies the initial styling for the default ALL filters, because no tap has happened
        // yet.
        buildScreen();

    }
    private TimePickerDialog mDialogYearMonth;

    private void DialogBuild() {
        // The picker shows year and month only, with cyclic wheels, and is bounded by the same
        // lower limit as the back arrow and by the current time.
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
                        // The picked time becomes both the next start position and the yyyy-MM
                        // month used for the request and the header text.
                        selectTime = millseconds;
                        date = DateFormatUtils.getDate(millseconds, "yyyy-MM");
                        mTextTime.setText(formatTime(date));

                        if (mPresenter != null) {
                            mPresenter.getDepartHome(date, uid, leaveType, jobType);
                        }
                    }
                })
                .build();
    }

    /**
     * Back first closes an open filter drawer and leaves the screen only when the drawer is
     * already closed.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Replaces the whole list with the new data; a null or empty list shows the empty view inside
     * the header, and any other list hides it.
     */
    @Override
    public void showPersonList(List<DepartureHomeBean.InfoBean.ListBean.DataBean> paramsPersonData) {
        departurePersonAdapter.setNewData(paramsPersonData);
        if (paramsPersonData == null || paramsPersonData.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    @Override
    public void onLoadMoreRequested() {
    }


    /**
     * Sets chart behaviour once: no description or legend, dragging on, scaling off, and a marker
     * view drawn over the highlighted point.
     */
    private void initChart() {
        if (mLineChart != null) {
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.setDragDecelerationFrictionCoef(0.9f);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(false);
            mLineChart.setPinchZoom(true);
            mLineChart.setBackgroundColor(Color.WHITE);
            // This is the first data request of the screen; the reply arrives through
            // processTrendChart and showPersonList.
            if (mPresenter != null) {
                mPresenter.getDepartHome(date, uid, leaveType, jobType);
            }
            // Animates the Y values in over 1000 milliseconds.
            mLineChart.animateY(1000);
            MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);

            mv.setChartView(mLineChart);
            mLineChart.setMarker(mv);
        }
    }

    /**
     * Receives the presenter; it is needed before any request, since every request is skipped
     * while mPresenter is null.
     */
    @Override
    public void setPresenter(DepartureHomeContract.Presenter paramsPresenter) {
        this.mPresenter = paramsPresenter;
    }

    /**
     * Shows the presenter's failure text as a toast and leaves the chart and list as they are.
     */
    @Override
    public void processFailure(String paramsContent) {
        showToast(paramsContent);
    }

    @Override
    public void switchState(List<DepartureLineAdapter.DepartLineCell> paramsLineCell) {

    }

    @Override
    public void processDepartComplete(DepartureHomeBean paramsDepartures) {

    }

    /**
     * Called with three point series, the X-axis labels, the Y-axis top and a total count; it
     * restyles the axes and rebinds the formatters and listener so they read this call's lists,
     * then hands the data to setData.
     */
    @Override
    public void processTrendChart(final ArrayList<Entry> yVals1, final ArrayList<Entry> yVals2, final ArrayList<Entry> yVals3, final ArrayList<String> date, float Maximum, final int totalNum) {
        // The typeface is loaded from assets on each call and is applied to both visible axes.
        Typeface mTfLight = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTypeface(mTfLight);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Asks the chart for about five X labels, which lines up with the index range 0 to 5 the
        // selection listener accepts.
        xAxis.setLabelCount(5);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The parameter date, not the month field, is the label list here: an X value of 2.0 shows
        // date.get(2), so each X value must be a valid index into that list.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return date.get((int) value);
            }
        });
        // Only the total series has highlighting enabled in setData, so selections always come
        // from that line.
        mLineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int select = (int) e.getX();
                // An X index outside 0 to 5 shows dashes in both header texts instead of reading
                // the lists; for example, x = 7 shows the placeholders.
                if (select < 0 || select > 5) {
                    mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign), " -", " -% ")));
                    mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss), " -", " -% ")));
                } else {

                    // The pattern keeps at most two decimals and drops trailing zeros, so 2.50
                    // prints as 2.5 and 12.0 prints as 12.
                    DecimalFormat decimalFormat = new DecimalFormat("####.##");
                    // The rate is zero when this series, the total series at the point or totalNum
                    // is zero; otherwise it is the series value over totalNum, so 3 over a
                    // totalNum of 120 gives 0.025 and shows as 2.5%.
                    float resignRate = (yVals2.get(select).getY() == 0 || yVals3.get(select).getY() == 0 || totalNum == 0) ? 0 : yVals2.get(select).getY() / totalNum;
                    mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign),
                            String.valueOf((int) yVals2.get(select).getY()), decimalFormat.format(resignRate * 100) + "%")));
                    float dismissRate = (yVals1.get(select).getY() == 0 || yVals3.get(select).getY() == 0 || totalNum == 0) ? 0 : yVals1.get(select).getY() / totalNum;
                    // Remembered so onNothingSelected can bring this point back.
                    selectHighlight = h;
                    mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss),
                            String.valueOf((int) yVals1.get(select).getY()), decimalFormat.format(dismissRate * 100) + "%")));
                }

            }

            @Override
            public void onNothingSelected() {
                // Tapping empty space re-highlights the last stored point, so a point always stays
                // selected and the header texts keep matching it.
                mLineChart.highlightValue(selectHighlight);

            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTypeface(mTfLight);
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setTextSize(9f);
        // The axis runs from 0 up to the presenter's Maximum instead of scaling itself to the
        // data.
        leftAxis.setAxisMaximum(Maximum);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(false);
        // Only whole-number ticks get a label: 0 and fractions such as 2.5 show blanks, while 4.0
        // shows 4 followed by two spaces.
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value == 0) {
                    return "  ";
                } else {
                    if (value - (int) value == 0) {
                        return (int) value + "  ";
                    } else {
                        return "  ";
                    }

                }


            }
        });
        // Every data set depends on the left axis, so the right axis is hidden.
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        setData(yVals1, yVals2, yVals3, totalNum);
    }


    /**
     * Fills the chart with the three series and sets the header texts for the last point. yVals3
     * must not be empty, since an empty list makes size -1 and get throws
     * IndexOutOfBoundsException, and yVals1 and yVals2 need at least as many entries as yVals3.
     */
    private void setData(ArrayList<Entry> yVals1, ArrayList<Entry> yVals2, ArrayList<Entry> yVals3, int totalNum) {
        LineDataSet set1, set2, set3;
        // After the first load the three existing data sets are refilled in place and both the
        // data and the chart are notified, so the styling from the first load is kept.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            // Index order is fixed: 0 holds yVals1, 1 holds yVals2 and 2 holds yVals3, matching
            // how the sets are created below.
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            set3 = (LineDataSet) mLineChart.getData().getDataSetByIndex(2);
            set1.setValues(yVals1);
            set2.setValues(yVals2);
            set3.setValues(yVals3);
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            // First load: two filled areas for the first two series and a solid line with circles
            // for the total.
            set1 = new LineDataSet(yVals1, "");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#ffc384"));
            set1.setCircleColor(Color.parseColor("#ffc384"));
            // A zero line width leaves only the filled area for this series.
            set1.setLineWidth(0f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(100);
            set1.setFillColor(Color.parseColor("#ffc384"));
            set1.setDrawCircleHole(false);
            set1.setHighlightEnabled(false);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);

            set2 = new LineDataSet(yVals2, "");
            set2.setAxisDependency(YAxis.AxisDependency.LEFT);
            set2.setColor(Color.parseColor("#ffdebe"));
            set2.setCircleColor(Color.parseColor("#ffffff"));
            set2.setLineWidth(0f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(60);
            set2.setFillColor(Color.parseColor("#ffdebe"));
            set2.setDrawCircleHole(false);
            set2.setHighlightEnabled(false);
            set2.setDrawValues(false);
            set2.setDrawFilled(true);
            set2.setDrawCircles(false);

            // This label is not drawn, because initChart disables the legend.
            set3 = new LineDataSet(yVals3, "合计");
            set3.setAxisDependency(YAxis.AxisDependency.LEFT);
            set3.setColor(Color.parseColor("#ff7b40"));
            set3.setCircleColor(Color.parseColor("#ff7b40"));
            set3.setValueTextColor(Color.parseColor("#ff7b40"));
            set3.setLineWidth(2f);
            set3.setCircleRadius(4f);
            set3.setFillAlpha(60);
            set3.setFillColor(Color.parseColor("#ff7b40"));
            set3.setDrawCircleHole(false);
            // Only this set can be highlighted, which is why the Highlight built below uses data
            // set index 2.
            set3.setHighlightEnabled(true);
            set3.enableDashedHighlightLine(10f, 5f, 0f);
            set3.setDrawValues(false);
            set3.setDrawFilled(false);
            set3.setDrawCircles(true);


            LineData data = new LineData(set1, set2, set3);
            data.setValueTextColor(Color.parseColor("#ff7b40"));
            data.setValueTextSize(9f);
            mLineChart.setData(data);
        }
        // Index of the last point, which is shown as selected after every load.
        int size = yVals3.size() - 1;

        // Builds a highlight on the last total point; the third argument, 2, names set3.
        selectHighlight = new Highlight(yVals3.get(size).getX(), yVals3.get(size).getY(), 2);
        mLineChart.highlightValue(selectHighlight);
        DecimalFormat decimalFormat = new DecimalFormat("####.##");
        // Same rate rule as in onValueSelected, applied to the last index, so the header matches
        // the point that is highlighted.
        float resignRate = (yVals2.get(size).getY() == 0 || yVals3.get(size).getY() == 0 || totalNum == 0) ? 0 : yVals2.get(size).getY() / totalNum;
        mTextHeaderResign.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_resign),
                String.valueOf((int) yVals2.get(size).getY()), decimalFormat.format(resignRate * 100) + "%")));
        float dismissRate = (yVals1.get(size).getY() == 0 || yVals3.get(size).getY() == 0 || totalNum == 0) ? 0 : yVals1.get(size).getY() / totalNum;
        mTextHeaderDismiss.setText(Html.fromHtml(String.format(getResources().getString(R.string.departure_dismiss),
                String.valueOf((int) yVals1.get(size).getY()), decimalFormat.format(dismissRate * 100) + "%")));
    }

    /**
     * Gives the selected option of each filter group the theme background and color and the other
     * options the gray ones; an unknown code is styled as ALL.
     */
    private void buildScreen() {
        switch (leaveType) {
            case LeaveType.ALL:
                mTextLeaveTypeAll.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextLeaveTypeDepart.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeDismiss.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeAll.setTextColor(getColors(R.color.theme_color));
                mTextLeaveTypeDepart.setTextColor(getColors(R.color.text_999));
                mTextLeaveTypeDismiss.setTextColor(getColors(R.color.text_999));
                break;
            case LeaveType.DEPART:
                mTextLeaveTypeAll.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeDepart.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextLeaveTypeDismiss.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeAll.setTextColor(getColors(R.color.text_999));
                mTextLeaveTypeDepart.setTextColor(getColors(R.color.theme_color));
                mTextLeaveTypeDismiss.setTextColor(getColors(R.color.text_999));
                break;
            case LeaveType.DISMISS:
                mTextLeaveTypeAll.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeDepart.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeDismiss.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextLeaveTypeAll.setTextColor(getColors(R.color.text_999));
                mTextLeaveTypeDepart.setTextColor(getColors(R.color.text_999));
                mTextLeaveTypeDismiss.setTextColor(getColors(R.color.theme_color));
                break;
            default:
                mTextLeaveTypeAll.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextLeaveTypeDepart.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeDismiss.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextLeaveTypeAll.setTextColor(getColors(R.color.theme_color));
                mTextLeaveTypeDepart.setTextColor(getColors(R.color.text_999));
                mTextLeaveTypeDismiss.setTextColor(getColors(R.color.text_999));
                break;
        }
        switch (jobType) {
            case JobType.JOB_ALL:
                mTextJobTypeAll.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextJobTypeFormal.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeInternship.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypePartTime.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeAll.setTextColor(getColors(R.color.theme_color));
                mTextJobTypeFormal.setTextColor(getColors(R.color.text_999));
                mTextJobTypeInternship.setTextColor(getColors(R.color.text_999));
                mTextJobTypePartTime.setTextColor(getColors(R.color.text_999));
                break;
            case JobType.FORMAL:
                mTextJobTypeAll.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeFormal.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextJobTypeInternship.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypePartTime.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeAll.setTextColor(getColors(R.color.text_999));
                mTextJobTypeFormal.setTextColor(getColors(R.color.theme_color));
                mTextJobTypeInternship.setTextColor(getColors(R.color.text_999));
                mTextJobTypePartTime.setTextColor(getColors(R.color.text_999));
                break;
            case JobType.PART_TIME:
                mTextJobTypeAll.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeFormal.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeInternship.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypePartTime.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextJobTypeAll.setTextColor(getColors(R.color.text_999));
                mTextJobTypeFormal.setTextColor(getColors(R.color.text_999));
                mTextJobTypeInternship.setTextColor(getColors(R.color.text_999));
                mTextJobTypePartTime.setTextColor(getColors(R.color.theme_color));
                break;
            case JobType.INTERNSHIP:
                mTextJobTypeAll.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeFormal.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeInternship.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextJobTypePartTime.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeAll.setTextColor(getColors(R.color.text_999));
                mTextJobTypeFormal.setTextColor(getColors(R.color.text_999));
                mTextJobTypeInternship.setTextColor(getColors(R.color.theme_color));
                mTextJobTypePartTime.setTextColor(getColors(R.color.text_999));
                break;
            default:
                mTextJobTypeAll.setBackgroundResource(R.drawable.drawable_default_theme_background);
                mTextJobTypeFormal.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeInternship.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypePartTime.setBackgroundResource(R.drawable.drawable_default_gray_background);
                mTextJobTypeAll.setTextColor(getColors(R.color.theme_color));
                mTextJobTypeFormal.setTextColor(getColors(R.color.text_999));
                mTextJobTypeInternship.setTextColor(getColors(R.color.text_999));
                mTextJobTypePartTime.setTextColor(getColors(R.color.text_999));
                break;
        }
    }

    /**
     * Reports the fixed value -1 to the contract for this screen.
     */
    @Override
    public int providerCheckState() {
        return -1;
    }

}
