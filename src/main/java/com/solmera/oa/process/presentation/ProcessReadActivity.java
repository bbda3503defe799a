/*
 * Lists the process menu of type 4 as an expandable list and opens ProcessListActivity for a
 * chosen entry. onCreate creates the presenter and builds the adapter over the info list. It then
 * asks for menu 4, but only if setPresenter has set mPresenter by then. getMenuListComplete
 * refills that same list in place and notifies the adapter.
 */
package com.solmera.oa.process.presentation;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.process.adapter.MenuAdapter;
import com.solmera.oa.process.contract.ProcessContract;
import com.solmera.oa.process.presenter.ProcessPresenter;

import java.util.ArrayList;
import java.util.List;

public class ProcessReadActivity extends KnBaseActivity implements ProcessContract.View {
    private List<ProcessMenuBean.InfoBean> info = new ArrayList<>();
    private MenuAdapter adapter;
    ExpandableListView mExpandListView;
    private ProcessContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_wait);
        new ProcessPresenter(this);
        setTitle(getStrings(R.string.title_process_read));
        initView();
        if (mPresenter != null) {
            mPresenter.getMenuList(4);
        }
    }

    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        // The adapter holds this same info list, so the list must be changed in place, as
        // getMenuListComplete does. A click passes the entry's pid, tid and title on with type 4.
        adapter = new MenuAdapter(this, info, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(String pid, String tid, String title) {
                ProcessListActivity.showClass(ProcessReadActivity.this, tid, pid, title, 4);
            }
        });
        mExpandListView.setAdapter(adapter);
    }


    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        // Old entries are cleared first, so a reply with no info leaves the menu empty.
        info.clear();
        if (data.getInfo() != null) {
            info.addAll(data.getInfo());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String msg) {
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
