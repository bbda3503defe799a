/*
 * Shows the already-processed workflow menu in an expandable list. onCreate registers with
 * EventBus, builds the presenter, then requests menu list 3. getMenuListComplete replaces the
 * shared info list and redraws. Clicking an item opens ProcessListActivity with type 3, and a
 * ProcessEventBus event with opt 10 reloads the menu while registered.
 */
package com.solmera.oa.process.presentation;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.ProcessMenuBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.process.adapter.MenuAdapter;
import com.solmera.oa.process.contract.ProcessContract;
import com.solmera.oa.process.presenter.ProcessPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessAlreadyActivity extends KnBaseActivity implements ProcessContract.View {
    ExpandableListView mExpandListView;
    private ProcessContract.Presenter mPresenter;
    private List<ProcessMenuBean.InfoBean> info = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_wait);
        // This registration is paired with unregister in onDestroy, and events are received for
        // that whole span.
        EventBus.getDefault().register(this);
        new ProcessPresenter(this);
        setTitle(getStrings(R.string.title_process_already));
        initView();
        if (mPresenter != null) {
            mPresenter.getMenuList(3);
        }

    }

    private MenuAdapter adapter;

    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        adapter = new MenuAdapter(this, info, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(String pid, String tid, String title) {
                // pid, tid and title come from the clicked menu item. The 3 passed on matches the
                // type used for getMenuList.
                ProcessListActivity.showClass(ProcessAlreadyActivity.this, tid, pid, title, 3);
            }
        });
        mExpandListView.setAdapter(adapter);
    }

    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        // Clearing before adding makes each reload replace the menu instead of appending to it; a
        // null info leaves it empty.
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
        this.mPresenter = presenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // Only opt 10 triggers a reload, and other ProcessEventBus events are ignored.
        // ThreadMode.MAIN delivers the event on the main thread.
        if (event.opt == 10 && mPresenter != null) {
            mPresenter.getMenuList(3);
        }
    }


}
