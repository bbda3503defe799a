/*
 * Shows the monthly rows of BusinessMonthBean for one department uid and one year, with a year
 * picker and, when needed, a department picker. When no uid arrives in the intent, onCreate asks
 * the business presenter for a list instead, and processDetailComplete(BusinessBean) takes the
 * first entry's uid and name and then loads its months. uid and checkDate are shared state: every
 * month request sends the current pair, and each picker changes one of them before asking again.
 * The presenter fields are set only through setPresenter and setBusinessPresenter, and every call
 * checks them for null first.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.AtBusinessDetailAdapter;
import com.solmera.oa.business.contract.AtBusinessContract;
import com.solmera.oa.business.contract.AtBusinessDetailContract;
import com.solmera.oa.business.presenter.AtBusinessDetailPresenter;
import com.solmera.oa.business.presenter.AtBusinessPresenter;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;

import java.util.ArrayList;
import java.util.List;

public class AttendanceBusinessActivity extends KnBaseParamActivity implements AtBusinessDetailContract.View, AtBusinessContract.View {
    /**
     * First year offered by the year picker, passed to DateUtil.getStringYears together with 2.
     */
    private static final int minYear = 2017;
    protected TextView mTextName;
    /**
     * Empty string means no department was given; onInitParams turns a missing extra into "" so
     * onCreate can test for it.
     */
    private String uid;
    private String name;
    protected View mLayoutCheckPicker;
    protected TextView mTextYear;
    protected ListView mListView;
    private AtBusinessDetailContract.Presenter mPresenter;
    private AtBusinessDetailAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<BusinessMonthBean.InfoBean> data = new ArrayList<>(); //加载的数据
    /**
     * Built lazily on the first tap of the department name and then reused.
     */
    private OptionsPickerView pvOptions;
    private AtBusinessContract.Presenter mBusinessPresenter;
    protected View mImageArrow;
    private OptionsPickerView timePickView;
    /**
     * Starts empty but is set to the current year in onCreate before any request is sent.
     */
    private String checkDate = ""; //选择的年份

    /**
     * @param bundle 保存的状态
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attendance_personal);
        setTitle(getStrings(R.string.title_attendance_business_1));
        setEmptyText(getStrings(R.string.empty_attendance_char));
        // The presenters are created before initView and before the first request, because both
        // requests below depend on the presenter fields.
        new AtBusinessDetailPresenter(this);
        new AtBusinessPresenter(this);
        initView();
        // Must be set before either branch below, since both month loads send checkDate.
        checkDate = DateUtil.getCurrentYear();
        // Without a uid the department is unknown, so the list request runs first and its callback
        // starts the month load.
        if ("".equals(uid)) {
            if (mBusinessPresenter != null) {
                mBusinessPresenter.getBusinessList();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.getBusinessMonth(uid, checkDate);
            }
        }

    }


    /**
     * 展示界面
     */
    public static void showClass(Activity activity, String name, String uid) {
        Intent intent = new Intent(activity, AttendanceBusinessActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // uid and name must be in place before onCreate reads them in initView and in the uid
        // check.
        uid = bundle.getString("uid", "");
        name = bundle.getString("name", "");
    }


    private void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        mTextName = (TextView) findViewById(com.solmera.data.R.id.mTextName);
        mLayoutCheckPicker = findViewById(R.id.mLayoutCheckPicker);
        mTextYear = (TextView) findViewById(R.id.mTextYear);
        mImageArrow = findViewById(R.id.mImageArrow);
        // Shows the name from the intent; when uid was empty, processDetailComplete later replaces
        // it with the first entry's name.
        mTextName.setText(name);
        adapter = new AtBusinessDetailAdapter(this, data);
        mListView.setAdapter(adapter);
        mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year picker is created once and keeps its final items list, so options1
                // always indexes the list the picker shows.
                if (timePickView == null) {
                    final ArrayList<String> items = DateUtil.getStringYears(minYear, 2);
                    IDialog dialog = new KnDialogPlus();
                    timePickView = dialog.showListPickerView(AttendanceBusinessActivity.this, items, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // When no presenter is set, a selection changes neither checkDate nor
                            // the label.
                            if (mPresenter != null) {
                                checkDate = items.get(options1);
                                mPresenter.getBusinessMonth(uid, checkDate);
                                // The label is the picked year followed by the year unit string.
                                String dateStr = checkDate + getStrings(R.string.app_unit_year);
                                mTextYear.setText(dateStr);
                            }
                        }
                    });

                }
                timePickView.show();
            }
        });

    }


    /**
     * 处理获取详情
     */
    @Override
    public void processDetailComplete(BusinessMonthBean data) {
        // Clearing first means a year with no rows shows the empty view instead of the previous
        // year's rows.
        this.data.clear();
        if (data.getInfo() != null && data.getInfo().size() > 0) {
            this.data.addAll(data.getInfo());
        }
        adapter.notifyDataSetChanged();
        if (this.data.size() == 0) {
            showEmptyView();
        } else {
            dismissEmptyView();
        }
    }

    /**
     * 处理失败信息
     */
    @Override
    public void processFailure(String msg) {
    }


    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(AtBusinessDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 设置Presenter
     */
    @Override
    public void setBusinessPresenter(AtBusinessContract.Presenter presenter) {
        mBusinessPresenter = presenter;
    }

    /**
     * 处理获取business信息
     */
    @Override
    public void processDetailComplete(final BusinessBean data) {
        // A null or empty list leaves uid empty and sends no month request.
        if (data.getInfo() != null && data.getInfo().size() > 0) {
            if ( mPresenter != null) {
                // Overwriting uid means later year changes query this department.
                uid = data.getInfo().get(0).getDEP_UID();
                mTextName.setText(data.getInfo().get(0).getDEP_NAME());
                mPresenter.getBusinessMonth(uid, checkDate);
                // With a single entry there is nothing to choose, so the arrow stays as laid out
                // and the name gets no click listener.
                if (data.getInfo().size() > 1) {
                    mImageArrow.setVisibility(View.VISIBLE);
                    mTextName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicker(data);
                        }
                    });
                }
            }

        }
    }

    /**
     * 构造弹层
     */
    private OptionsPickerView buildPickerView(BusinessBean data) {
        // Items come from the data passed on the first call only; later calls return the existing
        // picker unchanged.
        if (pvOptions == null) {
            final ArrayList<IPickerViewData> items = new ArrayList<>();
            // The info entries are added as picker entries directly, and the listener casts them
            // back to read DEP_UID.
            items.addAll(data.getInfo());
            IDialog dialog = new KnDialogPlus();
            pvOptions = dialog.showListEntityPickerView(this, items, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String name = items.get(options1).getPickerViewText();
                    if (mTextName != null) {
                        mTextName.setText(name);
                    }
                    if (mPresenter != null) {
                        uid = ((BusinessBean.InfoBean) items.get(options1)).getDEP_UID();
                        mPresenter.getBusinessMonth(uid, checkDate);
                    }
                }
            });
        }
        return pvOptions;
    }

    /**
     * 展示弹层
     */
    private void showPicker(BusinessBean data) {
        pvOptions = buildPickerView(data);
        // Skips show when the picker is already open, so repeated taps do not show it twice.
        if (!pvOptions.isShowing()) {
            pvOptions.show();
        }
    }
}
