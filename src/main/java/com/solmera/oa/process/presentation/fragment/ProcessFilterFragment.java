/*
 * Shows a vertical list of process categories loaded through the presenter, marks one item as
 * checked, and passes the chosen item to a host listener set with setItemOnClicks. The root view
 * is inflated once and reused, and initView runs only on that first creation. The presenter
 * reference arrives through setPresenter, and every load call checks it for null first.
 * getListHome decides which item to check: a pid from the arguments wins on the first successful
 * load, and after that the last clicked position is kept while the list size stays the same.
 * Drawer callbacks keep an open flag that the host can query.
 */
package com.solmera.oa.process.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.process.adapter.ProcessDBSuperAdapter;
import com.solmera.oa.process.contract.ProcessTotalContract;
import com.solmera.oa.process.presenter.ProcessTotalPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程Fragment
 */
public class ProcessFilterFragment extends KnBaseFragment implements ProcessTotalContract.View, DrawerLayout.DrawerListener {


    TextView mTextRefresh;
    RecyclerView mRecyclerView;
    private ProcessTotalContract.Presenter mPresenter;

    private View rootView;
    private boolean isFirst = true;

    int pid = 0;
    int position = -1;
    int count=-1;

    public ProcessFilterFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached across view recreations, so EventBus registration and presenter
        // creation happen once per fragment instance. A later call only clears isFirst, which
        // makes onViewCreated skip initView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_process_filter, container, false);
            EventBus.getDefault().register(this);
            new ProcessTotalPresenter(this);
        } else {
            isFirst = false;
        }

        // A cached root view can still be attached to the container of an earlier view. Detaching
        // it here stops ViewGroup.addView from throwing because the child already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isFirst) {
            initView(view);
        }
    }


    /**
     * Repeats the same request that initView makes. It does nothing while no presenter has been
     * set.
     */
    public void updateData() {
        if (mPresenter != null) {
            mPresenter.getProcessHome("", true);
        }
    }

    /**
     * Returns 0 until initView has built the adapter.
     */
    public int getDataCount() {
        return adapter!=null?adapter.getDatas().size():0;
    }


    private void initView(View view) {
        try {
            // A missing argument gives 0, which means no category is preselected. getListHome
            // reads pid once and then resets it.
            pid = getArguments().getInt("pid", 0);
            mTextRefresh = (TextView) view.findViewById(R.id.mTextRefresh);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
            LinearLayoutManager layoutManagers = new LinearLayoutManager(mActivity);
            layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManagers);
            adapter = new ProcessDBSuperAdapter(mActivity, new ArrayList<ProcessDetailBean>(), new ProcessDBSuperAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(ProcessDetailBean itemBean, int index) {
                    try {
                        // Clicks are dropped when no host listener is set, so position only
                        // records items that a listener actually received.
                        if (itemBean != null&&itemOnClicks!=null) {
                            mActivity.logEventFireBaseNormal("列表点击事件","待办流程","二级菜单",itemBean.P_NAME);
                            mActivity.tencentEvent("ItemClick", "待办流程-二级菜单", itemBean.P_NAME);
                            itemOnClicks.onItems(itemBean,index);
                            // The remembered index is checked again by the next getListHome, but
                            // only if the reloaded list has the same size.
                            position=index;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);

            if (mPresenter != null) {
                mPresenter.getProcessHome("", true);
            }
            mTextRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPresenter != null) {
                        mPresenter.getProcessHome("", true);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the drawer state through onDrawerOpened and onDrawerClosed. It stays false until the
     * drawer first opens.
     */
    boolean open=false;
    public boolean isDrawerLayoutOpening(){
        return open;
    }


    @Override
    public void getTotalComplete(ProcessCountBean data) {

    }



    /**
     * Gives the same result as getDataCount but also tolerates a null data list.
     */
    public int getItemSize(){
        return adapter!=null&&adapter.getDatas()!=null&&adapter.getDatas().size()>0?adapter.getDatas().size():0;
    }

    @Override
    public void getListHome(ProcessHomeRsponseBean data) {
        try {
            // A null or empty result hides the list and shows the refresh text, which the user can
            // tap to retry.
            if (data != null && data.info != null && data.info.size() > 0) {
                List<ProcessDetailBean> info = data.info;
                int choose = 0;
                // Example: pid 7 with P_ID 7 at index 2 chooses 2. With pid 0, position 3 and a
                // previous count of 5, a new list of 5 chooses 3. A new list of 6 resets position
                // to -1 and chooses 0.
                if (pid != 0) {
                    choose = getChooseP(info);
                } else {
                    if (position >= 0) {
                        if(info.size() != count){
                            position=-1;
                        }else {
                            choose = position;
                        }
                    }
                }
                info.get(choose).isChecked=true;
                adapter.updateData(info);
                mTextRefresh.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);


                // The host is told about the selected item after every successful load, not only
                // after a click.
                if (itemOnClicks!=null){
                    itemOnClicks.onItems(info.get(choose),choose);
                }
                // Clearing pid limits the argument preselection to the first successful load.
                // count stores this size for the comparison on the next load.
                pid=0;
                count=info.size();
            } else {
                mTextRefresh.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Linear search that returns the first index whose P_ID equals pid. It returns 0 when pid is
     * 0, the list is null, or nothing matches.
     */
    private int getChooseP(List<ProcessDetailBean> info) {
        int choose = 0;
        if (pid != 0) {
            if (info != null) {
                for (int i = 0; i < info.size(); i++) {
                    if (info.get(i).P_ID == pid) {
                        return i;
                    }
                }
            }
        }
        return choose;
    }


    @Override
    public void processFailure(String msg) {
        showToast(msg);
        mTextRefresh.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void setPresenter(ProcessTotalContract.Presenter presenter) {
        mPresenter = presenter;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onDestroyView because registration happens once, when
        // the cached view is first inflated.
        EventBus.getDefault().unregister(this);
    }




    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        open=true;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        open=false;
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        switch (event.opt) {
            case 10:
            case 11:
                if (mPresenter != null) {
                }
                break;
        }
    }

    ProcessDBSuperAdapter adapter;



    /**
     * Called both for user clicks and for the automatic selection that getListHome makes after
     * each load.
     */
    public interface getItemOnClick{
        public void onItems(ProcessDetailBean bean,int position);
    }
    getItemOnClick itemOnClicks;
    public void setItemOnClicks(getItemOnClick itemOnClicks) {
        this.itemOnClicks = itemOnClicks;
    }
}
