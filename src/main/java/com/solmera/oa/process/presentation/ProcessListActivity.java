/*
 * Hosts a process list whose fragment depends on the type extra. Type 4 gets ProcessReadFragment
 * and any other type gets ProcessListFragment. Each fragment is built from typeId, pId and type
 * and gets a new ProcessListPresenter. showClass writes the extras that onInitParams reads back,
 * so the keys in both methods must match.
 */
package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solmera.common.base.ActivityUtils;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.process.presentation.fragment.ProcessListFragment;
import com.solmera.oa.process.presentation.fragment.ProcessReadFragment;
import com.solmera.oa.process.presenter.ProcessListPresenter;

public class ProcessListActivity extends KnBaseParamActivity {

    /**
     * 审批项
     */
    private String typeId;
    /**
     * 审批ID
     */
    private String pId;

    private String title;
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process);
        // title and type are read after super.onCreate, so they rely on onInitParams having filled
        // them before this point.
        setTitle(title);
        // Type 4 selects the read fragment. Any other value, including the default 0, selects the
        // list fragment.
        if (type == 4) {
            // A fragment already in the container, as after recreation, is reused instead of
            // adding a duplicate. A new presenter is still attached each time onCreate runs.
            ProcessReadFragment processReadFragment = (ProcessReadFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if (processReadFragment == null) {
                // Create the fragment
                processReadFragment = ProcessReadFragment.newInstance(pId, typeId, type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), processReadFragment, R.id.mFragmentLayout);
            }
            new ProcessListPresenter(processReadFragment);
        } else {
            ProcessListFragment processWaitFragment = (ProcessListFragment) getSupportFragmentManager().findFragmentById(R.id.mFragmentLayout);
            if (processWaitFragment == null) {
                // Create the fragment
                processWaitFragment = ProcessListFragment.newInstance(pId, typeId, type);
                ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), processWaitFragment, R.id.mFragmentLayout);
            }
            new ProcessListPresenter(processWaitFragment);
        }
    }

    /**
     * 流程列表
     *
     * @param paramsActivity
     * @param typeId         审批项
     * @param pId            审批ID
     * @param type           2我的流程,4阅读流程
     * @param title          自定义title
     */
    public static void showClass(Activity paramsActivity, String typeId, String pId, String title, int type) {
        // The extra keys written here must match the ones read in onInitParams.
        Intent intent = new Intent(paramsActivity, ProcessListActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("pId", pId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        paramsActivity.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // Missing extras fall back to empty strings and type 0, and type 0 selects the list
        // fragment.
        typeId = bundle.getString("typeId", "");
        pId = bundle.getString("pId", "");
        title = bundle.getString("title", "");
        type = bundle.getInt("type", 0);
    }

}
