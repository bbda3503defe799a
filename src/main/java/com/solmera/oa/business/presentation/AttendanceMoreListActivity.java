/*
 * Shows a ranked list of department attendance hours with their average, filtered by period (last
 * week or last month) and by one of two department groups. The period is kept only as the text of
 * tv_p_time_c: the popup writes it, and the radio handlers read it back. Each change calls
 * getRankData, which turns the two choices into codes for the presenter. The reply comes back
 * through processLeaderBoard, which stores the bean and fills the average and the list. Rows open
 * a detail screen only when the stored user info marks the user as an attendance manager.
 */
package com.solmera.oa.business.presentation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.recruit.bean.ASHomeMyDepbean;
import com.solmera.data.model.bean.recruit.bean.ASHomeRankMorebean;
import com.solmera.data.model.model.Attendance_statistics;
import com.solmera.data.model.model.User_info;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.data.util.GsonSingle;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.business.contract.AttendanceHomeRankMoreContract;
import com.solmera.oa.business.presenter.AttendanceHomeRankMorePresenter;
import com.solmera.oa.process.adapter.CQDetailAdapter;
import com.solmera.widget.popwindow.BasePopWindow;

import java.util.ArrayList;
import java.util.List;

public class AttendanceMoreListActivity extends KnBaseActivity implements AttendanceHomeRankMoreContract.View, View.OnClickListener {


    protected ImageView tv_back;
    protected TextView tv_title;
    protected TextView tv_p_time_c;
    RadioGroup rg_ad_cq;
    protected RadioButton mTextDepartBusiness;
    protected RadioButton mTextDepartSupport;
    protected TextView mTextAverage;
    protected TextView mTextAverageLabel;

    protected LinearLayout ll_top_body;

    CQDetailAdapter cqDetailAdapter;
    ListView lv_cq_list;
    private AttendanceHomeRankMoreContract.Presenter mPresenter;


    private String unit = "day";
    private String date = "";
    private String minTime = "";
    /**
     * Read from the "k_boolean" extra and defaults to true, meaning last week; false starts the
     * screen on last month.
     */
    boolean week = true;//上周
    /**
     * Read from the "k_booleant" extra; false pre-selects the support button instead of the
     * business one.
     */
    boolean bussiness = true;//运营
    /**
     * Set to true only in initCqList, and only when attendance_statistics.is_manager equals 1.
     */
    boolean admin = false;//管理员

