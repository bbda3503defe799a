/*
 * Shows one employee's attendance: a header pager of monthly summary cards above a list of daily
 * details for the selected month. Month cards are requested from the presenter for a year, and
 * each result goes to processMonthComplete, which rebuilds the cards and picks the page to show.
 * Selecting a page requests that month's details, which arrive in processDetailComplete and refill
 * the list. The field month carries the month to preselect from the launch time into the next
 * month result, and the year picker resets it.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.AtPersonalDetailAdapter;
import com.solmera.oa.business.adapter.CardPagerAdapter;
import com.solmera.oa.business.adapter.ShadowTransformer;
import com.solmera.oa.business.contract.AttendancePersonalContract;
import com.solmera.oa.business.presenter.AttendancePersonalPresenter;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :个人考勤
 */

public class AttendancePersonalActivity extends KnBaseParamActivity implements AttendancePersonalContract.View {

    /**
     * Assigned only through setPresenter; the presenter built in onCreate is not kept, so every
     * use checks for null.
     */
    private AttendancePersonalContract.Presenter mPresenter;

    /**
     * Shared with mDetailAdapter, so it is only cleared and refilled, never reassigned, or the
     * adapter would stop seeing new rows.
     */
    private List<PersonalDetailBean.InfoBean> data = new ArrayList<>();
    private AtPersonalDetailAdapter mDetailAdapter;

    private CardPagerAdapter mCardAdapter;

    private ListView mListView;
    protected TextView mTextName;
    protected TextView mTextYear;
    protected View mLayoutCheckPicker;
    private ViewPager mViewPager;

    private static final int minYear = 2017;

    private String uid, name, time;


    /**
     * Month entries behind the cards, by page position; onPageSelected reads it to find which
     * month a page stands for.
     */
    private List<PersonalMonthBean.InfoBean> mMonthData = new ArrayList<>();

