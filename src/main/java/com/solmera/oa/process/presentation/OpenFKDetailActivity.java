/*
 * Lists the detail rows of one workflow. showClass passes the workflow id as an extra, and
 * onInitParams reads it back. onCreate builds the presenter and list before requesting the detail.
 * Results arrive in getOpenFKDetailComplete, which fills the list that the adapter shares.
 */
package com.solmera.oa.process.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseParamActivity;
import com.solmera.oa.process.adapter.OpenFKDetailAdapter;
import com.solmera.oa.process.contract.OpenFKDetailContract;
import com.solmera.oa.process.presenter.OpenFKDetailPresenter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OpenFKDetailActivity extends KnBaseParamActivity implements OpenFKDetailContract.View {

    private static final String EXTRA_WF_ID = "wf_id";
    SuperRecyclerView mRecyclerView;
    private String wf_id;
    private OpenFKDetailContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_fk_detail);
        new OpenFKDetailPresenter(this);
        setTitle(getStrings(R.string.title_detail));
        initView();
        // The request is made only if setPresenter has already run; otherwise nothing loads.
        if (mPresenter != null) {
            mPresenter.getOpenFKDetail(wf_id);
        }
    }


    public static void showClass(Activity paramsActivity, String wf_id) {
        Intent intent = new Intent(paramsActivity, OpenFKDetailActivity.class);
        intent.putExtra(EXTRA_WF_ID, wf_id);
        paramsActivity.startActivity(intent);
    }

    private OpenFKDetailAdapter adapter;

    private void initView() {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // list is a field initialised at its declaration, so it exists here even though it is
        // declared further down. The adapter keeps this same list.
        adapter = new OpenFKDetailAdapter(this, list);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitParams(Bundle bundle) {
        // An absent extra gives an empty id, which is still sent to the presenter.
        wf_id = bundle.getString(EXTRA_WF_ID, "");
    }

    private List<OpenFKDetailBean.InfoBean> list = new ArrayList<>();

    @Override
    public void getOpenFKDetailComplete(OpenFKDetailBean data) {
        // Rows are appended without clearing first, so a second completion adds after the existing
        // rows. A null info just redraws the current list.
        if (data.getInfo() != null) {
            list.addAll(data.getInfo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(OpenFKDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

}
