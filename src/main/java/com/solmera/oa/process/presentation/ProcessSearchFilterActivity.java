/*
 * Shows a two-level process menu: the first list holds categories, and the second holds the
 * processes of the checked category. Tapping a process opens ProcessSearchItemActivity. onCreate
 * binds the views, builds a ProcessPresenter, and then requests the menu; getMenuListComplete or
 * processFailure then either fills the lists or shows the empty view. A toolbar search icon opens
 * a drop-down popup whose keyword, user name and one-of-four option stay in fields between
 * openings and are passed to ProcessSearchResultActivity. The field po ties the two lists together
 * by recording which category the second list shows.
 */
package com.solmera.oa.process.presentation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.process.adapter.MenuAdapter;
import com.solmera.oa.process.adapter.ProcessFilterOAdapter;
import com.solmera.oa.process.adapter.ProcessFilterTAdapter;
import com.solmera.oa.process.contract.ProcessContract;
import com.solmera.oa.process.presenter.ProcessPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of ProcessContract: the presenter delivers results through
 * getMenuListComplete, processFailure and getProcessLevelType, and hands itself over through
 * setPresenter.
 */
public class ProcessSearchFilterActivity extends KnBaseActivity implements ProcessContract.View {


    @Bind(R.id.lv_level_one)
    ListView lv_level_one;

    @Bind(R.id.lv_level_two)
    ListView lv_level_two;

    @Bind(R.id.ll_body)
    LinearLayout ll_body;

    ProcessFilterOAdapter oAdapter;
    ProcessFilterTAdapter tAdapter;
    /**
     * Holds the index of the checked first-level category. It is set on each category tap and
     * reset to 0 on each menu load, and it is sent one-based as s_ids.
     */
    int po = 0;

