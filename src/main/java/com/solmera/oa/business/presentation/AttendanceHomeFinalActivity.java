/*
 * Shows attendance statistics: a ranking of departments by average time for the last week or
 * month, split into a business list and a support list, the user's own departments, and a line
 * chart of average-time trends at day, week or month granularity. onCreate creates the presenter,
 * and initView binds the views, reads permissions from the stored user JSON and asks the presenter
 * for data. The presenter answers through processLeaderBoard, processDep and processLineChart,
 * which store the beans and fill the views. The two rank radios and the week/month popup feed
 * setRankData. The chart radios and the two level filters feed updateData and setData through the
 * shared dayChoose field, and the selection flags are held in attendance_statistics.
 * Per-granularity maps record which trend lists have already been reversed into ascending time
 * order.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayRankBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayRankWeekBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeDayTrendBean;
import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.data.model.bean.recruit.bean.ASTrendLineBean;
import com.solmera.data.model.model.Attendance_statistics;
import com.solmera.data.model.model.Level_deps;
import com.solmera.data.model.model.User_info;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceHomeFinalContract;
import com.solmera.oa.business.custom.MyASMarkerView;
import com.solmera.oa.business.presenter.AttendanceHomeFinalPresenter;
import com.solmera.oa.business.view.FilterLevelPop;
import com.solmera.oa.business.view.MyASDayFormatter;
import com.solmera.oa.process.adapter.ASLegendAdapter;
import com.solmera.oa.process.adapter.CQDetailAdapter;
import com.solmera.oa.process.adapter.CQDetailMeAdapter;
import com.solmera.widget.AutoGridView.MyAutoGridView;
import com.solmera.widget.linechart.MyLineChart;
import com.solmera.widget.listview.AutoHightListView;
import com.solmera.widget.popwindow.BasePopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's view, as click listener for the header controls and as gesture listener
 * for all three charts, so every callback below runs on the UI thread against shared fields.
 */
