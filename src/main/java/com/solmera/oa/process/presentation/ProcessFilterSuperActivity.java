/*
 * A two-level process filter screen. The presenter loads menu code 8, and getMenuListComplete puts
 * the categories in the left list and the first category's processes in the right list. Tapping a
 * left entry checks it and swaps the right list to that category's processes. Tapping a right
 * entry opens ProcessMineSuperActivity with that process and the selected category. The field po
 * links the two click handlers, and the menu is reloaded on request result 100 or on a bus event
 * with opt 99.
 */
package com.solmera.oa.process.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.WeeklyEventBus;
import com.solmera.oa.process.adapter.MenuAdapter;
import com.solmera.oa.process.adapter.ProcessFilterOAdapter;
import com.solmera.oa.process.adapter.ProcessFilterTAdapter;
import com.solmera.oa.process.contract.ProcessContract;
import com.solmera.oa.process.presenter.ProcessPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:流程筛选
 */
public class ProcessFilterSuperActivity extends KnBaseActivity implements ProcessContract.View {

    @Bind(R.id.lv_level_one)
    ListView lv_level_one;
    @Bind(R.id.lv_level_two)
    ListView lv_level_two;

    @Bind(R.id.ll_body)
    LinearLayout ll_body;

    private MenuAdapter adapter;

    ProcessFilterOAdapter oAdapter;
    ProcessFilterTAdapter tAdapter;


    private ProcessContract.Presenter mPresenter;
    /**
     * Index of the checked level-one entry. The level-one click sets it, each new menu resets it
     * to 0, and the level-two click reads it to find the category id.
     */
    int po = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_filter_super);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // mPresenter is only assigned through setPresenter, so the loads below are guarded by a
        // null check.
        new ProcessPresenter(this);
        setTitle("分类筛选");
        tencentEvent("PageView", "分类筛选");
        //右上角搜索
        setRightDrawableSearch(getResources().getDrawable(R.drawable.ic_action_search_white_as));
        getRightImageView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ProcessFilterSuperActivity.this, ProcessSearchSuperActivity.class));
                logEventFireBaseNormal("按钮点击事件", "流程分类筛选", "搜索流程");
                tencentEvent("ButtonClick", "流程分类筛选", "搜索流程");
            }
        });
        initView();
        // Requests menu code 8, the same code both reload paths use.
        if (mPresenter != null)
            mPresenter.getMenuList(8);
    }

    private void initView() {
        oAdapter = new ProcessFilterOAdapter(this, new ArrayList<ProcessMenuBean.InfoBean>(), true);
        tAdapter = new ProcessFilterTAdapter(this, new ArrayList<ProcessMenuBean.PROCESSLISTBean>(), false);
        lv_level_one.setAdapter(oAdapter);
        lv_level_two.setAdapter(tAdapter);

        lv_level_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions at or past the end of the data list are ignored.
                if (oAdapter.getDataList().size() > i) {
                    try {
                        logEventFireBaseNormal("列表点击事件", "流程分类筛选", "一级菜单",
                                oAdapter.getDataList().get(i).getTYPE_NAME());
                        tencentEvent("ItemClick",
                                "流程分类筛选-一级菜单", oAdapter.getDataList().get(i).getTYPE_NAME());
                        // po is stored before the redraw, so a later level-two tap uses this
                        // category's TYPE_ID.
                        po = i;
                        oAdapter.updateChecked();
                        oAdapter.getDataList().get(i).isChecked = true;
                        oAdapter.notifyDataSetChanged();
                        List<ProcessMenuBean.PROCESSLISTBean> processLeftList = oAdapter.getDataList().get(i).getPROCESS_LIST();
                        // A null or empty process list still replaces the right list with an empty
                        // one, so the previous category's processes do not stay visible.
                        if (processLeftList != null && processLeftList.size() > 0) {
                            tAdapter.updatedata(processLeftList);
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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Same bound check as the level-one list, against the right list's data.
                if (tAdapter.getDataList().size() > i) {
                    try {
                        logEventFireBaseNormal("列表点击事件", "流程分类筛选", "二级菜单",
                                tAdapter.getDataList().get(i).getP_NAME());
                        tencentEvent("ItemClick",
                                "流程分类筛选-二级菜单", tAdapter.getDataList().get(i).getP_NAME());
                        ProcessMenuBean.PROCESSLISTBean processlistBean = tAdapter.getDataList().get(i);
                        final int kid = processlistBean.getP_ID();
                        // The category comes from po rather than from the clicked row. It is the
                        // last level-one entry tapped, or entry 0 right after a load.
                        int sid = oAdapter.getDataList().get(po).getTYPE_ID();
                        String kname = processlistBean.getP_NAME();
                        Intent intent = new Intent(ProcessFilterSuperActivity.this, ProcessMineSuperActivity.class);
                        intent.putExtra("k_boolean", true);
                        intent.putExtra("k_name", kname);
                        // Both ids are sent as strings. For example, category 5 and process 12
                        // give s_ids "5" and k_ids "12".
                        intent.putExtra("s_ids", String.valueOf(sid));
                        intent.putExtra("k_ids", String.valueOf(kid));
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
        // Only request code 100 with RESULT_OK reloads the menu. Any other result is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (mPresenter != null)
                mPresenter.getMenuList(8);
        }
    }

    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        try {
            // Non-empty info shows the body and checks entry 0. Null data or an empty info list
            // hides the body and shows the empty view.
            if (data != null && data.getInfo() != null && data.getInfo().size() > 0) {
                ll_body.setVisibility(View.VISIBLE);
                dismissEmptyView();
                List<ProcessMenuBean.InfoBean> menuList = data.getInfo();
                // Reset to match the entry checked next, because the new list may be shorter than
                // the old selection index.
                po = 0;
                menuList.get(0).isChecked = true;
                oAdapter.updatedata(menuList);
                //默认显示第一项的二级菜单
                if (menuList.get(0) != null && menuList.get(0).getPROCESS_LIST() != null && menuList.get(0).getPROCESS_LIST().size() > 0) {
                    tAdapter.updatedata(menuList.get(0).getPROCESS_LIST());
                } else {
                    tAdapter.updatedata(new ArrayList<ProcessMenuBean.PROCESSLISTBean>());
                }
            } else {
                ll_body.setVisibility(View.GONE);
                showEmptyView();
            }
        } catch (Exception e) {
            // Failures here are only printed, and the lists keep whatever state they had reached.
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the bind and register from onCreate. The default EventBus holds subscribers until
        // they are unregistered, so skipping this would keep delivering events to a destroyed
        // activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void processFailure(String msg) {
        // On failure the body is hidden behind the empty view, and the message is toasted.
        ll_body.setVisibility(View.GONE);
        showEmptyView();
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeeklyEventBus event) {
        // Only opt 99 triggers a reload, and other WeeklyEventBus events are ignored. Delivery
        // runs on the main thread.
        if (event.opt == 99) {
            if (mPresenter != null) {
                mPresenter.getMenuList(8);
            }
        }
    }


}
