/*
 * Shows monthly attendance rows of DeptMonthBean for one department and year, and opens
 * AttendanceDeptListActivity for a tapped month. Without a uid in the intent it first loads the
 * department tree through the dept presenter; processDeptComplete then picks the first child of
 * the first top-level department, or that top-level department when it has no children, and loads
 * its months. uid and checkDate are the shared state every month request sends, and the year
 * picker and department picker each update one of them before reloading. PickerViewData pairs a
 * display name with a department uid for the pickers.
 */
package com.solmera.oa.business.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.solmera.data.model.bean.DeptBean;
import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.business.adapter.AtDeptDetailAdapter;
import com.solmera.oa.business.contract.AtDeptDetailContract;
import com.solmera.oa.business.contract.DeptContract;
import com.solmera.oa.business.presenter.AtDeptDetailPresenter;
import com.solmera.oa.business.presenter.DeptPresenter;
import com.solmera.widget.dialgo.DateUtil;
import com.solmera.widget.dialgo.IDialog;
import com.solmera.widget.dialgo.KnDialogPlus;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDeptActivity extends KnBaseParamActivity implements AtDeptDetailContract.View, DeptContract.View {
    /**
     * First year offered by the year picker, passed to DateUtil.getStringYears together with 2.
     */
    private static final int minYear = 2017;
    protected TextView mTextName;
    /**
     * Empty string means no department was given; onInitParams maps a missing extra to "".
     */
    private String uid;
    private String name;
    protected View mLayoutCheckPicker;
    protected TextView mTextYear;
    protected ListView mListView;
    private AtDeptDetailContract.Presenter mPresenter;
    private AtDeptDetailAdapter adapter;
    /**
     * Shared with the adapter and with the row click handler, which reads the tapped month from
     * it.
     */
    private List<DeptMonthBean.InfoBean> data = new ArrayList<>(); //加载的数据
    /**
     * Built lazily on the first tap of the department name and then reused.
     */
    private OptionsPickerView pvOptions;
    private DeptContract.Presenter mDeptPresenter;
    protected View mImageArrow;
    private OptionsPickerView timePickView;
    /**
     * Set to the current year in onCreate before any request.
     */
    private String checkDate = ""; //选择的年份

    /**
     * @param bundle 保存的状态
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_attendance_personal);
        setTitle(getStrings(R.string.title_attendance_dept));
        setEmptyText(getStrings(R.string.empty_attendance_char));
        // Presenters are created before initView and before the requests below, which check the
        // presenter fields.
        new AtDeptDetailPresenter(this);
        new DeptPresenter(this);
        initView();
        // Must be set before either branch below, since both month loads send checkDate.
        checkDate = DateUtil.getCurrentYear();
        // Without a uid, the department tree is loaded first and processDeptComplete starts the
        // month load.
        if ("".equals(uid)) {
            if (mDeptPresenter != null) {
                mDeptPresenter.getDept();
            }
        } else {
            if (mPresenter != null) {
                mPresenter.getDeptMonth(uid, checkDate);
            }
        }

    }


    /**
     * 展示界面
     */
    public static void showClass(Activity activity, String name, String uid) {
        Intent intent = new Intent(activity, AttendanceDeptActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("name", name);
        activity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Missing extras become "", which onCreate treats as no department.
        uid = bundle.getString("uid", "");
        name = bundle.getString("name", "");
    }


    private void initView() {
        mListView = (ListView) findViewById(R.id.mListView);
        mTextName = (TextView) findViewById(com.solmera.data.R.id.mTextName);
        mLayoutCheckPicker = findViewById(R.id.mLayoutCheckPicker);
        mTextYear = (TextView) findViewById(R.id.mTextYear);
        mImageArrow = findViewById(R.id.mImageArrow);
        // Shows the name from the intent until processDeptComplete replaces it.
        mTextName.setText(name);
        adapter = new AtDeptDetailAdapter(this, data);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's date has its year character replaced by "-" and its month character
                // removed, giving the year-month form that AttendanceDeptListActivity turns back
                // into text for its header.
                String time = data.get(position).getDate().replace("\u5e74", "-")
                        .replace("\u6708", "");
                // Arguments follow the target's order, department uid then time, not this class's
                // own name-then-uid order.
                AttendanceDeptListActivity.showClass(AttendanceDeptActivity.this, uid, time);
            }
        });
        mLayoutCheckPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year picker is created once and keeps its final items list, so options1
                // always indexes the shown list.
                if (timePickView == null) {
                    final ArrayList<String> items = DateUtil.getStringYears(minYear, 2);
                    IDialog dialog = new KnDialogPlus();
                    timePickView = dialog.showListPickerView(AttendanceDeptActivity.this, items, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            // When no presenter is set, a selection changes neither checkDate nor
                            // the label.
                            if (mPresenter != null) {
                                checkDate = items.get(options1);
                                mPresenter.getDeptMonth(uid, checkDate);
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
    public void processDetailComplete(DeptMonthBean data) {
        // Clearing first means a year with no rows shows the empty view instead of stale rows.
        this.data.clear();
        // Null or empty info leaves the list empty, which leads to showEmptyView.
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
        // Failures are only reported as a toast; the list keeps its current rows.
        showToast(msg);
    }


    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(AtDeptDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * 设置Presenter
     */
    @Override
    public void setDeptPresenter(DeptContract.Presenter presenter) {
        mDeptPresenter = presenter;
    }

    /**
     * 处理获取dept信息
     */
    @Override
    public void processDeptComplete(final DeptBean data) {
        // A null or empty tree leaves uid empty and sends no month request.
        if (data.getInfo() != null && data.getInfo().size() > 0) {
            if (mPresenter != null) {
                // Only the first top-level department decides the default: if it has children, its
                // first child is loaded and the two-level picker is enabled.
                if (data.getInfo().get(0).getChildren() != null && data.getInfo().get(0).getChildren().size() != 0) {
                    uid = data.getInfo().get(0).getChildren().get(0).getDEP_UID();
                    mPresenter.getDeptMonth(uid, checkDate);
                    mTextName.setText(data.getInfo().get(0).getChildren().get(0).getDEP_NAME());
                    // The arrow is shown only in this branch, marking the name as a picker.
                    mImageArrow.setVisibility(View.VISIBLE);
                    mTextName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPicker(2, data);
                        }
                    });
                } else {
                    // With no children under the first top-level department, that department is
                    // loaded itself.
                    uid = data.getInfo().get(0).getDEP_UID();
                    mPresenter.getDeptMonth(uid, checkDate);
                    mTextName.setText(data.getInfo().get(0).getDEP_NAME());
                    // In this case tapping the name does nothing, so no picker is ever built.
                    mTextName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

            }

        }
    }

    /**
     * 构造弹层
     *
     * @param i 1.一级 2.二级
     */
    private OptionsPickerView buildPickerView(int i, DeptBean data) {
        // Items come from the arguments of the first call only; later calls return the existing
        // picker whatever i or data are.
        if (pvOptions == null) {
            // Level 1 is a flat list of top-level departments, each wrapped as PickerViewData so
            // the listener can read its uid.
            if (i == 1) {
                final ArrayList<IPickerViewData> items = new ArrayList<>();
                for (DeptBean.InfoBean bean : data.getInfo()) {
                    items.add(new PickerViewData(bean.getDEP_NAME(), bean.getDEP_UID()));
                }
                IDialog dialog = new KnDialogPlus();
                pvOptions = dialog.showListEntityPickerView(this, items, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String name = items.get(options1).getPickerViewText();
                        if (mTextName != null) {
                            mTextName.setText(name);
                        }
                        if (mPresenter != null) {
                            uid = ((PickerViewData) items.get(options1)).getUid();
                            mPresenter.getDeptMonth(uid, checkDate);
                        }
                    }
                });
            } else {
                // Two columns: items holds top-level names and options2Items holds, at the same
                // index, that department's child entries, because both lists are filled in the
                // same loop.
                final ArrayList<String> items = new ArrayList<>();
                final ArrayList<ArrayList<PickerViewData>> options2Items = new ArrayList<>();
                for (DeptBean.InfoBean bean : data.getInfo()) {
                    items.add(bean.getDEP_NAME());
                    ArrayList<PickerViewData> children = new ArrayList<PickerViewData>();
                    // A top-level entry without children is its own only child, so the second
                    // column always has a row to pick. processDeptComplete only checks the first one.
                    if (bean.getChildren() != null) {
                        for (DeptBean.InfoBean child : bean.getChildren()) {
                            children.add(new PickerViewData(child.getDEP_NAME(), child.getDEP_UID()));
                        }
                    }
                    if (children.isEmpty()) {
                        children.add(new PickerViewData(bean.getDEP_NAME(), bean.getDEP_UID()));
                    }
                    options2Items.add(children);
                }
                // This two-column picker is built directly with the Builder instead of through
                // IDialog, and its columns are set by setPicker below.
                pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Both indexes pick a child, e.g. options1 1 and option2 0 select the
                        // first child of the second top-level department, or that department
                        // itself when it had no children.
                        String name = options2Items.get(options1).get(option2).getPickerViewText();
                        if (mTextName != null) {
                            mTextName.setText(name);
                        }
                        if (mPresenter != null) {
                            uid = options2Items.get(options1).get(option2).getUid();
                            mPresenter.getDeptMonth(uid, checkDate);
                        }
                    }
                })
                        .setTitleText("")
                        .setContentTextSize(18)
                        .setDividerColor(0xFFcccccc)
                        .setSelectOptions(0)
                        .isCenterLabel(false)
                        .setLabels("", "", "")
                        .setBackgroundId(0xffffff)
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setSubCalSize(16)
                        .build();


                // Links each top-level name to its child list, so the second column follows the
                // first.
                pvOptions.setPicker(items, options2Items);

            }
        }
        return pvOptions;
    }

    /**
     * 展示弹层
     *
     * @param i 1.一级 2.二级
     */
    private void showPicker(int i, DeptBean data) {
        // Level 2 is the only level passed in this class, from processDeptComplete.
        pvOptions = buildPickerView(i, data);
        if (!pvOptions.isShowing()) {
            pvOptions.show();
        }
    }

    /**
     * 自定义选择器层次构造的实体类
     */
    class PickerViewData implements IPickerViewData {
        private String content;//数据内容
        private String uid; //部門uid

        public PickerViewData(String content, String uid) {
            this.content = content;
            this.uid = uid;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String getPickerViewText() {
            return this.content;
        }

        public String getUid() {
            return uid;
        }
    }
}
