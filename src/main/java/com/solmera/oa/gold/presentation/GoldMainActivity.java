/*
 * Shows the gold home screen: a task list headed by a banner carousel, a scrolling line of gold
 * dynamics, and entries to other gold screens. onCreate registers with EventBus, creates the
 * presenter, builds the views in initView, and asks the presenter for home data. The result
 * arrives in getGoldHome, which fills the list, banners, check-in entry and marquee. A sign-in
 * success Intent posted on the bus triggers the same load again, and onDestroy unregisters.
 */
package com.solmera.oa.gold.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmera.data.model.bean.gold.GoldHomeBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseActivity;
import com.solmera.oa.eventbus.EventBusAction;
import com.solmera.oa.gold.adapter.GoldIndexAdapter;
import com.solmera.oa.gold.contract.GoldIndexContract;
import com.solmera.oa.gold.presenter.GoldIndexPresenter;
import com.solmera.oa.gold.util.NetworkImageHolderView;
import com.solmera.widget.cycleview.CrystalCycleView;
import com.solmera.widget.cycleview.adapter.CrystalViewHolderCreator;
import com.solmera.widget.cycleview.listener.OnItemClickListener;
import com.solmera.widget.textview.SpanTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 系统首页
 */

public class GoldMainActivity extends KnBaseActivity implements GoldIndexContract.View, GoldIndexAdapter.OnItemClickListener {
    /**
     * Banner carousel in the header; it is visible only when home data contains at least one
     * banner.
     */
    private CrystalCycleView mCrystalCycleView;
    /**
     * Assigned only through setGoldIndexPresenter, so it stays null until that callback runs;
     * callers check for null first.
     */
    private GoldIndexContract.Presenter mIndexPresenter;
    private GoldIndexAdapter goldIndexAdapter;
    /**
     * Check-in entry in the header; its click handler is attached only after home data with
     * check-in info arrives.
     */
    private View mLayoutCheckIn;
    private SpanTextView mSpanTextView;
    private View mLayoutSpan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_main);
        setTitle(getStrings(R.string.title_gold_index));
        setRightImage(getDrawables(R.drawable.ic_gold_message));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldMainActivity.this, GoldMessageActivity.class);
                startActivity(intent);
            }
        });
        // 注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The instance is not stored here. mIndexPresenter is filled through
        // setGoldIndexPresenter, which is why the load below checks for null.
        new GoldIndexPresenter(this);
        // The views must exist before the load request, because getGoldHome writes into the
        // adapter and header views.
        initView();
        if (mIndexPresenter != null) {
            mIndexPresenter.getGoldHome();
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Inflated without a parent and then attached as the adapter's header, so header views are
        // looked up on headerView rather than on the activity.
        View headerView = View.inflate(this, R.layout.header_gold_index, null);
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mCrystalCycleView = (CrystalCycleView) headerView.findViewById(R.id.mCrystalCycleView);
        mSpanTextView = (SpanTextView) headerView.findViewById(R.id.mSpanTextView);
        mLayoutSpan = headerView.findViewById(R.id.mLayoutSpan);
        goldIndexAdapter = new GoldIndexAdapter(this);
        goldIndexAdapter.openLoadAnimation(3);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(goldIndexAdapter);
        goldIndexAdapter.addHeaderView(headerView);
        // Sets the indicator drawables for normal and focused pages; this zoom-out transformer is
        // replaced by the default one once banners load.
        mCrystalCycleView.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageTransformer(CrystalCycleView.Transformer.ZoomOutSlideTransformer);
        mLayoutCheckIn = headerView.findViewById(R.id.mLayoutCheckIn);
        headerView.findViewById(R.id.mLayoutUserCenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldMainActivity.this, GoldUserActivity.class);
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.mLayoutMall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldMainActivity.this, GoldMallActivity.class);
                startActivity(intent);
            }
        });
        // This id comes from the data module's R class, not the app's.
        headerView.findViewById(com.solmera.data.R.id.mLayoutFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldMainActivity.this, GoldFeedbackActivity.class);
                startActivity(intent);
            }
        });
        headerView.findViewById(R.id.mTextMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoldMainActivity.this, GoldTaskListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setGoldIndexPresenter(@NotNull GoldIndexContract.Presenter presenter) {
        mIndexPresenter = presenter;
    }

    @Override
    public void getGoldHome(@NotNull final GoldHomeBean data) {
        // Each section checks its nested fields on its own, so a missing section leaves the others
        // untouched; if the task list is absent, the adapter keeps whatever it showed before.
        if (data.getInfo() != null && data.getInfo().getTask() != null && data.getInfo().getTask().getData() != null) {
            goldIndexAdapter.setNewData(data.getInfo().getTask().getData());
        }
        if (data.getInfo() != null && data.getInfo().getBanner() != null && data.getInfo().getBanner().size() > 0) {
            mCrystalCycleView.setVisibility(View.VISIBLE);
            mCrystalCycleView.setPageTransformer(CrystalCycleView.Transformer.DefaultTransformer);
            mCrystalCycleView.setPages(new CrystalViewHolderCreator() {
                @Override
                public Object createHolder() {
                    return new NetworkImageHolderView();
                }
            }, data.getInfo().getBanner()).startTurning(5000L);
            // The click position indexes into the same banner list, and that banner's ID is passed
            // on as a string; data is final, so the listener reads it at click time.
            mCrystalCycleView.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    GoldTaskDetailActivity.Companion.showClass(GoldMainActivity.this, String.valueOf(data.getInfo().getBanner().get(position).getID()));
                }
            });
        } else {
            mCrystalCycleView.setVisibility(View.GONE);
        }
        // Without check-in info no listener is set, so the layout keeps any handler from an
        // earlier load or does nothing on tap.
        if (data.getInfo() != null && data.getInfo().getCheckin() != null) {
            mLayoutCheckIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A has_checkin value of 1 becomes true; any other value, such as 0, becomes
                    // false.
                    GoldSignActivity.Companion.showClass(GoldMainActivity.this, data.getInfo().getCheckin().getDate(), data.getInfo().getCheckin().getHas_checkin() == 1, data.getInfo().getCheckin().getContinue_num());
                }
            });
        }
        // The dynamics line appears only when the list has at least one entry; a null or empty
        // list hides both the text and its container.
        if (data.getInfo() != null
                && data.getInfo().getDynamic() != null
                && data.getInfo().getDynamic().getGold_dynamic() != null
                && data.getInfo().getDynamic().getGold_dynamic().size() > 0) {
            mSpanTextView.setVisibility(View.VISIBLE);
            mLayoutSpan.setVisibility(View.VISIBLE);
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry becomes: receiver name, reason, the sender name in quotes, the amount and
            // the coin unit, followed by four spaces. Two entries therefore form one string
            // separated by a four-space gap, which the marquee scrolls as a single line.
            for (GoldHomeBean.InfoBean.DynamicBean.GoldDynamicBean item : data.getInfo().getDynamic().getGold_dynamic()) {
                stringBuilder
                        .append(item.getRECV_NAME())
                        .append(item.getREASON())
                        .append("获得来自“")
                        .append(item.getSNED_NAME())
                        .append("”的")
                        .append(String.valueOf(item.getGOLD_NUM()))
                        .append("金币")
                        .append("    ");
            }
            mSpanTextView.setMarquee(true);
            mSpanTextView.setText(stringBuilder.toString());
        } else {
            mSpanTextView.setVisibility(View.GONE);
            mLayoutSpan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(@NotNull String taskId) {
        GoldTaskDetailActivity.Companion.showClass(GoldMainActivity.this, taskId);
    }

    /**
     * 注销广播监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always leaves this subscriber registered, so this call matches that
        // registration.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受：签到 eventbus
     *
     * @param event 广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Intent event) {
        // Calling equals on the constant means an Intent with a null action simply fails the
        // match.
        if (EventBusAction.Event_Bus_Gold_Sign_Success.equals(event.getAction())) {
            if (mIndexPresenter != null) {
                mIndexPresenter.getGoldHome();
            }
        }
    }
}
