/*
 * Shows one person's attendance trend as day, week and month line charts, with a record list for
 * one chosen period under them. onCreate asks the presenter for the trend; processLineChart stores
 * it and builds the week chart through initChart and setData. setData plots average times and
 * requests the records of a default period. The radio group switches period and chart taps pick
 * another one, and each request enqueues its period in pendingDays. processLeaderBoard files each
 * reply under the queued period, and setDataTxt shows the list for the period in dayChoose.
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
import com.solmera.data.model.bean.recruit.bean.ASAloneDetailbean;
import com.solmera.data.model.bean.recruit.bean.ASAloneUserbean;
import com.solmera.data.model.bean.recruit.bean.ASDetailChartBean;
import com.solmera.data.model.bean.recruit.bean.ASTrendLineBean;
import com.solmera.data.model.model.Level_deps;
import com.solmera.data.util.WTimeUtil;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceDetailChartContract;
import com.solmera.oa.business.custom.MyASMarkerView;
import com.solmera.oa.business.presenter.AttendanceDetailChartPresenter;
import com.solmera.oa.business.view.MyASDayUserFormatter;
import com.solmera.oa.business.view.MyASYFormatter;
import com.solmera.oa.process.adapter.CQAloneUserAdapter;
import com.solmera.widget.listview.AutoHightListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The presenter reports back through the View callbacks (processLineChart, processLeaderBoard,
 * processFailure). The activity is also the search button's click handler and the value-selected
 * listener of all three charts.
 */
