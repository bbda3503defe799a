/*
 * Loads menu code 2 through ProcessPresenter and shows the result in an expandable list. Each
 * refresh refills one shared list in place. Tapping a process opens ProcessListActivity with type
 * 2, passing kid as typeId, sid as pId and processType as the title.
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

public class ProcessMineActivity extends KnBaseActivity implements ProcessContract.View {

    ExpandableListView mExpandListView;
    private MenuAdapter adapter;
    private ProcessContract.Presenter mPresenter;
    /**
     * The adapter holds this same list, so refilling it in place and notifying is enough to show
     * new data.
     */
    private List<ProcessMenuBean.InfoBean> info = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_wait);
        new ProcessPresenter(this);
        setTitle(getStrings(R.string.title_process_mine));
        initView();
        // mPresenter is set only through setPresenter, hence the null check.
        if (mPresenter != null)
            mPresenter.getMenuList(2);

    }

    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);

        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        adapter = new MenuAdapter(this, info, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(String sid, String kid, String processType) {
                ProcessListActivity.showClass(ProcessMineActivity.this, kid, sid, processType, 2);
            }
        });
        mExpandListView.setAdapter(adapter);
    }

    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        // Clearing first means a null info list leaves the menu empty. data itself is expected to
        // be non-null.
        info.clear();
        if (data.getInfo() != null)
            info.addAll(data.getInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String msg) {
        // Only a toast is shown, and any previously loaded items stay in the list.
        showToast(msg);
    }

    @Override
    public void setPresenter(ProcessContract.Presenter presenter) {
        mPresenter = presenter;
    }


}