    private ProcessContract.Presenter mPresenter;
    private TextView mTextMenu1;
    private TextView mTextMenu2;
    private TextView mTextMenu3;
    private TextView mTextMenu4;
    private MenuAdapter adapter;
    /**
     * A value of 0 means no option is chosen; 1 to 4 match mTextMenu1 to mTextMenu4. It is passed
     * unchanged to the search result screen.
     */
    private int selectIndex = 0;
    /**
     * Together with userName, holds the last searched text, so a newly opened popup shows what was
     * searched before.
     */
    private String keyword = "";
    private String userName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_filter_super);
        ButterKnife.bind(this);
        // The instance is not stored here. mPresenter is assigned only in setPresenter, so the
        // null check below decides whether the menu is ever requested.
        new ProcessPresenter(this);
        setTitle("分类筛选");

        tencentEvent("PageView", "分类筛选");

        setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
        // Each tap on the search icon builds a new popup rather than reusing an earlier one.
        getRightImageView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPop();
            }
        });

        initView();
        // Runs after initView, because getMenuListComplete writes into both adapters and needs
        // them to exist.
        if (mPresenter != null)
            mPresenter.getMenuList(10);
    }

    private void initView() {
        // Both lists start empty and are filled only when the menu result arrives.
        oAdapter = new ProcessFilterOAdapter(this, new ArrayList<>(), true);
        tAdapter = new ProcessFilterTAdapter(this, new ArrayList<>(), false);
        lv_level_one.setAdapter(oAdapter);
        lv_level_two.setAdapter(tAdapter);
        lv_level_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps on positions beyond the loaded data, so get(position) cannot go out
                // of range.
                if (oAdapter.getDataList().size() > position) {
                    try {
                        logEventFireBaseNormal("列表点击事件", "流程分类筛选", "一级菜单", oAdapter.getDataList().get(position).getTYPE_NAME());
                        tencentEvent("ItemClick", "流程分类筛选-一级菜单", oAdapter.getDataList().get(position).getTYPE_NAME());

                        // po is recorded first, so a later second-level tap reports this category.
                        // updateChecked runs before the tapped row is marked, and the list is then
                        // redrawn.
                        po = position;
                        oAdapter.updateChecked();
                        oAdapter.getDataList().get(position).isChecked = true;
                        oAdapter.notifyDataSetChanged();

                        List<ProcessMenuBean.PROCESSLISTBean> process_list = oAdapter.getDataList().get(position).getPROCESS_LIST();
                        // A category with a null or empty process list clears the second list, so
                        // it never keeps the previous category's processes.
                        if (process_list != null && process_list.size() > 0) {
                            tAdapter.updatedata(process_list);
                        } else {
                            tAdapter.updatedata(new ArrayList<ProcessMenuBean.PROCESSLISTBean>());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        lv_level_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same range guard as the first list, applied to the second adapter's
                // data.
                if (tAdapter.getDataList().size() > position) {
                    try {
                        logEventFireBaseNormal("列表点击事件", "流程分类筛选", "二级菜单", tAdapter.getDataList().get(position).getP_NAME());
                        tencentEvent("ItemClick", "流程分类筛选-二级菜单", tAdapter.getDataList().get(position).getP_NAME());

                        ProcessMenuBean.PROCESSLISTBean processlistBean = tAdapter.getDataList().get(position);
                        int p_id = processlistBean.getID();
                        String p_name = processlistBean.getP_NAME();
                        Intent intent = new Intent(ProcessSearchFilterActivity.this, ProcessSearchItemActivity.class);
                        intent.putExtra("k_boolean", true);
                        intent.putExtra("k_name", p_name);
                        // s_ids is the category position counted from one: with the third category
                        // checked, po is 2 and "3" is sent. k_ids carries the process ID as text.
                        intent.putExtra("s_ids", String.valueOf(po + 1));
                        intent.putExtra("k_ids", String.valueOf(p_id));
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the menu onCreate loads, and only when the returning activity reports RESULT_OK
        // for request 100.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                if (mPresenter != null)
                    mPresenter.getMenuList(10);
            }
        }
    }

    /**
     * This screen ignores this callback and keeps its current content.
     */
    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        try {
            // Null data, a null info list or an empty info list all fall to the else branch, which
            // hides the list area and shows the empty view.
            if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {
                ll_body.setVisibility(View.VISIBLE);
                dismissEmptyView();
                List<ProcessMenuBean.InfoBean> info = data.getInfo();
                // The selection is reset to the first category and marked before the adapter
                // update, so it draws as checked. A process tapped before any category tap then
                // sends s_ids "1".
                po = 0;
                info.get(0).isChecked = true;
                oAdapter.updatedata(info);
                if (info.get(0) != null) {
                    // Level two is always refilled, and left empty when the first category has no entries.
                    List<ProcessMenuBean.PROCESSLISTBean> process_list = info.get(0).getPROCESS_LIST();
                    if (process_list != null && process_list.size() > 0) {
                        tAdapter.updatedata(process_list);
                    } else {
                        tAdapter.updatedata(new ArrayList<ProcessMenuBean.PROCESSLISTBean>());
                    }
                }
            } else {
                ll_body.setVisibility(View.GONE);
                showEmptyView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the three bound fields through the generated binder once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void processFailure(String msg) {
        // Hides the list area instead of clearing the adapters, so earlier data stays loaded but
        // is not visible, and the message is shown as a toast.
        ll_body.setVisibility(View.GONE);
        showEmptyView();
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessContract.Presenter presenter) {
        // This is the only place mPresenter is assigned, so every menu request depends on this
        // call having happened.
        mPresenter = presenter;
    }

    //------------------------------搜索弹框 start
    private void showSearchPop() {
        // The popup layout is inflated anew on each call, and the four option fields are replaced
        // with this popup's views. As a result, switchPop always styles the popup that is
        // currently open.
        View mPopView = View.inflate(this, R.layout.pop_process_search, null);
        mPopView.setFocusable(true);
        mPopView.setFocusableInTouchMode(true);
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(mPopView);
        Drawable dw = new ColorDrawable(0x30000000);
        // Setting a background drawable, together with focusable and outside-touchable, lets a
        // touch outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Anchors the popup directly below the toolbar with no offset.
        popupWindow.showAsDropDown(mToolbar, 0, 0);
        TextView mTextClickSearch = mPopView.findViewById(R.id.mTextClickSearch);
        TextView mTextClickClear = mPopView.findViewById(R.id.mTextClickClear);
        final EditText mEditKeyWord = mPopView.findViewById(R.id.mEditKeyWord);
        final EditText mEditUserName = mPopView.findViewById(R.id.mEditUserName);

        mTextMenu1 = mPopView.findViewById(R.id.mTextMenu1);
        mTextMenu2 = mPopView.findViewById(R.id.mTextMenu2);
        mTextMenu3 = mPopView.findViewById(R.id.mTextMenu3);
        mTextMenu4 = mPopView.findViewById(R.id.mTextMenu4);


        // Tapping the spacer area dismisses the popup without searching, and any option chosen
        // there stays in selectIndex.
        mPopView.findViewById(R.id.mViewSpace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        mTextClickSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current text into the fields before opening the results, so the next
                // popup shows the same search. The popup closes only after the results screen has
                // been started.
                keyword = mEditKeyWord.getText().toString();
                userName = mEditUserName.getText().toString();
                ProcessSearchResultActivity.Companion.showClass(ProcessSearchFilterActivity.this, keyword, userName, selectIndex);
                popupWindow.dismiss();
            }
        });
        mTextClickClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the text, the stored fields and the option to 0, then restyles all four
                // options as unselected. The popup stays open.
                mEditKeyWord.setText("");
                mEditUserName.setText("");

                keyword = "";
                userName = "";
                selectIndex = 0;
                switchPop();
            }
        });

        // Restores the stored option style and text before the option listeners are attached, so a
        // reopened popup matches the last search.
        switchPop();
        mEditKeyWord.setText(keyword);
        mEditUserName.setText(userName);
        mTextMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets its own number and restyles. Tapping the option that is already
                // selected keeps it selected rather than clearing it.
                selectIndex = 1;
                switchPop();
            }
        });
        mTextMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 2;
                switchPop();
            }
        });
        mTextMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 3;
                switchPop();
            }
        });
        mTextMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIndex = 4;
                switchPop();
            }
        });
    }

    /**
     * Gives the option matching selectIndex the theme stroke and colour, and gives the other three
     * the grey style. It reads the mTextMenu fields, so it must run only after showSearchPop has
     * looked them up; before that they are null.
     */
    private void switchPop() {
        switch (selectIndex) {
            case 1:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 2:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 3:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
            case 4:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_theme);
                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.theme_color));
                break;
            // Covers 0, the value after start-up or clear, and any value outside 1 to 4: every
            // option is drawn unselected.
            default:
                mTextMenu1.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu2.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu3.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu4.setBackgroundResource(R.drawable.shape_corner_4_stroke_ccc);
                mTextMenu1.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu2.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu3.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                mTextMenu4.setTextColor(ContextCompat.getColor(this, R.color.text_666));
                break;
        }
    }

//------------------------------搜索弹框 end


}