    BasePopWindow popupWindow;
    /**
     * Holds the latest reply from the presenter; setRankData renders from this field, not from a
     * parameter.
     */
    ASHomeRankMorebean per_avg_day_rank;//人均工时

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_attendance_list);

        // mPresenter is filled only through setPresenter; getRankData at the end of onCreate needs
        // it to be set by then, and if it is not, the resulting exception is caught and printed
        // inside getRankData.
        new AttendanceHomeRankMorePresenter(this);
        mTextDepartBusiness = (RadioButton) findViewById(R.id.mTextDepartBusiness);
        mTextDepartSupport = (RadioButton) findViewById(R.id.mTextDepartSupport);
        tv_p_time_c = (TextView) findViewById(R.id.tv_p_time_c);

        week = getIntent().getBooleanExtra("k_boolean",true);
        bussiness = getIntent().getBooleanExtra("k_booleant",true);
        // This runs before initView attaches the group listener, so checking the button here does
        // not send a request; the only initial request is the getRankData call below.
        if(!bussiness){
            mTextDepartSupport.setChecked(true);
        }

        if(!week){
            // The label is the only record of the period; later handlers compare it with "上月" to
            // decide between week and month.
            tv_p_time_c.setText("上月");
        }

        initView();
        // week is inverted into the month flag: k_boolean false leads to month true and period
        // code 2.
        getRankData(!week,bussiness);

    }

    private void initView() {


        tv_back = (ImageView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);

        rg_ad_cq = (RadioGroup) findViewById(R.id.rg_ad_cq);
        mTextAverage = (TextView) findViewById(R.id.mTextAverage);
        mTextAverageLabel = (TextView) findViewById(R.id.mTextAverageLabel);

        ll_top_body = (LinearLayout) findViewById(R.id.ll_top_body);
        lv_cq_list = (ListView) findViewById(R.id.lv_cq_list);


        tv_back.setOnClickListener(this);
        tv_p_time_c.setOnClickListener(this);

        rg_ad_cq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    switch (checkedId){
                        case R.id.mTextDepartBusiness:
                            // Any label other than "上月", including the initial layout text, is
                            // treated as week.
                            String st = tv_p_time_c.getText().toString();
                            getRankData("上月".equals(st)?true:false,true);
                            break;
                        case R.id.mTextDepartSupport:
                            String ss = tv_p_time_c.getText().toString();
                            getRankData("上月".equals(ss)?true:false,false);
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        initCqList();

    }

    @Override
    public void processLeaderBoard(ASHomeRankMorebean beanList) {
        // A null reply is ignored, so the list and average from the previous reply stay on screen.
        if(beanList!=null){
            this.per_avg_day_rank = beanList;
            setRankData(true,true);
        }
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(AttendanceHomeRankMoreContract.Presenter presenter) {
        mPresenter = presenter;
    }


    @Override
    public void onClick(View v) {
        if(v==tv_back){
            finish();
        }else if(v==tv_p_time_c){
            showPopMouthChoose();
        }
    }



    private void showPopMouthChoose() {
        // A new popup is built on each tap; its two items show the current period highlighted by
        // comparing the label text with "上周".
        popupWindow = new BasePopWindow(this);
        popupWindow.setWidth(200);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View v = LayoutInflater.from(this).inflate(R.layout.pop_month_ads, null);
        popupWindow.setContentView(v);
        // ColorDrawable(0) is fully transparent, so the popup's own layout provides the look.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);

        TextView tv_week = (TextView) v.findViewById(R.id.tv_week);
        TextView tv_month = (TextView) v.findViewById(R.id.tv_month);

        if("上周".equals(tv_p_time_c.getText().toString())){
            tv_week.setTextColor(getResources().getColor(com.solmera.oa.R.color.orange));
            tv_month.setTextColor(getResources().getColor(com.solmera.oa.R.color.grey_99));

        }else{
            tv_week.setTextColor(getResources().getColor(com.solmera.oa.R.color.grey_99));
            tv_month.setTextColor(getResources().getColor(com.solmera.oa.R.color.orange));

        }


        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label is updated before the request so that later radio changes read the new
                // period; the group comes from whether the business button is checked.
                tv_p_time_c.setText("上周");
                if (popupWindow != null)
                    popupWindow.dismiss();
                getRankData(false,mTextDepartBusiness.isChecked());
            }
        });
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_p_time_c.setText("上月");
                if (popupWindow != null)
                    popupWindow.dismiss();
                getRankData(true,mTextDepartBusiness.isChecked());
            }
        });

        // The popup opens under the period label, shifted 5 pixels right, with gravity 0.
        popupWindow.showAsDropDown(tv_p_time_c, 5, 0, 0);
    }

    /*----------------------------工时变体排名部分------------------------------------*/
    private void initCqList() {

        // Any failure while reading or parsing the stored user, such as missing special_priv, is
        // caught and leaves admin false.
        try {
            String us = UserSharedPreferences.getString(UserSharedPreferences.SPKEY_LOGIN_USERINFO, "");
            if (!TextUtils.isEmpty(us)) {
                User_info uu = (User_info) GsonSingle.stringToObject(us, User_info.class);
                Attendance_statistics attendance_statistics = uu.special_priv.attendance_statistics;
                if (attendance_statistics != null && attendance_statistics.is_manager == 1) {
                    //有权限
                    admin = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The adapter starts empty and is filled by setRankData once the first reply arrives.
        cqDetailAdapter = new CQDetailAdapter(this, new ArrayList<ASHomeMyDepbean>(),8,admin);
        lv_cq_list.setAdapter(cqDetailAdapter);

        if (!admin) {//普通成员无权看其他工时在此处进行控制
            lv_cq_list.setOnItemClickListener(null);
        } else {
            lv_cq_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions beyond the adapter's list are ignored instead of throwing.
                    if (cqDetailAdapter.getDataList().size() > position) {
                        ASHomeMyDepbean asHomeMyDepbean = (ASHomeMyDepbean) cqDetailAdapter.getDataList().get(position);
                        Intent intent = new Intent(AttendanceMoreListActivity.this, AttendanceAloneDetailActivity.class);
                        // The detail screen receives org_id as a string together with k_type 2.
                        intent.putExtra("s_ids", String.valueOf(asHomeMyDepbean.org_id));
                        intent.putExtra("k_name", asHomeMyDepbean.org_name);
                        intent.putExtra("k_type", 2);
                        AttendanceMoreListActivity.this.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Maps the choices to request codes: month false gives 1 and month true gives 2; business
     * gives types {2,3} and support gives {1}. Example: last month with support selected sends (2,
     * {1}).
     */
    private void getRankData(boolean month,boolean business){
        try {
            int m = 1;
            if (month) {
                m = 2;
            }
            int[] types;
            if(business){
                types =new int[]{2,3};
            }else{
                types =new int[]{1};
            }
            mPresenter.getAttendanceMoreList(m,types);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void setRankData(boolean month, boolean business) {
        try {

            if(per_avg_day_rank!=null){
                List<ASHomeMyDepbean> deps = per_avg_day_rank.data;
                float time = per_avg_day_rank.avg_time;
                // String.valueOf on the float shows, for example, 8.5f as "8.5".
                mTextAverage.setText(String.valueOf(time));
                // When the reply has no rows, the average is updated but the adapter keeps the
                // previous rows.
                if(deps!=null&&deps.size()>0){
                    cqDetailAdapter.updatedata(deps,time);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
