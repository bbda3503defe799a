/*
 * Shows one person's or unit's attendance trend as three switchable line charts, with a ranked
 * staff list and an average below them. Start-up reads the id, name, type and search flag from the
 * intent and asks the presenter for the trend. The presenter answers through processLineChart,
 * which builds the week chart first. Building a chart, or tapping one of its points, picks a
 * period from the shared chartBean lists and requests the staff ranking for it. processDep caches
 * that ranking per series and fills the list. The field dayChoose routes every build, tap and
 * ranking response, so it must be set before a series is plotted.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.solmera.data.model.bean.recruit.ASAloneDetailUserRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ASAloneDepbean;
import com.solmera.data.model.bean.recruit.bean.ASAloneDetailbean;
import com.solmera.data.model.bean.recruit.bean.ASDetailChartBean;
import com.solmera.data.model.bean.recruit.bean.ASTrendLineBean;
import com.solmera.data.model.model.Level_deps;
import com.solmera.data.util.WTimeUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceDetailChartContract;
import com.solmera.oa.business.custom.MyASMarkerView;
import com.solmera.oa.business.presenter.AttendanceDetailChartPresenter;
import com.solmera.oa.business.view.MyASDayFormatter;
import com.solmera.oa.business.view.MyASYFormatter;
import com.solmera.oa.process.adapter.CQAloneDetailAdapter;
import com.solmera.widget.listview.AutoHightListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceAloneDetailActivity extends KnBaseActivity implements AttendanceDetailChartContract.View, View.OnClickListener, OnChartValueSelectedListener {

    /**
     * Each chart plots one series of chartBean: line_chart the day list (dayChoose 1),
     * line_chart_week the week list (2), line_chart_month the month list (3). Switching series
     * shows one chart and hides the other two.
     */
    LineChart line_chart;
    LineChart line_chart_week;
    LineChart line_chart_month;
    RadioGroup rg_ca_line_chart_time;
    AutoHightListView lv_cq_list;
    CQAloneDetailAdapter cqDetailAdapter;
    FrameLayout fl_chart_body;
    TextView mTextAverage, tv_space_top, line_bottom_chart, tv_list_title_time, tv_list_title_label;
    private View searchView;
    private AttendanceDetailChartContract.Presenter mPresenter;
    /**
     * True when the screen was opened from a search; the search icon then returns to the caller
     * instead of opening a new search.
     */
    boolean searchIn = false;
    /**
     * Begin and end date strings of the period last picked in each series (d day, w week, m
     * month). They are written before each ranking request, and setDataTxt reads them to title the
     * list.
     */
    String bd = "", ed = "", bw = "", ew = "", bm = "", em = "";
    int type;
    /**
     * dayChoose is 1 for day, 2 for week and any other value for month; it starts at 2 because the
     * week chart is built first. sizeCount is the last index of the series most recently plotted,
     * read later by the delayed scroll.
     */
    public int dayChoose = 2, sizeCount = 0;
    String name, id;
    /**
     * Set by processLineChart. Its lists are reversed in place the first time they are plotted, so
     * chart x value i and list position i name the same period.
     */
    ASDetailChartBean chartBean;
    /**
     * Last non-empty ranking received for each series; reused when the user switches back to a
     * chart that already holds data.
     */
    ASAloneDetailbean infoDay, infoWeek, infoMonth;
    /**
     * Record which series lists have been reversed. Only key 1 is used, so each map holds at most
     * one entry, and the entries are kept for the activity's life.
     */
    Map<Integer, Boolean> dayMap = new HashMap<>();
    Map<Integer, Boolean> weekMap = new HashMap<>();
    Map<Integer, Boolean> monthMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail_alone);
        id = getIntent().getStringExtra("s_ids");
        name = getIntent().getStringExtra("k_name");
        // type defaults to 1 when the extra is absent, and type 1 later hides the search icon.
        type = getIntent().getIntExtra("k_type", 1);
        type = getIntent().getIntExtra("k_type", 1);
        searchIn = getIntent().getBooleanExtra("k_boolean", false);
        // Without an id there is nothing to load, so the screen closes at once.
        if (TextUtils.isEmpty(id)) {
            finish();
        } else {
            // mPresenter is filled only through setPresenter, so the trend request below runs only
            // if that call happened during construction.
            new AttendanceDetailChartPresenter(this);
            setTitle(name);
            initView();
            if (mPresenter != null) {
                mPresenter.getAttendanceTrend(type, id);
            }
        }
    }

    private void initView() {
        try {
            line_bottom_chart = (TextView) findViewById(R.id.line_bottom_chart);
            mTextAverage = (TextView) findViewById(R.id.mTextAverage);
            tv_space_top = (TextView) findViewById(R.id.tv_space_top);
            setFocus(tv_space_top);
            setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
            searchView = getRightImageView2();
            searchView.setOnClickListener(this);
            // INVISIBLE rather than GONE keeps the icon's space in the title bar.
            if (type == 1) {
                searchView.setVisibility(View.INVISIBLE);
            }
            lv_cq_list = (AutoHightListView) findViewById(R.id.lv_cq_list);
            tv_list_title_time = (TextView) findViewById(R.id.tv_list_title_time);
            tv_list_title_label = (TextView) findViewById(R.id.tv_list_title_label);
            rg_ca_line_chart_time = (RadioGroup) findViewById(R.id.rg_ca_line_chart_time);
            line_chart = (LineChart) findViewById(R.id.line_chart);
            line_chart_week = (LineChart) findViewById(R.id.line_chart_week);
            line_chart_month = (LineChart) findViewById(R.id.line_chart_month);
            // Asks the parent not to intercept the rest of this gesture, so a scrolling container
            // does not take over drags and zooms inside the chart. Returning false leaves the
            // event to the chart's own handling. The two listeners below do the same.
            line_chart.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    line_chart.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            line_chart_week.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    line_chart_week.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            line_chart_month.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    line_chart_month.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
            // All three charts share one selection listener; onValueSelected tells them apart only
            // by dayChoose.
            line_chart.setOnChartValueSelectedListener(this);
            line_chart_week.setOnChartValueSelectedListener(this);
            line_chart_month.setOnChartValueSelectedListener(this);
            // Each case sets dayChoose before updateData, because setData and the ranking request
            // read it. The cached ranking for that series then refills the title and list. If none
            // is cached yet (null), only the title time changes, and the old rows stay until a new
            // ranking arrives.
            rg_ca_line_chart_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    try {
                        switch (checkedId) {
                            case R.id.rb_line_chart_day:
                                dayChoose = 1;
                                updateData(line_chart, dayChoose, new Level_deps(name, 1));
                                line_chart_week.setVisibility(View.GONE);
                                line_chart_month.setVisibility(View.GONE);
                                setDataTxt(infoDay);
                                break;
                            case R.id.rb_line_chart_week:
                                dayChoose = 2;
                                updateData(line_chart_week, dayChoose, new Level_deps(name, 1));
                                line_chart.setVisibility(View.GONE);
                                line_chart_month.setVisibility(View.GONE);
                                setDataTxt(infoWeek);
                                break;
                            case R.id.rb_line_chart_month:
                                dayChoose = 3;
                                updateData(line_chart_month, dayChoose, new Level_deps(name, 1));
                                line_chart.setVisibility(View.GONE);
                                line_chart_week.setVisibility(View.GONE);
                                setDataTxt(infoMonth);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Must run before any ranking arrives, since setDataTxt writes into cqDetailAdapter.
            initCqList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processLineChart(ASDetailChartBean info) {
        try {
            chartBean = info;
            dataNull();
            if (chartBean.day != null && chartBean.day.size() > 0) {
                initChart(line_chart_week, dayChoose);
                line_bottom_chart.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dataNull() {
        // Only warns; the caller goes on either way.
        if (chartBean.day == null || chartBean.day.size() <= 0) {
            showToast("数据为空");
        }
    }

    @Override
    public void processLeaderBoard(ASAloneDetailUserRsponseBean userRsponseBean) {

    }

    @Override
    public void processDep(ASAloneDetailbean info) {
        if (info != null && info.staffRank != null && info.staffRank.size() > 0) {
            if (dayChoose == 1) {
                infoDay = info;
            } else if (dayChoose == 2) {
                infoWeek = info;
            } else {
                infoMonth = info;
            }
            setDataTxt(info);
        }
    }


    private void setDataTxt(ASAloneDetailbean info) {
        try {
            // The day title shows bd alone, the week title joins bw and ew with " 至 ", and the
            // month title shows bm alone with its own output pattern.
            if (dayChoose == 1) {
                tv_list_title_time.setText(WTimeUtil.StringToString(bd, "yyyy-mm-dd", "mm-dd"));
            } else if (dayChoose == 2) {
                tv_list_title_time.setText(WTimeUtil.StringToString(bw, "yyyy-mm-dd", "mm-dd") + " 至 " + WTimeUtil.StringToString(ew, "yyyy-mm-dd", "mm-dd"));
            } else {
                tv_list_title_time.setText(WTimeUtil.StringToString(bm, "yyyy-mm-dd", "yyyy-mm"));
            }
            // A null info refreshes only the title time. Otherwise the average gets an "h" suffix
            // and the adapter receives both the rows and the average.
            if (info != null) {
                mTextAverage.setText(info.average_length + "h");
                cqDetailAdapter.updatedata(info.staffRank, info.average_length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processFailure(String msg) {

    }

    @Override
    public void setPresenter(AttendanceDetailChartContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled. When opened from a search, the screen hands back result
        // code 1 and closes; otherwise it opens a new search screen.
        if (v == searchView) {
            if (searchIn) {
                setResult(1);
                finish();
            } else {
                startActivity(new Intent(this, AttendanceMoreSearchActivity.class));
            }
        }
    }

    private void initCqList() {
        cqDetailAdapter = new CQAloneDetailAdapter(this, new ArrayList<ASAloneDepbean>(), 8);
        lv_cq_list.setAdapter(cqDetailAdapter);
        lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Checking the size first keeps a stale position from reaching get(). The user
                    // detail screen gets the row's uid and name, with type 1.
                    if (cqDetailAdapter.getDataList().size() > position) {
                        ASAloneDepbean asAloneDepbean = (ASAloneDepbean) cqDetailAdapter.getDataList().get(position);
                        Intent intent = new Intent(AttendanceAloneDetailActivity.this, AttendanceAloneUserDetailActivity.class);
                        intent.putExtra("s_ids", asAloneDepbean.uid);
                        intent.putExtra("k_name", asAloneDepbean.name);
                        intent.putExtra("k_type", 1);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The highlight's x is the entry index set in setData, so truncating it gives the list
        // position. Tapping the fourth point (x = 3.0) requests the ranking for item 3.
        float x = h.getX();
        getListData((int) x);
    }

    @Override
    public void onNothingSelected() {
        // Clearing the highlight keeps the current ranking; nothing is requested.
        if (dayChoose == 1) {

        }
    }

    /**
     * Reads the period at position from the series chosen by dayChoose. A null list or an
     * out-of-range position returns without a request.
     */
    private void getListData(int position) {
        try {
            List<ASTrendLineBean> asTrendLineBeen;
            String sbd = "", sed = "";
            int conf_id = 0;
            if (dayChoose == 1) {
                asTrendLineBeen = chartBean.day;
                if (asTrendLineBeen != null && asTrendLineBeen.size() > position) {
                    // A day period starts and ends on the same date, so real_date fills both ends.
                    sbd = asTrendLineBeen.get(position).real_date;
                    sed = sbd;
                    bd = sbd;
                    ed = sed;
                    conf_id = asTrendLineBeen.get(position).conf_id;
                } else {
                    return;
                }
            } else if (dayChoose == 2) {
                asTrendLineBeen = chartBean.week;
                if (asTrendLineBeen != null && asTrendLineBeen.size() > position) {
                    sbd = asTrendLineBeen.get(position).begin_date;
                    bw = sbd;
                    sed = asTrendLineBeen.get(position).end_date;
                    ew = sed;
                    conf_id = asTrendLineBeen.get(position).conf_id;
                } else {
                    return;
                }
            } else {
                asTrendLineBeen = chartBean.month;
                if (asTrendLineBeen != null && asTrendLineBeen.size() > position) {
                    sbd = asTrendLineBeen.get(position).begin_date;
                    bm = sbd;
                    sed = asTrendLineBeen.get(position).end_date;
                    em = sed;
                    conf_id = asTrendLineBeen.get(position).conf_id;
                } else {
                    return;
                }
            }
            // The dates were stored first, so setDataTxt titles the response with them. A
            // non-numeric id makes parseInt throw, which is caught, and then nothing is requested.
            mPresenter.getAttendanceStaffRank(Integer.parseInt(id), dayChoose, sbd, sed, conf_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initChart(LineChart chart, int days) {
        chart.setVisibility(View.VISIBLE);
        chart.getDescription().setEnabled(false);

        chart.setTouchEnabled(true);

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // Only the x axis can be scaled, by drag or pinch; y stays fixed and double tap does not
        // zoom.
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        MyASMarkerView markerView = new MyASMarkerView(this, R.layout.custom_marker_view);
        markerView.setChartView(chart);
        chart.setMarker(markerView);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawAxisLine(false);
        xAxis.setXOffset(300);
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);
        // true forces exactly five evenly spaced labels from the axis minimum to its maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setGridColor(Color.parseColor("#E5E5E5"));
        leftAxis.enableGridDashedLine(5f, 0f, 0f);
        leftAxis.setValueFormatter(new MyASYFormatter());
        chart.getAxisRight().setLabelCount(5, true);
        chart.getAxisRight().setEnabled(false);
        // animate is true here, so every first build applies the zoom, the delayed scroll and a
        // ranking request.
        setData(chart, days, new Level_deps(name, 1), true);
        chart.animateX(1500);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

    }

    /**
     * A chart that already holds data is not rebuilt. It is made visible again, whether or not
     * ranking info for that period is cached. A chart without data is built for the first time, which also
     * requests its ranking.
     */
    private void updateData(LineChart chart, int day, Level_deps depses) {
        try {
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                chart.setVisibility(View.VISIBLE);
            } else {
                initChart(chart, day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setData(LineChart line_chart, int day, Level_deps depses, boolean animate) {
        try {
            List<ASTrendLineBean> asTrendLineBeen;
            boolean dayData = false;
            // 1 picks the day list, 2 the week list, and any other value the month list. dayData
            // only chooses the x label size.
            if (day == 1) {
                dayData = true;
                asTrendLineBeen = chartBean.day;
            } else if (day == 2) {
                asTrendLineBeen = chartBean.week;
            } else {
                asTrendLineBeen = chartBean.month;
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            // An empty or null series hides the chart, and no ranking is requested.
            if (asTrendLineBeen != null && asTrendLineBeen.size() > 0) {
                // Reverses the list in place only on the first plot of this series, so a rebuilt
                // chart and getListData see the same order.
                isListNeedReverse(dayChoose, asTrendLineBeen, 1);
                // Thirty entries give sizeCount 29, the x value of the rightmost point.
                sizeCount = asTrendLineBeen.size() - 1;
                if (!dayData) {
                    line_chart.getXAxis().setTextSize(10);
                }
                line_chart.getXAxis().setValueFormatter(new MyASDayFormatter(asTrendLineBeen, dayChoose));
                ArrayList<Entry> values = new ArrayList<>();
                // Entry x is the list index and y is avg_time; getListData depends on this index
                // mapping.
                for (int i = 0; i < asTrendLineBeen.size(); i++) {
                    values.add(new Entry(i, asTrendLineBeen.get(i).avg_time));
                }
                LineDataSet lineDataSet = getLineDataSet(values, depses, 0);
                dataSets.add(lineDataSet);

                LineData data = new LineData(dataSets);
                line_chart.setData(data);
                ((LineData) line_chart.getData()).notifyDataChanged();
                line_chart.notifyDataSetChanged();
                // The divisor is how many intervals should fit the visible width: 6 for day and
                // week, 5 for month. Short series replace it with their own length.
                int divisor = 5;
                if (dayChoose == 1) {
                    divisor = 6;
                } else if (dayChoose == 2) {
                    divisor = 6;
                }
                if (animate) {
                    if (sizeCount <= 7) {
                        divisor = sizeCount;
                        if (dayChoose != 3 || sizeCount >= 3) {
                            line_chart.getXAxis().setLabelCount(sizeCount);
                        }
                    }
                    // With 30 day entries, sizeCount 29 stays above 7, so the divisor stays 6 and
                    // the ratio is 29/6 ≈ 4.83, showing about six intervals. With 5 entries,
                    // sizeCount 4 becomes the divisor, so the ratio is 1 and there is no zoom,
                    // with four x labels. A month list of 3 entries keeps its default label count.
                    // A single entry gives divisor 0, and the fallback ratio 1 avoids dividing by
                    // zero.
                    float ratio = divisor > 0 ? (float) sizeCount / divisor : 1f;
                    line_chart.zoom(ratio, 1f, 0f, 0f);
                }
                lineChartMoveTo(line_chart, animate);
                // By default the ranking is requested for the last list entry, which is the
                // rightmost point on the chart.
                String sbd = "", sed = "";
                int conf_id;
                if (day == 1) {
                    sbd = asTrendLineBeen.get(asTrendLineBeen.size() - 1).real_date;
                    sed = sbd;
                    bd = sbd;
                    ed = sed;
                } else if (day == 2) {
                    sbd = asTrendLineBeen.get(asTrendLineBeen.size() - 1).begin_date;
                    bw = sbd;
                    sed = asTrendLineBeen.get(asTrendLineBeen.size() - 1).end_date;
                    ew = sed;
                } else {
                    sbd = asTrendLineBeen.get(asTrendLineBeen.size() - 1).begin_date;
                    bm = sbd;
                    sed = asTrendLineBeen.get(asTrendLineBeen.size() - 1).end_date;
                    em = sed;
                }
                conf_id = asTrendLineBeen.get(asTrendLineBeen.size() - 1).conf_id;
                // When the latest entry is the current week, show the previous week instead
                if (dayChoose == 2 && animate) {
                    String period_msg = asTrendLineBeen.get(asTrendLineBeen.size() - 1).period_msg;
                    // The list needs more than two entries; with only two, the last entry is kept.
                    // With 10 weeks whose last period_msg is "本周", the request uses index 8.
                    if ("本周".equals(period_msg) && asTrendLineBeen.size() > 2) {
                        sbd = asTrendLineBeen.get(asTrendLineBeen.size() - 2).begin_date;
                        bw = sbd;
                        sed = asTrendLineBeen.get(asTrendLineBeen.size() - 2).end_date;
                        ew = sed;
                        conf_id = asTrendLineBeen.get(asTrendLineBeen.size() - 2).conf_id;
                    }
                }
                // Uses dayChoose, not day; every caller passes dayChoose as day, so they match.
                mPresenter.getAttendanceStaffRank(Integer.parseInt(id), dayChoose, sbd, sed, conf_id);
            } else {
                line_chart.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void lineChartMoveTo(final LineChart line_chart, boolean animate) {
        if (animate) {
            // The Handler posts to the current thread, here the main thread, after 300 ms.
            // sizeCount is read when the runnable runs, so a setData within that time changes the
            // target.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // moveViewToX puts the viewport's left edge at this x. With sizeCount 29 the
                    // left edge lands on 27, leaving the last points in view.
                    line_chart.moveViewToX(sizeCount > 2 ? sizeCount - 2 : sizeCount);
                    line_chart.invalidate();
                }
            }, 300);
        }
    }

    private LineDataSet getLineDataSet(ArrayList<Entry> values, Level_deps level_deps, int colorIndex) {
        // Used as the data set label when the Level_deps has no ORG_NAME.
        String deName = "示例公司";
        if (level_deps != null && !TextUtils.isEmpty(level_deps.ORG_NAME)) {
            deName = level_deps.ORG_NAME;
        }
        LineDataSet set = new LineDataSet(values, deName);
        try {
            set.setDrawIcons(false);
            // A dash length of 10 with spacing 0 draws a solid line, and the highlight line
            // likewise.
            set.enableDashedLine(10f, 0f, 0f);
            set.enableDashedHighlightLine(10f, 0f, 0f);
            String colors[] = getResources().getStringArray(R.array.as_line_chart);
            // The index wraps at 17. Every call here passes 0, so the first color in the array is
            // used.
            String color = colors[colorIndex % 17];
            set.setColor(Color.parseColor(color));
            set.setCircleColor(Color.parseColor(color));
            set.setValueTextColor(Color.parseColor(color));
            set.setLineWidth(1f);
            set.setHighlightEnabled(true);
            set.setDrawHorizontalHighlightIndicator(false);
            set.setCircleRadius(2f);
            set.setDrawValues(false);
            set.setDrawCircleHole(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(false);
            set.setFormLineWidth(1f);
            // Smooths the line between points with horizontal bezier curves instead of straight
            // segments.
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setFormSize(15.f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * Reverses the shared chartBean list itself, so the new order holds for later taps. The marker
     * map for the series stops a second call from undoing the first reversal.
     */
    private void isListNeedReverse(int day, List<ASTrendLineBean> asTrendLineBeen, int key) {
        try {
            if (day == 1) {
                if (!dayMap.containsKey(key)) {
                    Collections.reverse(asTrendLineBeen);
                    dayMap.put(key, true);
                }
            } else if (day == 2) {
                if (!weekMap.containsKey(key)) {
                    Collections.reverse(asTrendLineBeen);
                    weekMap.put(key, true);
                }
            } else {
                if (!monthMap.containsKey(key)) {
                    Collections.reverse(asTrendLineBeen);
                    monthMap.put(key, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