public class AttendanceAloneUserDetailActivity extends KnBaseActivity implements AttendanceDetailChartContract.View , View.OnClickListener, OnChartValueSelectedListener {
    String id;
    String name;
    /**
     * Read from the "k_type" extra with a default of 1; it is passed to getAttendanceTrend, and
     * the value 1 hides the search button.
     */
    int type;
    RadioGroup rg_ca_line_chart_time;
    private AttendanceDetailChartContract.Presenter mPresenter;
    LineChart line_chart;
    LineChart line_chart_week;
    LineChart line_chart_month;
    AutoHightListView lv_cq_list;
    ASDetailChartBean chartBean;
    CQAloneUserAdapter userAdapter;
    TextView tv_list_title_label;
    TextView tv_list_title_time;
    TextView tv_n_bg_left;
    TextView tv_n_bg_middle;
    TextView tv_n_bg_right;
    FrameLayout fl_chart_body;
    TextView line_bottom_chart;
    TextView tv_space_top;
    private View searchView;
    /**
     * When true, the search button ends this screen with result 1 instead of opening
     * AttendanceMoreSearchActivity.
     */
    boolean searchIn=false;
    /**
     * Pairs of dates for the period shown in the list: bd/ed for the day, bw/ew for the week and
     * bm/em for the month. setData and getListData set them, and setDataTxt formats the list title
     * from the start dates and bw/ew.
     */
    String bd="";
    String ed="";
    String bw="";
    String ew="";
    String bm="";
    String em="";
    public int dayChoose=2;//1:日，2：周，3：月
    /**
     * Last non-empty record list received for each period, filled by processLeaderBoard; they stay
     * null until a reply arrives.
     */
    List<ASAloneUserbean> infoDay;
    List<ASAloneUserbean> infoWeek;
    List<ASAloneUserbean> infoMonth;
    /**
     * Last x index of the current trend list (size minus one, at least 1), used for label count,
     * zoom and scroll position.
     */
    int sizeCount=0;//个数
    /**
     * Set to 1 by setData when a month chart has one or two points, which bgInXLineChart uses to
     * show the side backgrounds.
     */
    int monthSize=0;//月的个数
    /**
     * Remember which periods' trend lists have already been reversed in place, so redrawing a
     * chart does not flip the list back.
     */
    Map<Integer,Boolean> dayMap=new HashMap<>();
    Map<Integer,Boolean> weekMap=new HashMap<>();
    Map<Integer,Boolean> monthMap=new HashMap<>();
    /**
     * Period (1/2/3) of each record request still waiting for its reply, oldest first.
     */
    private LinkedList<Integer> pendingDays=new LinkedList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail_alone_user);
        // An empty or missing "s_ids" extra closes the screen at once, since every request below
        // needs this id.
        id = getIntent().getStringExtra("s_ids");
        name = getIntent().getStringExtra("k_name");
        type = getIntent().getIntExtra("k_type", 1);
        searchIn = getIntent().getBooleanExtra("k_boolean", false);
        if (TextUtils.isEmpty(id)) {
            finish();
        } else {
            // the presenter registers itself through setPresenter
            new AttendanceDetailChartPresenter(this);
            setTitle(name);
            initView();
            // Only the trend is requested here; record requests start once processLineChart has
            // plotted it.
            if(mPresenter!=null) mPresenter.getAttendanceTrend(type,id);
        }
    }

    private void initView(){
        try{
            line_bottom_chart = (TextView) findViewById(R.id.line_bottom_chart);
            tv_n_bg_left = (TextView) findViewById(R.id.tv_n_bg_left);
            tv_n_bg_middle = (TextView) findViewById(R.id.tv_n_bg_middle);
            tv_n_bg_right = (TextView) findViewById(R.id.tv_n_bg_right);
            tv_space_top = (TextView) findViewById(R.id.tv_space_top);
            // Focus is put on this top view, which can stop the list from taking focus and
            // scrolling the page when it fills.
            setFocus(tv_space_top);
            setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white));
            searchView= getRightImageView2();
            searchView.setOnClickListener(this);
            if(type==1){
                searchView.setVisibility(View.INVISIBLE);
            }
            lv_cq_list = (AutoHightListView) findViewById(R.id.lv_cq_list);
            tv_list_title_time = (TextView) findViewById(R.id.tv_list_title_time);
            tv_list_title_label = (TextView) findViewById(R.id.tv_list_title_label);
            rg_ca_line_chart_time = (RadioGroup) findViewById(R.id.rg_ca_line_chart_time);
            line_chart = (LineChart) findViewById(R.id.line_chart);
            line_chart_week = (LineChart) findViewById(R.id.line_chart_week);
            line_chart_month = (LineChart) findViewById(R.id.line_chart_month);
            // Each chart stops its parent from intercepting the gesture so that horizontal drags
            // pan the chart. Returning false leaves the event to the chart's own touch handling.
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
            line_chart.setOnChartValueSelectedListener(this);
            line_chart_week.setOnChartValueSelectedListener(this);
            line_chart_month.setOnChartValueSelectedListener(this);
            // Switching period redraws or reveals the matching chart, hides the other two and
            // refreshes the list from the cached list of that period. For example, choosing month
            // leaves line_chart_month visible with infoMonth in the list.
            rg_ca_line_chart_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    try {
                        switch (checkedId) {
                            case R.id.rb_line_chart_day:
                                dayChoose = 1;
                                updateData(line_chart,dayChoose,new Level_deps(name,1));
                                line_chart_week.setVisibility(View.GONE);
                                line_chart_month.setVisibility(View.GONE);
                                setDataTxt();
                                break;
                            case R.id.rb_line_chart_week:
                                dayChoose = 2;
                                updateData(line_chart_week,dayChoose,new Level_deps(name,1));
                                line_chart.setVisibility(View.GONE);
                                line_chart_month.setVisibility(View.GONE);
                                setDataTxt();
                                break;
                            case R.id.rb_line_chart_month:
                                dayChoose = 3;
                                // bgInXLineChart runs after updateData so it sees the monthSize
                                // that setData may have just set.
                                updateData(line_chart_month,dayChoose,new Level_deps(name,1));
                                bgInXLineChart();
                                line_chart.setVisibility(View.GONE);
                                line_chart_week.setVisibility(View.GONE);
                                setDataTxt();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            initCqList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void processLineChart(ASDetailChartBean info) {
        this.chartBean=info;
        dataNull();
        if(chartBean.day!=null&&chartBean.day.size()>0){
            initChart(line_chart_week,dayChoose);
            line_bottom_chart.setVisibility(View.VISIBLE);
        }
    }
    private void dataNull(){
        if(chartBean.day==null||chartBean.day.size()<=0){
            showToast("数据为空");
        }
    }

    @Override
    public void processLeaderBoard(ASAloneDetailUserRsponseBean userRsponseBean) {
        Integer reqDay=pendingDays.poll();
        int day=reqDay!=null?reqDay:dayChoose;
        if(userRsponseBean==null||userRsponseBean.info==null||userRsponseBean.info.size()<=0){
            return;
        }
        List<ASAloneUserbean> info= userRsponseBean.info;
       // A reply is cached even if the user has switched to another period meanwhile, and
       // setDataTxt then shows only the list for dayChoose. For example, a late week reply while
       // day is chosen fills infoWeek but leaves the day list on screen.
       if(day==1){
           infoDay=info;
       }else if(day==2){
           infoWeek=info;
       }else {
           infoMonth=info;
       }
        setDataTxt();
    }

    /**
     * Formats the title from the stored date strings and hands the cached list to the adapter. A
     * list that has not arrived yet is passed as null, and any exception here is only printed.
     */
    private void setDataTxt(){
        try{
            if(dayChoose==1) {
                tv_list_title_time.setText(WTimeUtil.StringToString(bd, "yyyy-mm-dd", "mm-dd"));
                userAdapter.updatedata(infoDay);
            }else if(dayChoose==2){
                tv_list_title_time.setText(WTimeUtil.StringToString(bw, "yyyy-mm-dd", "mm-dd") +" 至 "+ WTimeUtil.StringToString(ew, "yyyy-mm-dd", "mm-dd"));
                userAdapter.updatedata(infoWeek);
            }else {
                tv_list_title_time.setText(WTimeUtil.StringToString(bm, "yyyy-mm-dd", "yyyy-mm"));
                userAdapter.updatedata(infoMonth);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void processDep(ASAloneDetailbean info) {

    }

    @Override
    public void processFailure(String msg) {
        // Dropping every pending period means replies still in flight fall back to dayChoose in
        // processLeaderBoard.
        pendingDays.clear();
    }

    @Override
    public void setPresenter(AttendanceDetailChartContract.Presenter presenter) {
        mPresenter=presenter;
    }

    @Override
    public void onClick(View v) {
        // Only the search view is handled; any other view passed in is ignored.
        if(v==searchView) {
            if(searchIn) {
                setResult(1);
                finish();
            }else{
                startActivity(new Intent(this, AttendanceMoreSearchActivity.class));
            }
        }
    }
    private void initCqList(){
        userAdapter=new CQAloneUserAdapter(this,new ArrayList<ASAloneUserbean>());
        lv_cq_list.setAdapter(userAdapter);
        lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        float x=h.getX();
        getListData((int)x);
    }

    @Override
    public void onNothingSelected() {

    }
    /**
     * Uses position to pick a trend entry for the current period and saves its dates for the
     * title. It then requests that period's records. A position outside the list returns with
     * nothing saved or queued. A day entry uses x_coordinate as both start and end, while week and
     * month entries have their own start_date and end_date.
     */
    private void getListData(int position){
        try{
            String start_date="";
            String end_date="";
            List<ASTrendLineBean> asTrendLineBeen=null;
            if(dayChoose==1){
                 asTrendLineBeen=chartBean.day;
                if(asTrendLineBeen==null||asTrendLineBeen.size()<=position){
                    return;
                }
                start_date=asTrendLineBeen.get(position).x_coordinate;
                end_date=start_date;
                bd=start_date;
                ed=end_date;
            }else if(dayChoose==2){
                asTrendLineBeen=chartBean.week;
                if(asTrendLineBeen==null||asTrendLineBeen.size()<=position){
                    return;
                }
                start_date=asTrendLineBeen.get(position).start_date;
                bw=start_date;
                end_date=asTrendLineBeen.get(position).end_date;
                ew=end_date;
            }else{
                asTrendLineBeen=chartBean.month;
                if(asTrendLineBeen==null||asTrendLineBeen.size()<=position){
                    return;
                }
                start_date=asTrendLineBeen.get(position).start_date;
                bm=start_date;
                end_date=asTrendLineBeen.get(position).end_date;
                em=end_date;
            }
            // The period is queued before the call so processLeaderBoard can file the reply under
            // it.
            pendingDays.add(dayChoose);
            mPresenter.getAttendanceStaffRecord(id, start_date, end_date);
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Sets up drag and X-only zoom, the marker, axis styling and a hidden legend. It then fills
     * the chart through setData with f = true, which also sets the initial zoom, scroll and record
     * request.
     */
    private void initChart(LineChart chart, int days){
        chart.setVisibility(View.VISIBLE);
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);

        MyASMarkerView mv = new MyASMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#999999"));
         //设置从x轴起点偏移量
        xAxis.setXOffset(300f);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setLabelCount(5, true);
        // limit lines are drawn behind data (and not on top)
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setGridColor(Color.parseColor("#E5E5E5"));
        leftAxis.enableGridDashedLine(5, 0, 0);
        // The left axis uses MyASYFormatter and five fixed labels; the right axis is turned off.
        leftAxis.setValueFormatter(new MyASYFormatter());
        chart.getAxisRight().setLabelCount(5, true);
        chart.getAxisRight().setEnabled(false);
        setData(chart,days,new Level_deps(name,1),true);
        chart.animateX(1500);
        Legend l = chart.getLegend();
        l.setEnabled(false);
    }

    /**
     * 更新数据，刷新图表
     */
    private void updateData(LineChart chart, int day, Level_deps depses){
        try{
            // A chart that already has data is only made visible again, and every branch does the
            // same; no data is rebuilt or re-requested. Only a chart with no data goes through
            // initChart, which plots it and requests its records.
            if(chart.getData() != null &&chart.getData().getDataSetCount() > 0) {
                if (day==1&&infoDay != null) {
                    chart.setVisibility(View.VISIBLE);
                } else if (day==2&&infoWeek != null) {
                    chart.setVisibility(View.VISIBLE);
                } else if (day==3&&infoMonth != null) {
                    chart.setVisibility(View.VISIBLE);
                } else {
                    chart.setVisibility(View.VISIBLE);
                }
            }else{
                initChart(chart,day);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 根据日周月  选择不同的数据
     * @param line_chart
     * @param day
     * @param depses
     * @param f
     */
    private void setData(LineChart line_chart, int day, Level_deps depses,boolean f){
        // Plots the trend list chosen by day, one point per entry with average_time as y. The x
        // labels come from MyASDayUserFormatter. An empty or missing list hides the chart and
        // makes no request. With data, the chart's label count, zoom and scroll are set. The dates
        // of a default period are stored and its records are requested, so the first draw of each
        // chart also fills the list.
        boolean b=false;
        try {
            List<ASTrendLineBean> asTrendLineBeen=null;
            if(day==1){
                // b marks the day chart, which gets larger x labels (11) than week and month (8).
                b=true;
                asTrendLineBeen = chartBean.day;
            }else if(day==2){
                asTrendLineBeen = chartBean.week;
            }else {
                asTrendLineBeen = chartBean.month;
            }
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            if(asTrendLineBeen!=null&&asTrendLineBeen.size()>0){
                // The list is reversed in place at most once per period, keyed by dayChoose, so
                // the stored chartBean order is changed for later taps as well.
                isListNeedReverse(dayChoose,asTrendLineBeen,1);
                // For example, 13 entries give sizeCount 12, and a single entry gives 0, raised to
                // 1.
                sizeCount=asTrendLineBeen.size()-1;
                if(sizeCount==0){
                    sizeCount=1;
                }
                //设置左下角x轴文字显示方式
                if(!b){
                    line_chart.getXAxis().setTextSize(8);
                }else{
                    line_chart.getXAxis().setTextSize(11);
                }
                line_chart.getXAxis().setValueFormatter(new MyASDayUserFormatter(asTrendLineBeen, dayChoose));
                ArrayList<Entry> values = new ArrayList<>();
                for (int i = 0; i < asTrendLineBeen.size(); i++) {
                    values.add(new Entry(i, asTrendLineBeen.get(i).average_time));
                }
                LineDataSet lineDataSet = getLineDataSet(values, depses, 0);
                dataSets.add(lineDataSet);
                LineData data = new LineData(dataSets);
                line_chart.setData(data);
                line_chart.getData().notifyDataChanged();
                line_chart.notifyDataSetChanged();
                int labelCount=5;
                if(dayChoose==1){
                    labelCount  = 6;

                }else if(dayChoose==2){
                    labelCount  = 6;

                }
                // With f set and at most 8 points, labels are set to sizeCount (at least 2) and
                // the zoom factor is 1. With more points, labelCount stays 6 for day and week or 5
                // for month. For example, 13 week entries give sizeCount 12 and zoom 12/6 = 2 on
                // X, so about half the points show at once.
                if(f) {
                    if(sizeCount<=7) {
                        if(sizeCount<2) {
                            if(dayChoose==3){
                                // Only reached when sizeCount is 1, meaning the month list has one
                                // or two entries, so monthSize ends up 1.
                                monthSize=sizeCount;
                            }
                            sizeCount = 2;
                        }
                        labelCount=sizeCount;
                        line_chart.getXAxis().setLabelCount(sizeCount);
                    }
                    float a=(float)(sizeCount)/labelCount;
                    if(sizeCount>5) {
                        line_chart.zoom(a, 1f, 0, 0);
                    }
                }
                // Charts with more than six points are scrolled to their end after the zoom.
                if(sizeCount>5){
                    lineChartMoveTo(line_chart,f);
                }
                // The last entry of the list in its current order is the default period for the
                // records list.
                String start_date="";
                String end_date="";
                if(day==1){
                    start_date=asTrendLineBeen.get(asTrendLineBeen.size()-1).x_coordinate;
                    end_date=start_date;
                    bd=start_date;
                    ed=end_date;
                }else if(day==2){
                    start_date=asTrendLineBeen.get(asTrendLineBeen.size()-1).start_date;
                    bw=start_date;
                    end_date=asTrendLineBeen.get(asTrendLineBeen.size()-1).end_date;
                    ew=end_date;
                }else{
                    start_date=asTrendLineBeen.get(asTrendLineBeen.size()-1).start_date;
                    bm=start_date;
                    end_date=asTrendLineBeen.get(asTrendLineBeen.size()-1).end_date;
                    em=end_date;
                }
                // On the first week draw, if the last entry's period_msg is the literal "本周" and
                // more than two weeks exist, the second-to-last week becomes the default. bw/ew
                // are updated so the title matches the request.
                if(dayChoose==2&&f){
                    String period_msg = asTrendLineBeen.get(asTrendLineBeen.size() - 1).period_msg;
                    if("本周".equals(period_msg) && asTrendLineBeen.size() > 2) {
                        start_date = asTrendLineBeen.get(asTrendLineBeen.size() - 2).start_date;
                        bw = start_date;
                        end_date = asTrendLineBeen.get(asTrendLineBeen.size() - 2).end_date;
                        ew = end_date;
                    }
                }
                // The reply reaches processLeaderBoard, which files it under the period recorded
                // here when the request was made.
                pendingDays.add(day);
                mPresenter.getAttendanceStaffRecord(id, start_date, end_date);
            }else{
                line_chart.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reveals the left and right background views only for the month chart when monthSize is 1.
     * Nothing here hides them again.
     */
    private void bgInXLineChart(){
        if(dayChoose==3){
            if(monthSize==1){
                tv_n_bg_left.setVisibility(View.VISIBLE);
                tv_n_bg_right.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The move is delayed by 300 ms so it runs after the zoom and animation have started. It
     * scrolls so the left edge sits two points before sizeCount, or at sizeCount when that is 2 or
     * less. For example, sizeCount 12 moves the view to x = 10.
     */
    private void lineChartMoveTo(final LineChart line_chart, boolean f){
        if(f) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    line_chart.moveViewToX(sizeCount > 2 ? sizeCount - 2 : sizeCount);
                    line_chart.invalidate();
                }
            }, 300);
        }
    }




    /**
     * Builds the styled line: a solid line (dash length 10, gap 0), small filled circles, no value
     * text, horizontal bezier smoothing. The label is the ORG_NAME of level_deps, or a fixed
     * default label when that name is empty. The colour comes from the as_line_chart string array
     * at index % 17, and callers here always pass 0.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> values, Level_deps level_deps, int index){
        String sp="示例公司";
        if(level_deps!=null&&!TextUtils.isEmpty(level_deps.ORG_NAME)){
            sp=level_deps.ORG_NAME;
        }
        LineDataSet set=new LineDataSet(values,sp);
        try {
            set.setDrawIcons(false);
            set.enableDashedLine(10f, 0f, 0f);
            set.enableDashedHighlightLine(10f, 0f, 0f);
            String[] Transaction_detail_line_chat = getResources().getStringArray(R.array.as_line_chart);
            String s=Transaction_detail_line_chat[index%17];
            // The same array colour is used for line, circles and value text; an array shorter
            // than the index or a bad colour string is caught and only printed, leaving the set
            // partly styled.
            set.setColor(Color.parseColor(s));
            set.setCircleColor(Color.parseColor(s));
            set.setValueTextColor(Color.parseColor(s));
            set.setHighlightEnabled(true);
            set.setDrawHorizontalHighlightIndicator(false);
            set.setLineWidth(1f);
            set.setCircleRadius(2f);
            set.setDrawValues(false);
            set.setDrawCircleHole(false);
            set.setValueTextSize(9f);
            set.setDrawFilled(false);
            set.setFormLineWidth(1f);
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set.setFormSize(15.f);
        }catch(Exception e){
            e.printStackTrace();
        }
        return set;
    }

    /**
     * 翻转列表，每个时期只翻转一次
     */
    private void isListNeedReverse(int day,List<ASTrendLineBean> asTrendLineBeen,int key){
        // Reverses the given list in place the first time a (period, key) pair is seen and records
        // it in that period's map. Later calls with the same pair change nothing, and every caller
        // here passes key 1.
        try{
            if(day==1){//日单独
                if(!dayMap.containsKey(key)){
                    Collections.reverse(asTrendLineBeen);
                    dayMap.put(key,true);
                }
            }else if(day==2){//周单独
                if(!weekMap.containsKey(key)){
                    Collections.reverse(asTrendLineBeen);
                    weekMap.put(key,true);
                }
            }else{//月
                if(!monthMap.containsKey(key)){
                    Collections.reverse(asTrendLineBeen);
                    monthMap.put(key,true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