    /**
     * Month part of the launch time, such as "03" from "2018-03", matched against card dates to
     * pick the initial page; empty means open on the first card.
     */
    private String month = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_personal);
        setTitle(getStrings(R.string.title_attendance_personal));
        setEmptyText(getStrings(R.string.empty_attendance_char));
        // The presenter is not stored here; mPresenter is set only if setPresenter is called.
        new AttendancePersonalPresenter(this);

        initView();

        // With no launch time, months for 2017 are requested and the year label is left unchanged.
        if ("".equals(time)) {
            if (mPresenter != null) {
                mPresenter.getPersonalMonth(uid, "2017");
            }
        } else {
            // A time such as "2018-03" gives the label "2018年", month "03" and a request for 2018;
            // any value without exactly one dash requests nothing.
            String[] arr = time.split("-");
            if (arr.length == 2) {
                if (mPresenter != null) {
                    String year = arr[0] + "年";
                    month = arr[1];
                    mTextYear.setText(year);
                    mPresenter.getPersonalMonth(uid, arr[0]);
                }
            }
        }
    }


    /**
     * An empty time opens the screen on the default year with the first card selected.
     */
    public static void showClass(Activity paramsActivity, String name, String uid, String time) {
        Intent intent = new Intent(paramsActivity, AttendancePersonalActivity.class);
        intent.putExtra("uid",uid);
        intent.putExtra("name", name);
        intent.putExtra("time", time);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // A missing extra yields an empty string rather than null, so the empty-string checks in
        // onCreate also cover absent values.
        uid = bundle.getString("uid", "");
        name = bundle.getString("name", "");
        time = bundle.getString("time", "");
    }


    /**
     * 初始化页面控件
     */
    private void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        mTextName = (TextView) findViewById(R.id.mTextName);
        mLayoutCheckPicker = findViewById(R.id.mLayoutCheckPicker);
        mTextYear = (TextView) findViewById(R.id.mTextYear);

        String name_ = "员工: " + name;
        mTextName.setText(name_);

        // Must come before setAdapter because it adds the pager as a list header, and on older
        // Android versions a ListView accepts headers only before an adapter is set.
        initPager();

        mDetailAdapter = new AtPersonalDetailAdapter(this, data);
        mListView.setAdapter(mDetailAdapter);

        mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> items = DateUtil.getStringYears(minYear, 2);

                IDialog dialog = new KnDialogPlus();
                dialog.showListDialogPlus(AttendancePersonalActivity.this, items,
                        new OnItemClickListener() {
                            @Override
                            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                                if (mPresenter != null) {
                                    // Clearing month makes the next month result select the first
                                    // card instead of the previous launch month.
                                    month = "";
                                    String date = items.get(position);
                                    mPresenter.getPersonalMonth(uid, date);
                                    String dateStr = date + getStrings(R.string.app_unit_year);
                                    mTextYear.setText(dateStr);
                                }
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }

    private void initPager() {
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_perosnal, null);

        mViewPager = (ViewPager) headerView.findViewById(R.id.mViewPager);
        mCardAdapter = new CardPagerAdapter();
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, new ShadowTransformer(mViewPager, mCardAdapter));
        // Keeps up to 11 pages on each side of the current one alive, so cards are not destroyed
        // and rebuilt while swiping.
        mViewPager.setOffscreenPageLimit(11);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("TAG", "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("TAG", "onPageSelected :" + position);
                if (mPresenter != null) {
                    // Pages beyond the loaded month data are ignored.
                    if (mMonthData.size() > position) {
                        PersonalMonthBean.InfoBean entity = mMonthData.get(position);
                        // A card date such as "2018年03月" becomes "2018-03" for the detail request.
                        String time = entity.getDate().replace("年","-").replace("月","");
                        mPresenter.getPersonalDetail(uid, time);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("TAG", "onPageScrollStateChanged");
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is down the list is told not to intercept, so horizontal swipes
                // reach the pager; on release the list may intercept again. Returning false lets
                // the pager still handle the event.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mListView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mListView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        // As a list header the pager scrolls away with the daily rows.
        mListView.addHeaderView(headerView);
    }

    @Override
    public void processMonthComplete(PersonalMonthBean data) {
        mMonthData.clear();
        mCardAdapter.clear();
        int index = 0;
        if (data.getInfo() != null && data.getInfo().size() > 0) {
            // The response's own list becomes mMonthData, so onPageSelected reads the same entries
            // the cards were built from.
            mMonthData = data.getInfo();
            for (int i = 0; i < data.getInfo().size(); i++) {
                PersonalMonthBean.InfoBean entity = data.getInfo().get(i);
                String[] arr = entity.getDate().split("年");
                // Takes the text after 年 and drops its last character: "2018年03月" gives "03",
                // which is compared with month.
                String date = arr[1].substring(0, arr[1].length() - 1);
                if (month.equals(date)) {
                    index = i;
                }
                mCardAdapter.addCardItem(data.getInfo().get(i));
            }

            // setCurrentItem below fires onPageSelected only when the page actually changes, so
            // detail is requested here only when the pager already shows card index.
            if (mPresenter != null && mViewPager.getCurrentItem() == index) {
                PersonalMonthBean.InfoBean entity = data.getInfo().get(index);
                String time = entity.getDate().replace("年","-").replace("月","");
                mPresenter.getPersonalDetail(uid, time);
            }
        }

        // When the response has no entries, both the month data and the cards were cleared above,
        // so the empty view is shown.
        if (mMonthData.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
            mCardAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(index);
        }

    }

    @Override
    public void processDetailComplete(PersonalDetailBean data) {
        // Cleared first so a null info leaves the list empty instead of showing the previous
        // month's rows.
        this.data.clear();
        if (data.getInfo() != null) {
            this.data.addAll(data.getInfo());
        }
        mDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(AttendancePersonalContract.Presenter presenter) {
        mPresenter = presenter;
    }

    class ViewHolder {
        TextView mTextMonth;
        TextView mTextStandardTime;
        TextView mTextAvgTime;
        TextView mTextOverPercent;
        TextView mTextDayAvgTime;

        ViewHolder(View v) {
            mTextMonth = (TextView) v.findViewById(R.id.mTextMonth);
            mTextStandardTime = (TextView) v.findViewById(R.id.mTextStandardTime);
            mTextAvgTime = (TextView) v.findViewById(R.id.mTextAvgTime);
            mTextOverPercent = (TextView) v.findViewById(R.id.mTextOverPercent);
            mTextDayAvgTime = (TextView) v.findViewById(R.id.mTextDayAvgTime);
        }
    }

}