public class AttendanceHomeFinalActivity extends KnBaseActivity implements AttendanceHomeFinalContract.View,
        View.OnClickListener, OnChartGestureListener {

    private static final String FORMAT = "yyyy-MM-dd";
    /**
     * Filled only by setPresenter; initView checks it for null before asking for data.
     */
    private AttendanceHomeFinalContract.Presenter mPresenter;
    private View searchView;

    protected TextView tv_space_top;//顶部-支线
    protected TextView tv_space_line_chart;//图表-支线
    protected TextView tv_cause_center;//事业群
    protected TextView tv_cause_sys;//事业部


    protected RadioButton mTextDepartBusiness;
    protected RadioButton mTextDepartSupport;
    protected TextView mTextAverage;
    protected TextView mTextAverageLabel;
    protected TextView tv_p_time_c;
    protected TextView tv_cq_more;
    protected TextView line_bottom_chart;
    protected TextView tv_txt_toast;
    protected TextView tv_level_line;


    RadioGroup rg_ad_cq;
    AutoHightListView lv_cq_list;
    CQDetailAdapter cqDetailAdapter;
    /**
     * Filter popups for the two department levels; a new one is built on every tap of the matching
     * header text.
     */
    FilterLevelPop fourLevel;
    FilterLevelPop fiveLevel;

    AutoHightListView lv_my_cq_list;
    CQDetailMeAdapter cqDetailMeAdapter;

    //last_month:上月
    //last_week:上周
    //business_avg_ time 事业部平均时长
    // business_dep: 事业部列表
    //support_avg_time:中心平均时长
    //support_dep:中心部门列表
    ASHomeDayRankBean per_avg_day_rank;

    /**
     * Week/month chooser, rebuilt on each tap; kept in a field so the item click handlers can
     * dismiss it.
     */
    BasePopWindow popupWindow;

    //文字趋势图
    RadioGroup rg_ca_line_chart_time;
    MyAutoGridView gv_line_chart_legend;
    ASLegendAdapter asLegendAdapter;

    FrameLayout fl_chart_body;

    //图表 天 周 月
    MyLineChart line_chart;
    MyLineChart line_chart_week;
    MyLineChart line_chart_month;

    //表格三个页面数据
    ASHomeDayTrendBean per_avg_day_trend;

    /**
     * True only when the stored user's attendance_statistics.is_manager equals 1; decides whether
     * ranking rows open a detail page.
     */
    boolean admin = false;//是否管理员
    /**
     * Parsed from the stored user JSON in initPopLevel; its four- and five-level lists also hold
     * the isSelected flags that the filter popups change and getChooseLevelDeps reads.
     */
    Attendance_statistics attendance_statistics;

    LinearLayout ll_my_dep;
    LinearLayout ll_rank_body;

    /**
     * True between onChartGestureStart and onChartGestureEnd.
     */
    boolean Gestureing = false;
    /**
     * Time of the last autoScale done from onChartTranslate, used to run it at most once per 500
     * ms.
     */
    long scaleTime = 0;

    /**
     * Current chart granularity: 1 day, 2 week, 3 month. It picks the chart, the trend map, the x
     * label setup and the zoom divisor.
     */
    public int dayChoose = 2;//默认周
    /**
     * Last index of the first plotted series (size minus one), set in setData; it drives the first
     * zoom ratio and the x position lineChartMoveTo scrolls to.
     */
    int sizeCount = 0;
    /**
     * Keys are ORG_ID values whose day list has already been reversed in place; weekMap and
     * monthMap do the same for the other granularities, so a redraw never flips a list back.
     */
    Map<Integer, Boolean> dayMap = new HashMap<>();
    Map<Integer, Boolean> weekMap = new HashMap<>();
    Map<Integer, Boolean> monthMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_home_final);

        // The presenter is not kept here; mPresenter is only set when setPresenter is called.
        new AttendanceHomeFinalPresenter(this);

        setTitle(getStrings(R.string.title_attendance));
        initView();

    }




    private void initView() {

        boolean business = UserSharedPreferences.getBoolean("attendance_business_permission", false);
        if (business) {

        } else {

        }


        //textview
        tv_space_line_chart = (TextView) findViewById(R.id.tv_space_line_chart);
        line_bottom_chart = (TextView) findViewById(R.id.line_bottom_chart);
        tv_txt_toast = (TextView) findViewById(R.id.tv_txt_toast);
        rg_ad_cq = (RadioGroup) findViewById(R.id.rg_ad_cq);
        mTextAverage = (TextView) findViewById(R.id.mTextAverage);
        mTextAverageLabel = (TextView) findViewById(R.id.mTextAverageLabel);
        mTextDepartBusiness = (RadioButton) findViewById(R.id.mTextDepartBusiness);
        mTextDepartSupport = (RadioButton) findViewById(R.id.mTextDepartSupport);
        tv_p_time_c = (TextView) findViewById(R.id.tv_p_time_c);
        tv_cq_more = (TextView) findViewById(R.id.tv_cq_more);
        tv_cause_sys = (TextView) findViewById(R.id.tv_cause_sys);
        tv_cause_center = (TextView) findViewById(R.id.tv_cause_center);
        tv_level_line = (TextView) findViewById(R.id.tv_level_line);
        tv_space_top = (TextView) findViewById(R.id.tv_space_top);

        //listView
        lv_cq_list = (AutoHightListView) findViewById(R.id.lv_cq_list);
        lv_my_cq_list = (AutoHightListView) findViewById(R.id.lv_my_cq_list);

        //body
        ll_my_dep = (LinearLayout) findViewById(R.id.ll_my_dep);
        ll_rank_body = (LinearLayout) findViewById(R.id.ll_rank_body);

        //click
        tv_cq_more.setOnClickListener(this);
        tv_cause_sys.setOnClickListener(this);
        tv_cause_center.setOnClickListener(this);
        tv_p_time_c.setOnClickListener(this);

        setFocus(tv_space_top);
        tv_txt_toast.setVisibility(View.VISIBLE);
        line_bottom_chart.setVisibility(View.GONE);

        setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
        searchView = getRightImageView2();
        searchView.setOnClickListener(this);

        // The rank radios redraw the ranking for the period shown in tv_p_time_c, so the
        // week/month choice survives a switch between business and support.
        rg_ad_cq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.mTextDepartBusiness://事业部
                        try {
                            String s = tv_p_time_c.getText().toString();
                            // The period is read back from the label text: "上月" means last month,
                            // and any other text means last week.
                            boolean isMonth = "上月".equals(s) ? true : false;
                            setRankData(isMonth, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.mTextDepartSupport://中心
                        try {
                            String s = tv_p_time_c.getText().toString();
                            boolean isMonth = "上月".equals(s) ? true : false;
                            setRankData(isMonth, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        // initCharts has to run before initLegend, because it looks up gv_line_chart_legend, which
        // initLegend uses at once; initCqList has to create cqDetailAdapter before any rank data
        // arrives.
        initCharts();

        initLegend();

        initCqList();

        initPopLevel();

        int[] i = new int[]{1};
        // The request is skipped if setPresenter has not run yet, and in that case nothing on the
        // page is filled.
        if (mPresenter != null) {
            mPresenter.getAttendanceHome(i);
        }
    }

    private void initLegend() {
        // The legend starts with no entries; setData refills it each time a chart is drawn.
        List<Level_deps> depses = new ArrayList<>();
        asLegendAdapter = new ASLegendAdapter(this, depses);
        gv_line_chart_legend.setAdapter(asLegendAdapter);
        gv_line_chart_legend.setOnItemClickListener(null);
    }

    //初始化弹出列表
    private void initPopLevel() {
        //初始化 权限控制
        try {
            // The logged-in user is kept as JSON in shared preferences; a parse failure or a
            // missing field leaves attendance_statistics null, and then both filter texts keep
            // their layout visibility.
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = GsonSingle.stringToObject(us, User_info.class);
                if (uu != null && uu.special_priv != null && uu.special_priv.attendance_statistics != null) {
                    attendance_statistics = uu.special_priv.attendance_statistics;
                    // Each filter entry point is only shown when the user has at least one
                    // department at that level. The five level feeds tv_cause_sys and the four
                    // level feeds tv_cause_center together with its divider.
                    if (attendance_statistics.five_level_deps != null && attendance_statistics.five_level_deps.size() > 0) {
                        //有数据
                        tv_cause_sys.setVisibility(View.VISIBLE);
                    }
                    if (attendance_statistics.four_level_deps != null && attendance_statistics.four_level_deps.size() > 0) {
                        //有数据
                        tv_cause_center.setVisibility(View.VISIBLE);
                        tv_level_line.setVisibility(View.VISIBLE);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh list of every selected department: five-level ones first, then four-level
     * ones. It returns an empty list when nothing is selected or attendance_statistics is null,
     * which makes setData plot only the key-1 series. It must stay fresh because setData inserts
     * an entry at its head.
     */
    private List<Level_deps> getChooseLevelDeps() {
        List<Level_deps> d = new ArrayList<>();
        try {


            if (attendance_statistics != null) {
                List<Level_deps> five_level_deps = attendance_statistics.five_level_deps;
                List<Level_deps> four_level_deps = attendance_statistics.four_level_deps;
                //累计list 含有的数据 five_level_deps four_level_deps

                //事业部/中心 选中项
                d.addAll(getLDS(five_level_deps));

                //事业群/系统 选中项
                d.addAll(getLDS(four_level_deps));


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }


    /**
     * Keeps only the entries whose isSelected is true, in their original order; null input gives
     * an empty list.
     */
    private List<Level_deps> getLDS(List<Level_deps> five) {
        List<Level_deps> d = new ArrayList<>();
        if (five != null) {
            for (Level_deps deps : five) {
                if (deps.isSelected) {
                    d.add(deps);
                }
            }

        }
        return d;
    }

    private void tests(List<Level_deps> d) {
        d.add(new Level_deps("技术支持部", 222));
        d.add(new Level_deps("敢达工作室", 223));
        d.add(new Level_deps("手游研发部", 224));
        d.add(new Level_deps("人力资源部", 230));
        d.add(new Level_deps("市场部", 231));
        d.add(new Level_deps("财务部", 232));
        d.add(new Level_deps("企业发展部", 265));
        d.add(new Level_deps("证券事务部", 266));
        d.add(new Level_deps("设计部", 267));
        d.add(new Level_deps("设计部2", 278));
        d.add(new Level_deps("设计部3", 279));
        d.add(new Level_deps("设计部4", 285));
        d.add(new Level_deps("设计部5", 286));
        d.add(new Level_deps("设计部6", 287));
        d.add(new Level_deps("测试部门1", 380));
        d.add(new Level_deps("测试部门2", 381));
        d.add(new Level_deps("测试部门3", 382));
        d.add(new Level_deps("测试部门4", 383));
        d.add(new Level_deps("测试部门5", 384));
        d.add(new Level_deps("测试部门6", 385));
        d.add(new Level_deps("安全维护部门1", 419));
        d.add(new Level_deps("安全维护部门2", 420));
        d.add(new Level_deps("安全维护部门3", 421));
        d.add(new Level_deps("安全维护部门4", 422));
        d.add(new Level_deps("安全维护部门5", 423));
    }


    /**
     * Called with the ranking bean. It resets the period label to last week and shows the ranking
     * body. If the business radio is already checked, calling setChecked(true) again would not
     * fire the RadioGroup listener, so setRankData is called directly. Otherwise checking the
     * radio fires the listener, which reads the new label and draws the week business list.
     */
    @Override
    public void processLeaderBoard(ASHomeDayRankBean per_avg_day_rank) {
        if (per_avg_day_rank != null) {
            this.per_avg_day_rank = per_avg_day_rank;
            tv_p_time_c.setText("上周");
            ll_rank_body.setVisibility(View.VISIBLE);
            if (mTextDepartBusiness.isChecked()) {
                setRankData(false, true);
            } else {
                mTextDepartBusiness.setChecked(true);
            }
        }

    }

    /**
     * The list of the user's own departments goes straight to initMyCqlist, which shows or hides
     * that section.
     */
    @Override
    public void processDep(List<ASHomeMyDepbean> my_dep) {
        initMyCqlist(my_dep);
    }

    @Override
    public void processFailure(String msg) {

    }

    @Override
    public void setPresenter(AttendanceHomeFinalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        try {
            // Opens the full ranking. k_boolean is true when the label reads "上周" (week), and
            // k_booleant is true when the business radio is checked.
            if (v == tv_cq_more) {
                //带参数
                //k_boolean  周月
                //k_booleant 事业部 中心
                String s = tv_p_time_c.getText().toString();
                Intent intent = new Intent(this, AttendanceMoreListActivity.class);
                intent.putExtra("k_boolean", s.equals("上周") ? true : false);
                intent.putExtra("k_booleant", mTextDepartBusiness.isChecked() ? true : false);
                startActivity(intent);
            } else if (v == tv_cause_center) {
                if (attendance_statistics != null && attendance_statistics.four_level_deps != null) {

                    // The popup edits the four-level list. On confirm its items replace the list
                    // contents, the visible chart is redrawn with the new selection, and the
                    // header text is updated.
                    fourLevel = new FilterLevelPop(this, attendance_statistics.four_level_deps, new FilterLevelPop.IPopCallBack() {
                        @Override
                        public void onSelected(int position) {
                        }

                        @Override
                        public void onConfirm(List<Level_deps> infos) {
                            try {

                                //添加累计，不管选没选
                                attendance_statistics.four_level_deps.clear();
                                // The confirmed items, with their isSelected flags, go back into
                                // the same list object that getChooseLevelDeps reads.
                                attendance_statistics.four_level_deps.addAll(infos);

                                //更新图表 图例
                                MyLineChart chart;
                                // Picks the chart that matches dayChoose, so only the visible
                                // chart is redrawn; the other two keep their old series until
                                // their radio is chosen again.
                                if (dayChoose == 1) {
                                    chart = line_chart;
                                } else if (dayChoose == 2) {
                                    chart = line_chart_week;
                                } else {
                                    chart = line_chart_month;
                                }
                                updateData(chart, dayChoose, getChooseLevelDeps());

                                // false selects the four-level header text (tv_cause_center).
                                getSelectListTxt(false, infos);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    fourLevel.showAsDropDown(tv_cause_center);
                }

            } else if (v == tv_cause_sys) {
                if (attendance_statistics != null && attendance_statistics.five_level_deps != null) {

                    // Same flow as the four-level popup above, but for the five-level list and
                    // tv_cause_sys.
                    fiveLevel = new FilterLevelPop(this, attendance_statistics.five_level_deps, new FilterLevelPop.IPopCallBack() {
                        @Override
                        public void onSelected(int position) {
                        }

                        @Override
                        public void onConfirm(List<Level_deps> infos) {
                            try {

                                //添加累计，不管选没选
                                attendance_statistics.five_level_deps.clear();
                                attendance_statistics.five_level_deps.addAll(infos);

                                //更新图表
                                MyLineChart chart;
                                if (dayChoose == 1) {
                                    chart = line_chart;
                                } else if (dayChoose == 2) {
                                    chart = line_chart_week;
                                } else {
                                    chart = line_chart_month;
                                }
                                updateData(chart, dayChoose, getChooseLevelDeps());

                                getSelectListTxt(true, infos);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    fiveLevel.showAsDropDown(tv_cause_sys);
                }
            } else if (v == tv_p_time_c) {
                //popwindow
                showPopMouthChoose();
            } else if (v == searchView) {
                startActivity(new Intent(this, AttendanceMoreSearchActivity.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a filter header to the name of the first selected entry followed by "..", in orange.
     * With no selection, or an empty or null list, it shows the placeholder in grey. For example,
     * if only the second and fourth entries are selected, the second one's name is shown. sys true
     * targets tv_cause_sys and false targets tv_cause_center.
     */
    private void getSelectListTxt(boolean sys, List<Level_deps> infos) {
        try {
            if (infos != null && infos.size() > 0) {
                boolean oneSelect = false;
                for (int i = 0; i < infos.size(); i++) {
                    if (infos.get(i).isSelected) {
                        oneSelect = true;
                        String org_name = infos.get(i).ORG_NAME;
                        if (sys) {
                            tv_cause_sys.setText(org_name + "..");
                            tv_cause_sys.setTextColor(getResources().getColor(R.color.orange));
                        } else {
                            tv_cause_center.setText(org_name + "..");
                            tv_cause_center.setTextColor(getResources().getColor(R.color.orange));
                        }
                        break;
                    }
                }
                // Reached when the list is non-empty but every entry is unselected.
                if (!oneSelect) {
                    if (sys) {
                        tv_cause_sys.setText("--事业部/中心--");
                        tv_cause_sys.setTextColor(getResources().getColor(R.color.grey_99));
                    } else {
                        tv_cause_center.setText("--事业群/系统--");
                        tv_cause_center.setTextColor(getResources().getColor(R.color.grey_99));
                    }
                }
            } else {
                if (sys) {
                    tv_cause_sys.setText("--事业部/中心--");
                    tv_cause_sys.setTextColor(getResources().getColor(R.color.grey_99));
                } else {
                    tv_cause_center.setText("--事业群/系统--");
                    tv_cause_center.setTextColor(getResources().getColor(R.color.grey_99));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //月份-周选择
    private void showPopMouthChoose() {
        // Width is a fixed 240 pixels; height wraps the inflated two-item layout.
        popupWindow = new BasePopWindow(this);
        popupWindow.setWidth(240);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(this).inflate(R.layout.pop_month_ads, null);
        popupWindow.setContentView(v);
        // A non-null background drawable is set, here fully transparent.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // 设置按钮监听
        TextView week = (TextView) v.findViewById(R.id.tv_week);
        TextView month = (TextView) v.findViewById(R.id.tv_month);

        // The current choice, read from the label text, is shown in orange and the other in grey.
        if ("上周".equals(tv_p_time_c.getText().toString())) {
            week.setTextColor(getResources().getColor(R.color.orange));
            month.setTextColor(getResources().getColor(R.color.grey_99));
        } else {
            week.setTextColor(getResources().getColor(R.color.grey_99));
            month.setTextColor(getResources().getColor(R.color.orange));
        }

        week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //周
                tv_p_time_c.setText("上周");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Week choice: the label changes first, and the ranking is redrawn with month
                // false and the currently checked department radio.
                setRankData(false, mTextDepartBusiness.isChecked());
            }
        });
        month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //月
                tv_p_time_c.setText("上月");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                setRankData(true, mTextDepartBusiness.isChecked());
            }
        });
        // Shown below the label, shifted 5 px right, with no gravity flags.
        popupWindow.showAsDropDown(tv_p_time_c, 5, 0, 0);
    }

    private void initCqList() {
        try {
            // Manager status is read from the same stored user JSON; a null special_priv throws
            // here, is caught, and leaves admin false.
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = GsonSingle.stringToObject(us, User_info.class);
                Attendance_statistics attendance_statistics = uu.special_priv.attendance_statistics;
                if (attendance_statistics != null && 1 == attendance_statistics.is_manager) {
                    //管理员
                    admin = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //初始化adapter
        cqDetailAdapter = new CQDetailAdapter(this, new ArrayList<ASHomeMyDepbean>(), 8f, admin);
        lv_cq_list.setAdapter(cqDetailAdapter);
        if (!admin) {
            lv_cq_list.setOnItemClickListener(null);
        } else {
            lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //集团下某个中心
                    if (cqDetailAdapter.getDataList().size() > position) {
                        //传递参数
                        ASHomeMyDepbean asHomeMyDepbean = cqDetailAdapter.getDataList().get(position);
                        Intent intent = new Intent(AttendanceHomeFinalActivity.this, AttendanceAloneDetailActivity.class);
                        // The detail page gets the org id as a string, the org name and type 2.
                        intent.putExtra("s_ids", String.valueOf(asHomeMyDepbean.org_id));
                        intent.putExtra("k_name", asHomeMyDepbean.org_name);
                        intent.putExtra("k_type", 2);
                        startActivity(intent);
                    }
                }
            });

        }
    }

    private void initMyCqlist(List<ASHomeMyDepbean> my_dep) {
        // The section is hidden when the list is null or empty. The adapter is created on the
        // first non-empty list and updated on later ones.
        if (my_dep != null && my_dep.size() > 0) {
            ll_my_dep.setVisibility(View.VISIBLE);
            //添加权限部门
            if (cqDetailMeAdapter == null) {
                cqDetailMeAdapter = new CQDetailMeAdapter(this, my_dep);
                lv_my_cq_list.setAdapter(cqDetailMeAdapter);
            } else {
                cqDetailMeAdapter.updatedata(my_dep);
            }

        } else {
            ll_my_dep.setVisibility(View.GONE);
        }

        // The click listener is set again on every call, even when the section is hidden; clicks
        // go through the adapter's current list.
        lv_my_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (cqDetailMeAdapter.getDataList().size() > position) {
                        //传递参数
                        ASHomeMyDepbean asHomeMyDepbean = cqDetailMeAdapter.getDataList().get(position);
                        Intent intent = new Intent(AttendanceHomeFinalActivity.this, AttendanceAloneDetailActivity.class);
                        intent.putExtra("s_ids", String.valueOf(asHomeMyDepbean.org_id));
                        intent.putExtra("k_name", asHomeMyDepbean.org_name);
                        intent.putExtra("k_type", 2);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    //选择周月，选择事业部中心
    private void setRankData(boolean month, boolean business) {
        // Chooses last_month or last_week from the stored ranking bean, then business or support
        // within it. It shows that average and loads the matching department rows. Nothing changes
        // while the ranking bean or the chosen period is null.
        try {
            if (per_avg_day_rank != null) {
                ASHomeDayRankWeekBean ranks;
                if (month) {
                    ranks = per_avg_day_rank.last_month;
                } else {
                    ranks = per_avg_day_rank.last_week;
                }
                if (ranks != null) {
                    List<ASHomeMyDepbean> deps;
                    float time;
                    if (business) {
                        deps = ranks.business_dep;
                        time = ranks.business_avg_time;
                    } else {
                        deps = ranks.support_dep;
                        time = ranks.support_avg_time;
                    }
                    // The average is shown as Java prints a float, for example 8.5 becomes "8.5"
                    // and 9 becomes "9.0".
                    mTextAverage.setText(String.valueOf(time));
                    // An empty or null department list hides the "more" link but still resets the
                    // adapter, with the same average, so old rows do not linger.
                    if (deps != null && deps.size() > 0) {
                        tv_cq_more.setVisibility(View.VISIBLE);
                        cqDetailAdapter.updatedata(deps, time);
                    } else {
                        tv_cq_more.setVisibility(View.GONE);
                        cqDetailAdapter.updatedata(new ArrayList<ASHomeMyDepbean>(), time);
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void processLineChart(ASHomeDayTrendBean per_avg_day_trend) {
        //表格trend
        if (per_avg_day_trend != null) {
            // Only the week chart is built here, because dayChoose starts at 2; the day and month
            // charts are built the first time their radio is chosen, through updateData.
            this.per_avg_day_trend = per_avg_day_trend;
            //初次进行请求时候加载
            initChart(line_chart_week, dayChoose);
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Gestureing = true;
        Log.i("LineChart", "onChartGestureStart");
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Gestureing = false;
        Log.i("LineChart", "onChartGestureEnd");
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Log.i("LineChart", "onChartLongPressed");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Log.i("LineChart", "onChartSingleTapped");
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Log.i("LineChart", "onChartFling");
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Log.i("LineChart", "onChartScale");

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Log.i("LineChart", "onChartTranslate");

        try {
            // Throttles autoScale during drags to once per 500 ms. For example, translates at
            // 1000, 1300 and 1500 ms run autoScale at 1000 and 1500 only.
            if (System.currentTimeMillis() - scaleTime >= 500) {
                scaleTime = System.currentTimeMillis();

                // Only the chart for the current granularity is rescaled, since the others are
                // hidden.
                if (dayChoose == 1) {
                    line_chart.autoScale(true);
                } else if (dayChoose == 2) {
                    line_chart_week.autoScale(true);
                } else {
                    line_chart_month.autoScale(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
 天、周、月 chart
  */
    private void initCharts() {
        rg_ca_line_chart_time = (RadioGroup) findViewById(R.id.rg_ca_line_chart_time);
        gv_line_chart_legend = (MyAutoGridView) findViewById(R.id.gv_line_chart_legend);
        fl_chart_body = (FrameLayout) findViewById(R.id.fl_chart_body);

        line_chart = (MyLineChart) findViewById(R.id.line_chart);
        line_chart_week = (MyLineChart) findViewById(R.id.line_chart_week);
        line_chart_month = (MyLineChart) findViewById(R.id.line_chart_month);

        // All three charts report gestures to this activity.
        line_chart.setOnChartGestureListener(this);
        line_chart_week.setOnChartGestureListener(this);
        line_chart_month.setOnChartGestureListener(this);

        // Stops parent views from intercepting the chart's touch stream, so horizontal drags reach
        // the chart. Returning false lets the chart handle the event itself.
        line_chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //通知父布局不要拦截事件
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

        // Each choice sets dayChoose before updateData, because setData reads the field for x
        // labels, zoom divisor and reversal map. The other two charts are then hidden.
        rg_ca_line_chart_time.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_line_chart_day://天
                        try {
                            dayChoose = 1;
                            //显示天
                            updateData(line_chart, dayChoose, getChooseLevelDeps());
                            line_chart_week.setVisibility(View.GONE);
                            line_chart_month.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_line_chart_week://周
                        try {
                            dayChoose = 2;
                            //显示周
                            updateData(line_chart_week, dayChoose, getChooseLevelDeps());
                            line_chart.setVisibility(View.GONE);
                            line_chart_month.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rb_line_chart_month://月
                        try {
                            dayChoose = 3;
                            updateData(line_chart_month, dayChoose, getChooseLevelDeps());
                            line_chart.setVisibility(View.GONE);
                            line_chart_week.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    private void initChart(MyLineChart chart, int days) {
        try {
            // Sets up one chart and draws it for the first time. Only horizontal scaling is
            // allowed, double-tap zoom is off, and zero drag friction stops movement as soon as
            // the finger lifts.
            chart.setVisibility(View.VISIBLE);
            //初始化图标 报表
            //不显示描述
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(true);
            chart.setDragEnabled(true);
            chart.setScaleEnabled(true);
            chart.setPinchZoom(false);

            chart.setScaleXEnabled(true);
            chart.setScaleYEnabled(false);

            chart.setDoubleTapToZoomEnabled(false);

            // A coefficient of 0 turns off deceleration after a fling.
            chart.setDragDecelerationFrictionCoef(0);

            //视图
            MyASMarkerView mv = new MyASMarkerView(this, R.layout.custom_marker_view);
            mv.setChartView(chart);
            chart.setMarker(mv);
            //x轴
            XAxis xAxis = chart.getXAxis();
            xAxis.enableGridDashedLine(10f, 10f, 0f);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // Offsets the x-axis labels horizontally by 200.
            xAxis.setXOffset(200f);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(false);

            //颜色
            xAxis.setTextColor(Color.parseColor("#999999"));
            //月视图展示5个标签
            if (dayChoose == 3) {
                // Uses the field dayChoose rather than the days argument, so month labels are only
                // set up while month is the current choice; that is true when it is called from
                // updateData.
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setLabelCount(5, true);
            }

            //y轴
            YAxis leftAxis = chart.getAxisLeft();
            leftAxis.removeAllLimitLines();
            leftAxis.setDrawZeroLine(false);
            leftAxis.setDrawAxisLine(false);
            //设置ytxt 显示五条
            leftAxis.setLabelCount(5, true);
            leftAxis.setDrawLimitLinesBehindData(true);
            leftAxis.setTextColor(Color.parseColor("#999999"));
            leftAxis.setGridColor(Color.parseColor("#E5E5E5"));

            // A dash of length 5 with a space of 0 draws the grid lines solid.
            leftAxis.enableGridDashedLine(5, 0, 0);

            // The right axis gets the same five-label setting but is then disabled, so only the
            // left axis is drawn.
            chart.getAxisRight().setLabelCount(5, true);
            //不显示右侧值
            chart.getAxisRight().setEnabled(false);

            // true makes setData zoom to the initial visible range and schedule the move to the
            // right end.
            setData(chart, days, getChooseLevelDeps(), true);

            // Points are revealed left to right over 1500 ms.
            chart.animateX(1500);

            //不显示图例
            chart.getLegend().setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A chart that already holds data sets is refreshed without resetting zoom. A chart with no
     * data yet, for example the day or month chart on first use, gets full setup through
     * initChart.
     */
    private void updateData(MyLineChart chart, int day, List<Level_deps> depses) {
        try {
            if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
                chart.setVisibility(View.VISIBLE);
                setData(chart, day, depses, false);
                chart.invalidate();
            } else {
                initChart(chart, day);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //f为true时为首次初始化图表，执行缩放并移动到右侧；false时只刷新数据
    private void setData(MyLineChart line_chart, int day, List<Level_deps> depses, boolean f) {
        // Draws one series per selected department, and always the key-1 series, for the
        // granularity given by day. It reads trend lists from per_avg_day_trend, so it needs
        // processLineChart to have run first; before that the null bean throws and is caught. When
        // f is true the chart is zoomed to about b2 intervals and scrolled to the newest end.
        try {
            HashMap<Integer, List<ASTrendLineBean>> datas;
            if (day == 1) {
                datas = per_avg_day_trend.day;
            } else if (day == 2) {
                datas = per_avg_day_trend.week;
            } else {
                datas = per_avg_day_trend.month;
            }


            // No map for this granularity hides both the chart and the legend, and the old data
            // stays in the chart.
            if (datas == null) {
                line_chart.setVisibility(View.GONE);
                gv_line_chart_legend.setVisibility(View.GONE);
                return;
            } else {
                line_chart.setVisibility(View.VISIBLE);
            }

            // Old values are cleared and the data set removed before rebuilding, so removed
            // departments do not keep their lines.
            if (line_chart.getData() != null &&
                    line_chart.getData().getDataSetCount() > 0) {
                line_chart.getData().clearValues();
                line_chart.getData().notifyDataChanged();
                line_chart.setData(null);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();

            //分支
            if (depses != null && depses.size() > 0) {
                //首项为整体数据（key 1）
                depses.add(0, new Level_deps("示例公司", 1));
                // Month labels use a smaller 9 size once departments are being compared.
                if (dayChoose == 3) {
                    line_chart.getXAxis().setTextSize(9f);
                }
                // After the insert above, index 0 is the key-1 overall series, which gets the
                // first colour and defines sizeCount. Departments without data in the map are
                // skipped, and their lines are not drawn.
                for (int i = 0; i < depses.size(); i++) {
                    if (datas.containsKey(depses.get(i).ORG_ID)) {
                        List<ASTrendLineBean> asTrendLineBeen = datas.get(depses.get(i).ORG_ID);
                        if (asTrendLineBeen != null && asTrendLineBeen.size() > 0) {
                            isListNeedReverse(dayChoose, asTrendLineBeen, depses.get(i).ORG_ID);
                            // sizeCount is only updated from index 0. If the key-1 list is missing
                            // or empty, it keeps the value from the previous draw.
                            if (i == 0) {
                                sizeCount = asTrendLineBeen.size() - 1;
                            }

                            // One formatter is set per plotted series; the last series plotted
                            // decides the x labels for the whole chart.
                            line_chart.getXAxis().setValueFormatter(new MyASDayFormatter(asTrendLineBeen, dayChoose));

                            ArrayList<Entry> values = new ArrayList<>();
                            for (int j = 0; j < asTrendLineBeen.size(); j++) {
                                // X is the position in the now-ascending list, so the entries are
                                // 0, 1, 2, ... and the formatter maps each index back to its time
                                // label.
                                values.add(new Entry(j, asTrendLineBeen.get(j).avg_time));
                            }
                            LineDataSet lineDataSet = getLineDataSet(values, depses.get(i), i);
                            dataSets.add(lineDataSet);
                        }
                    }
                }

                // The legend gets every entry of depses, including the key-1 entry and departments
                // that had no series.
                asLegendAdapter.updatedata(depses);
                gv_line_chart_legend.setVisibility(View.VISIBLE);
            } else {
                //1条数据
                if (datas.containsKey(1)) {
                    // Without a selection only the key-1 list is drawn, and the legend shows one
                    // entry with id 1.
                    List<ASTrendLineBean> asTrendLineBeen = datas.get(1);
                    if (asTrendLineBeen != null && asTrendLineBeen.size() > 0) {
                        isListNeedReverse(dayChoose, asTrendLineBeen, 1);
                        sizeCount = asTrendLineBeen.size() - 1;
                        line_chart.getXAxis().setValueFormatter(new MyASDayFormatter(asTrendLineBeen, dayChoose));
                        ArrayList<Entry> values = new ArrayList<>();
                        for (int i = 0; i < asTrendLineBeen.size(); i++) {
                            values.add(new Entry(i, asTrendLineBeen.get(i).avg_time));
                        }
                        // An empty Level_deps has no ORG_NAME, so getLineDataSet gives it the
                        // default label; index 0 gives it the first colour.
                        LineDataSet lineDataSet = getLineDataSet(values, new Level_deps(), 0);
                        dataSets.add(lineDataSet);
                        List<Level_deps> dp = new ArrayList<>();
                        Level_deps de = new Level_deps("示例公司", 1);
                        dp.add(de);
                        asLegendAdapter.updatedata(dp);
                        gv_line_chart_legend.setVisibility(View.VISIBLE);
                    }
                }
            }

            tv_space_line_chart.setVisibility(View.VISIBLE);

            // Data is always replaced, even with zero data sets, and both data and chart are told
            // so that axis ranges are recomputed.
            LineData data = new LineData(dataSets);
            line_chart.setData(data);
            ((LineData) line_chart.getData()).notifyDataChanged();
            line_chart.notifyDataSetChanged();

            // Target number of visible intervals: 6 for day and week, 5 for month.
            int b2 = 5;
            if (dayChoose == 1) {
                b2 = 6;
            } else if (dayChoose == 2) {
                b2 = 6;
            }

            if (f) {
                // Zooms x so about b2 intervals fill the view. For example, 25 weekly points give
                // sizeCount 24 and a ratio of 24/6 = 4, so a quarter of the x range is visible.
                // With sizeCount at most b2 the ratio is 1 or less.
                float ratio = (float) sizeCount / b2;
                // config chart's visible range
                line_chart.zoom(ratio, 1, 0, 0);
            }

            //move to right, except in month view
            if (dayChoose != 3) {
                // Month view keeps its initial left position; day and week are scrolled toward the
                // newest points.
                lineChartMoveTo(line_chart, f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //首次加载时延时移动到右侧并自动缩放
    private void lineChartMoveTo(final MyLineChart charts, boolean f) {
        // Only for first draws (f true). Two runnables are posted to the main looper: after 300 ms
        // the view moves so its left edge is at x = sizeCount - 2, for example 22 when sizeCount
        // is 24; after 400 ms the chart is auto-scaled.
        if (f) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //x moving to x
                    charts.moveViewToX(sizeCount - 2);
                    // Redraws at the new position.
                    charts.invalidate();
                }
            }, 300);
            // Runs 100 ms after the move, so it scales for the range then in view.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    charts.autoScale(true);
                }
            }, 400);
        }
    }


    /**
     * Builds one styled series labelled with the department name, or with the default label when
     * the name is empty. The colour is chosen by the series index p.
     */
    private LineDataSet getLineDataSet(ArrayList<Entry> values, Level_deps level_deps, int p) {
        String sp = "示例公司";
        if (level_deps != null && !TextUtils.isEmpty(level_deps.ORG_NAME)) {
            sp = level_deps.ORG_NAME;
        }
        LineDataSet set = new LineDataSet(values, sp);
        try {
            set.setDrawIcons(false);
            // 设置折线的样式
            set.enableDashedLine(10f, 0f, 0f);
            set.enableDashedHighlightLine(10f, 0f, 0f);


            String[] colorArray = getResources().getStringArray(R.array.as_line_chart);
            // Colours come from the as_line_chart string array indexed by p modulo 17. For
            // example, series 17 reuses the colour of series 0, and series 18 that of series 1.
            String s = colorArray[p % 17];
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
            // Points are joined with horizontal Bezier curves; values, holes and fill are off, so
            // only thin lines with small dots are drawn.
            set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            set.setFormSize(15.f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return set;
    }

    /**
     * The server sends each trend list newest first. The list is reversed in place once per ORG_ID
     * and granularity, and the map records this. For example, [Mar 3, Mar 2, Mar 1] becomes [Mar
     * 1, Mar 2, Mar 3], and a later redraw finds the key and leaves it as is. If a new trend bean
     * with fresh lists arrives, those lists are not reversed again for keys already in the map.
     */
    private void isListNeedReverse(int day, List<ASTrendLineBean> asTrendLineBeen, int key) {
        try {
            //该排的，若已被排，则不需要再排了
            //服务器时间排列的  左大-右小，实际时间从 左小-右大排列
            if (day == 1) {
                // containsKey alone decides, and the stored true is never read.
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
