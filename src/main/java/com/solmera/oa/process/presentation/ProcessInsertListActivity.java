/*
 * Lists the processes that can be submitted from the app. The menu is built locally in initView as
 * one category with one process, not loaded from a server. The list is shown only when the stored
 * userIdentity is driver or drivermanager. Any other identity sees an empty-state message instead.
 * Tapping the entry opens ProcessInsertActivity.
 */
package com.solmera.oa.process.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.process.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProcessInsertListActivity extends KnBaseActivity {

    private ExpandableListView mExpandListView;
    private MenuAdapter adapter;

    /**
     * Backs the adapter; initView fills it once and nothing changes it afterwards.
     */
    private List<ProcessMenuBean.InfoBean> listInfo = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_process_list);
        setTitle(getStrings(R.string.title_insert_process));
        // Must run before the identity check, because it assigns mExpandListView.
        initView();
        String identity = UserSharedPreferences.getString("userIdentity", "");
        // This is an exact, case-sensitive match. A missing identity defaults to the empty string,
        // matches neither value, and takes the hidden branch.
        if (identity.equals("driver") || identity.equals("drivermanager")) {
            mExpandListView.setVisibility(View.VISIBLE);


        } else {
            mExpandListView.setVisibility(View.GONE);
            setEmptyText("暂无可申请流程，请前往web端申请～");
            showEmptyView();
        }


    }


    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        //二级数据
        ProcessMenuBean.InfoBean oInfo = new ProcessMenuBean.InfoBean();
        oInfo.setCOUNT(1);
        oInfo.setTYPE_ID(1);
        oInfo.setTYPE_NAME("行政部");

        List<ProcessMenuBean.PROCESSLISTBean> pro = new ArrayList<>();
        ProcessMenuBean.PROCESSLISTBean pInfo = new ProcessMenuBean.PROCESSLISTBean();
        pInfo.setCOUNT(0);
        pInfo.setNODE_ID(302);
        pInfo.setNODE_NAME("车辆维修");
        pInfo.setP_ID(0);
        pInfo.setP_NAME("车辆维修保养记录");
        pro.add(pInfo);
        oInfo.setPROCESS_LIST(pro);
        listInfo.add(oInfo);
        adapter = new MenuAdapter(this, listInfo, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(String sid, String kid, String processType) {
                // The callback's sid, kid and processType are ignored, and every tap opens the
                // same form page.
                startActivity(new Intent(ProcessInsertListActivity.this, ProcessInsertActivity.class));
            }
        });
        mExpandListView.setAdapter(adapter);
    }
}
