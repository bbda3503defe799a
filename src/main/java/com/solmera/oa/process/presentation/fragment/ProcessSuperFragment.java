/*
 * Runs the process home page: the root view is inflated once and kept, and the fragment registers
 * on the EventBus and builds its presenter only on that first inflation. On the first view
 * creation it wires the toolbar, menu and list click handlers, each opening another process screen
 * and logging the click to both analytics calls, and then asks the presenter for the pending total
 * and the home list. The presenter's answers arrive in getTotalComplete, which sets the red count
 * and the launcher badge, and in getListHome, which fills the list or shows the empty layout. The
 * same pair of requests is sent again on swipe refresh, on a tap of the empty image, on every
 * onResume and on EventBus events with opt 10, 11 or 99.
 */
package com.solmera.oa.process.presentation.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solmera.common.shortcutbadger.ShortcutBadger;
import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.data.shared.UserSharedPreferences;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.eventbus.ProcessEventBus;
import com.solmera.oa.mine.presentation.MineActivity;
import com.solmera.oa.process.adapter.ProcessHomeAdapter;
import com.solmera.oa.process.contract.ProcessTotalContract;
import com.solmera.oa.process.presentation.ProcessFilterSuperActivity;
import com.solmera.oa.process.presentation.ProcessInsertListActivity;
import com.solmera.oa.process.presentation.ProcessMineSuper2Activity;
import com.solmera.oa.process.presentation.ProcessSearchFilterActivity;
import com.solmera.oa.process.presentation.ProcessSearchSuperActivity;
import com.solmera.oa.process.presentation.ProcessWaitMenuSuperActivity;
import com.solmera.oa.process.presenter.ProcessTotalPresenter;
import com.solmera.oa.tinker.util.KnApplicationContext;
import com.solmera.oa.zxing.view.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 流程主页
 */
public class ProcessSuperFragment extends KnBaseFragment implements ProcessTotalContract.View {

