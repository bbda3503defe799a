/*
 * Shows an expandable menu of process categories. On create it asks the presenter for menu list 1,
 * and getMenuListComplete refills the list that the adapter shares. Tapping a child opens
 * ProcessListActivity with that child's tid, pid and title, plus 1. While alive the screen is
 * subscribed on the default EventBus, and it reloads the menu when a ProcessEventBus with opt 10
 * or 11 arrives.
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

public class ProcessWaitMenuActivity extends KnBaseActivity implements ProcessContract.View {

    /**
     * The adapter holds this same list, so results are cleared and copied into it rather than
     * replacing it.
     */
    private List<ProcessMenuBean.InfoBean> info = new ArrayList<ProcessMenuBean.InfoBean>();

    private ExpandableListView mExpandListView;

    private ProcessContract.Presenter mPresenter;

    private MenuAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_process_wait);
        new ProcessPresenter(this);

        setTitle(getStrings(R.string.title_process_wait));

        // Registration here is paired with the unregister in onDestroy, so events stop reaching a
        // destroyed screen.
        EventBus.getDefault().register(this);

        initView();

        // mPresenter is set only through setPresenter, so the request is skipped if it is still
        // null.
        if (mPresenter != null) {
            mPresenter.getMenuList(1);
        }

    }

    private void initView() {
        mExpandListView = (ExpandableListView) findViewById(R.id.mExpandListView);
        mExpandListView.setGroupIndicator(null);
        mExpandListView.setDividerHeight(0);
        adapter = new MenuAdapter(this, info, new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(String pid, String tid, String title) {

                ProcessListActivity.showClass(ProcessWaitMenuActivity.this, tid, pid, title, 1);

            }
        });
        mExpandListView.setAdapter(adapter);
    }

    /**
     * This contract method is left empty on this screen.
     */
    @Override
    public void getProcessLevelType(ProcessHomeRsponseBean data) {

    }

    @Override
    public void getMenuListComplete(ProcessMenuBean data) {
        info.clear();
        // A null info leaves the menu empty, but the adapter is still refreshed.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter may be touched from the
     * reload path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {

        if (event.opt == 10 || event.opt == 11) {
            if (mPresenter != null) {
                mPresenter.getMenuList(1);
            }
        }
    }
}