    View mLayoutHeaderMenu1;
    View mLayoutHeaderMenu2;
    View mLayoutProcessMenu1;
    View mLayoutProcessMenu4;
    View mLayoutProcessMenu5;
    TextView mTextRedPoint;
    ImageView iv_empty;
    LinearLayout ll_process_search;
    LinearLayout mLayoutEmptys;
    LinearLayout ll_txt;
    ListView lv_info;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Cached across onCreateView calls, so returning to this fragment reuses the same views and
     * the listeners already attached to them.
     */
    private View rootView;
    /**
     * Set only through setPresenter; every request site checks it for null first, so a missing
     * presenter means no requests are made.
     */
    private ProcessTotalContract.Presenter mPresenter;
    ProcessHomeAdapter adapter;
    /**
     * Stays true only for the first inflation; onViewCreated uses it so that initView and the
     * page-view logging run just once per cached root view.
     */
    private boolean isFirst=true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration and presenter creation happen only here, so they happen once no matter how
        // often the view is re-requested.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_process_super, container, false);
            //关于事件的注册和解绑要以不创建唯独标准
            EventBus.getDefault().register(this);
            //启动p层
            new ProcessTotalPresenter(this);
        }else {
            // A reused rootView already holds its looked-up views and click listeners, so initView
            // must not run again.
            isFirst=false;
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a reused view this whole block is skipped, including the page-view analytics events.
        if(isFirst) {
            try {
                initView(view);
                mActivity.logEventFireBaseNormal("页面浏览", "", "流程主页");
                mActivity.tencentEvent("PageView", "流程主页");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        setTitle(getStrings(R.string.title_process));
        // The toolbar's two right images are set here: the first opens the personal centre and the
        // second creates a new process.
        mToolbar.setRightDrawableAndDrawable(getResources().getDrawable(R.drawable.ic_mine_white),getResources().getDrawable(R.drawable.ic_process_add_white));
        mToolbar.getRightImageView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建流程
                startActivity(new Intent(mActivity, ProcessInsertListActivity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "新建流程");
                mActivity.tencentEvent("ButtonClick", "流程主页","新建流程");
            }
        });

        mToolbar.getRightImageView1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //个人中心
                startActivity(new Intent(mActivity, MineActivity.class));
            }
        });

        mLayoutHeaderMenu1 = view.findViewById(R.id.mLayoutHeaderMenu1);
        mLayoutHeaderMenu2 = view.findViewById(R.id.mLayoutHeaderMenu2);
        mLayoutProcessMenu1 = view.findViewById(R.id.mLayoutProcessMenu1);
        mLayoutProcessMenu4 = view.findViewById(R.id.mLayoutProcessMenu4);
        mLayoutProcessMenu5 = view.findViewById(R.id.mLayoutProcessMenu5);
        mTextRedPoint = (TextView) view.findViewById(R.id.mTextRedPoint);
        iv_empty = (ImageView) view.findViewById(R.id.iv_empty);
        ll_process_search=(LinearLayout)view.findViewById(R.id.ll_process_search);
        mLayoutEmptys = (LinearLayout) view.findViewById(R.id.mLayoutEmptys);

        //读取配置看有没有搜索流程权限
        if (UserSharedPreferences.getInt("finance_workflow_priv", 0) == 1) {
            mLayoutProcessMenu5.setVisibility(View.VISIBLE);
        } else {
            mLayoutProcessMenu5.setVisibility(View.GONE);
        }

        mLayoutHeaderMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新建流程
                startActivity(new Intent(mActivity, ProcessInsertListActivity.class));
            }
        });

        mLayoutHeaderMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //待办流程
                startActivity(new Intent(mActivity, ProcessWaitMenuSuperActivity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "待办流程");
                mActivity.tencentEvent("ButtonClick", "流程主页","待办流程");
            }
        });

        mLayoutProcessMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //我的流程
                startActivity(new Intent(mActivity, ProcessMineSuper2Activity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "我的流程");
                mActivity.tencentEvent("ButtonClick", "流程主页","我的流程");
            }
        });

        mLayoutProcessMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //已办流程
                startActivity(new Intent(mActivity, ProcessFilterSuperActivity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "已办流程");
                mActivity.tencentEvent("ButtonClick", "流程主页","已办流程");
            }
        });

        mLayoutProcessMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索流程
                startActivity(new Intent(mActivity, ProcessSearchFilterActivity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "搜索流程");
                mActivity.tencentEvent("ButtonClick", "流程主页","搜索流程");
            }
        });

        ll_process_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索流程
                startActivity(new Intent(mActivity, ProcessSearchSuperActivity.class));
                mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "流程搜索");
                mActivity.tencentEvent("ButtonClick", "流程主页","流程搜索");
            }
        });

        // Lets the user retry from the empty state, re-sending both the total and the list
        // requests.
        iv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击屏幕重新进行请求
                if (mPresenter != null) {
                    mPresenter.getProcessTotal();
                    mPresenter.getProcessHome("",false);
                }
            }
        });

        // Initial load for this view. The empty string and false are the same arguments used at
        // every other request site.
        if (mPresenter != null) {
            mPresenter.getProcessTotal();
            mPresenter.getProcessHome("",false);
        }

        // Runs after the requests above, so the list, adapter and refresh layout are looked up and
        // created only at this point.
        initListView(view);
    }

    /**
     * 初始化listView
     */
    private void initListView(View view){
        ll_txt = (LinearLayout) view.findViewById(R.id.ll_txt);
        lv_info = (ListView) view.findViewById(R.id.lv_info);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color,
                R.color.blue_11bbf6, R.color.gray, R.color.green_200);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPresenter != null) {
                    // Keeps the spinner visible until getListHome or getTotalComplete turns it
                    // off; if mPresenter is null nothing is requested and the spinner is not set
                    // here.
                    mSwipeRefreshLayout.setRefreshing(true);
                    mPresenter.getProcessTotal();
                    mPresenter.getProcessHome("", false);
                }
            }
        });

        // Starts with an empty list; getListHome later replaces the contents through updatedata.
        adapter = new ProcessHomeAdapter(mActivity, new ArrayList<ProcessDetailBean>());
        lv_info.setAdapter(adapter);
        lv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // Only positions inside the adapter's current list open an item; with 3 items,
                    // position 3 or higher is ignored. The item's P_ID is passed as "s_ids" and
                    // its P_NAME is logged.
                    if(adapter.getDataList().size()>position) {
                        //待办进度详情
                        Intent intent = new Intent(mActivity, ProcessWaitMenuSuperActivity.class);
                        intent.putExtra("s_ids", adapter.getDataList().get(position).P_ID);
                        mActivity.startActivity(intent);
                        mActivity.logEventFireBaseNormal("列表点击事件", "流程主页", adapter.getDataList().get(position).P_NAME);
                        mActivity.tencentEvent("ItemClick", "流程主页", adapter.getDataList().get(position).P_NAME);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void getListHome(ProcessHomeRsponseBean data) {
        try {
            // Any list answer stops the swipe spinner, whether or not it carries data.
            mSwipeRefreshLayout.setRefreshing(false);
            // The list is shown only for non-empty info; null data, null info or zero items show
            // mLayoutEmptys and hide both the refresh layout and the ll_txt header.
            if (data != null && data.info != null && data.info.size() > 0) {
                mLayoutEmptys.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                ll_txt.setVisibility(View.VISIBLE);
                List<ProcessDetailBean> info = data.info;
                adapter.updatedata(info);
            } else {
                mLayoutEmptys.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                ll_txt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getTotalComplete(ProcessCountBean data) {
        // Also stops the swipe spinner, since a refresh starts both requests and either answer may
        // arrive first.
        mSwipeRefreshLayout.setRefreshing(false);
        int count = data.getInfo();
        // Zero or a negative count hides the red point and clears the launcher badge.
        if (count <= 0) {
            com.solmera.common.shortcutbadger.ShortcutBadger.removeCount(KnApplicationContext.application);
            mTextRedPoint.setVisibility(View.GONE);
        } else {
            mTextRedPoint.setVisibility(View.VISIBLE);
            String countStr = "";
            // The red point shows at most two digits: 5 shows "5" and 150 shows "99+". The
            // launcher badge on the line below still gets the full count, 150.
            if (count < 100) {
                countStr = String.valueOf(count);
            } else {
                countStr = "99+";
            }
            com.solmera.common.shortcutbadger.ShortcutBadger.applyCount(KnApplicationContext.application, count);
            mTextRedPoint.setText(countStr);
        }
    }

    @Override
    public void processFailure(String msg) {

    }

    @Override
    public void setPresenter(ProcessTotalContract.Presenter presenter) {
        // Receives the presenter; all request paths read this field.
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //解绑eventbus
        EventBus.getDefault().unregister(this);
    }



    /**
     * 接受EventBus传来的广播，刷新流程状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProcessEventBus event) {
        // Only opt values 10, 11 and 99 trigger a reload of both the total and the list; any other
        // opt is ignored. The MAIN thread mode delivers the event on the UI thread.
        if(event.opt == 10||event.opt == 11
                ||event.opt==99) {
            if(mPresenter != null){
                mPresenter.getProcessTotal();
                mPresenter.getProcessHome("",false);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // The status bar, toolbar colour, left scan icon, its label and the back-click action
            // are reapplied on every resume rather than once in initView, so they are restored
            // each time this page comes back to the front.
            mActivity.setStatusBar("#FF9947");
            mToolbar.setBackgroundColor(Color.parseColor("#FF9947"));
            mToolbar.getLeftImageView().setImageResource(R.drawable.ic_scan_qrcode_n);
            ((TextView) mToolbar.findViewById(R.id.mTextBack)).setText(R.string.button_scan);
            mToolbar.setOnBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //二维码扫一扫
                    CaptureActivity.showClass(mActivity,1);
                    mActivity.logEventFireBaseNormal("按钮点击事件", "流程主页", "扫描二维码");
                    mActivity.tencentEvent("ButtonClick", "流程主页", "扫码二维码");
                }
            });

            // Refetches the count and the list on every resume. On the first display this comes
            // after the same requests that initView already sent.
            if (mPresenter != null) {
                mPresenter.getProcessTotal();
                mPresenter.getProcessHome("",false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
