/*
 * Shows one interview's details as a list with a header for time and department, and a footer for
 * the overall comment and rating rows. Loading is chained. initView waits 300 ms, then asks for
 * all configs. The config callback builds the adapter and stores the configs, then requests the
 * comment list for the id. The list callback fills the header, footer and rows, and it decides
 * between the list and the empty view. A RecruitEventBus event with opt 1 or 2 reloads only the
 * comment list, and the stored configs are reused. The presenter reference is only set through
 * setCommentPresenter; the presenter constructed in onCreateView is otherwise not kept.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmera.data.db.InterViewConfig;
import com.solmera.data.db.InterViewConfigList;
import com.solmera.data.model.bean.recruit.RecruitCommentListBean;
import com.solmera.data.model.model.DataItem;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.InterViewCommentAdapter;
import com.solmera.oa.business.contract.InterViewCommentContract;
import com.solmera.oa.business.presenter.InterViewCommentPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.widget.loadingview.LVCircularSmile;
import com.solmera.widget.ratebar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * @des 面试详情
 */
public class RecruitInterViewDetailFragment extends KnBaseFragment implements InterViewCommentContract.View {

    private RecyclerView mRecyclerView;
    private InterViewCommentContract.Presenter mPresenter;
    private InterViewCommentAdapter adapter;
    private View headerView;
    private View footerView;
    private LVCircularSmile mLoadingView;

    private TextView mTextHeaderTime;
    private TextView mTextHeaderDepart;
    private TextView mTextFooterComment;
    private LinearLayout mLayoutRating;


    /**
     * Interview id taken from the arguments with an empty default, and sent with every comment
     * list request.
     */
    private String id = "";
    private View rootView;
    private boolean isFirst = true;
    /**
     * Filled by the config callback and searched by getConfig when the rating rows are built.
     */
    private List<InterViewConfig> configs = new ArrayList<>();
    public static RecruitInterViewDetailFragment instance(String id) {
        RecruitInterViewDetailFragment fragment = new RecruitInterViewDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Same cached root pattern as elsewhere. The presenter and the EventBus registration are
        // created only on the first inflation, and the registration is undone in onDestroy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recruit_interview_detail, container, false);
            new InterViewCommentPresenter(this);
            EventBus.getDefault().register(this);
        } else {
            isFirst = false;
        }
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


    private void initView(View view) {
        setEmptyText(getStrings(R.string.empty_recruit_interview));
        id = getArguments().getString("id", "");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        // Inflated without a parent so the adapter can attach them as its header and footer.
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_interview_detail,null);
        footerView = LayoutInflater.from(mActivity).inflate(R.layout.footer_interview_detail,null);
        mTextHeaderTime = (TextView) headerView.findViewById(R.id.mTextHeaderTime);
        mTextHeaderDepart = (TextView) headerView.findViewById(R.id.mTextHeaderDepart);
        mLayoutRating = (LinearLayout) footerView.findViewById(R.id.mLayoutRating);
        mTextFooterComment = (TextView) footerView.findViewById(R.id.mTextFooterComment);
        mLoadingView = (LVCircularSmile) view.findViewById(R.id.mLoadingView);
        // The animation runs until processFailure or processListComplete hides the loading view.
        mLoadingView.startAnim(800);
        mLoadingView.setViewColor(mActivity.getColors(R.color.text_acac));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // If no presenter has been set when the 300 ms delay ends, nothing is requested and the
        // loading view keeps spinning.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null) {
                    mPresenter.getAllConfig();
                }
            }
        }, 300);
    }

    @Override
    public void processFailure(@NotNull String msg) {
        mLoadingView.setVisibility(View.GONE);
        toast(msg);
    }

    @Override
    public void processConfigListComplete(@NotNull List<? extends InterViewConfig> data) {
        // The adapter starts with the config data as its rows. The comment list is requested only
        // after the configs are stored, so getConfig(4) can find the rating config when the
        // comments arrive.
        adapter = new InterViewCommentAdapter(data);
        adapter.addHeaderView(headerView);
        adapter.addFooterView(footerView);
        mRecyclerView.setAdapter(adapter);
        configs.addAll(data);
        if (mPresenter != null) {
            mPresenter.getCommentList(id);
        }
    }

    @Override
    public void processListComplete(@NotNull RecruitCommentListBean data) {
        mLoadingView.setVisibility(View.GONE);
        // Only the first interview entry is used. If info is missing or the list is empty, the
        // header and footer stay unchanged and the adapter keeps its earlier data.
        if (adapter != null && data.getInfo() != null && data.getInfo().getInterview() !=null
                && data.getInfo().getInterview().size() > 0) {
            adapter.setNewData(data.getInfo().getInterview().get(0).getDetail());
            RecruitCommentListBean.InfoBean.InterviewBean.BaseBean baseBean = data.getInfo().getInterview().get(0).getBase();
            mTextHeaderTime.setText(baseBean.getINTERVIEW_TIME());
            String dept = baseBean.getDEP_NAME() + "/" + baseBean.getBUS_NAME();
            mTextHeaderDepart.setText(dept);

            // A null or empty comment shows a placeholder instead.
            if(baseBean.getCOMMENT() == null || baseBean.getCOMMENT().isEmpty()){
                mTextFooterComment.setText("暂无");
            }else {
                mTextFooterComment.setText(baseBean.getCOMMENT());
            }

            // With no score, every item of config 4 gets a row showing its title only, and no
            // rating is set.
            if(baseBean.getSCORE() == null || baseBean.getSCORE().isEmpty()){
                InterViewConfig itemConfig = getConfig(4);
                if (itemConfig != null) {
                    // Clearing first keeps a reload triggered by an event from stacking duplicate
                    // rows.
                    mLayoutRating.removeAllViews();
                    for (InterViewConfigList item : itemConfig.getLists()) {

                        View mView = LayoutInflater.from(mActivity).inflate(R.layout.view_interview_rating_show, null);
                        TextView mTextTitle = (TextView) mView.findViewById(com.solmera.data.R.id.mTextTitle);
                        mTextTitle.setText(item.getValue());
                        mLayoutRating.addView(mView);
                    }
                }
            }else {
                InterViewConfig itemConfig = getConfig(4);
                DataItem dataItem = new DataItem();
                // The score string is fed to DataItem as JSON. For example, config keys a, b and c
                // with a score of {"a":4,"c":5} produce two rows, rated 4 and 5.
                dataItem.appendJSONString(baseBean.getSCORE());
                if (itemConfig != null) {
                    mLayoutRating.removeAllViews();
                    for (InterViewConfigList item : itemConfig.getLists()) {

                        View mView = LayoutInflater.from(mActivity).inflate(R.layout.view_interview_rating_show, null);
                        TextView mTextTitle = (TextView) mView.findViewById(com.solmera.data.R.id.mTextTitle);
                        ScaleRatingBar mScaleRatingBar = (ScaleRatingBar) mView.findViewById(R.id.mScaleRatingBar);
                        mTextTitle.setText(item.getValue());
                        // only rated items are shown
                        if (dataItem.containsKey(item.getKey())) {
                            mScaleRatingBar.setRating(dataItem.getInt(item.getKey()));
                            mLayoutRating.addView(mView);
                        }
                    }
                }
            }
        }
        // The empty view depends only on the adapter's data, so an adapter that was never built,
        // or a list with no rows, shows it.
        if(adapter == null || adapter.getData() == null || adapter.getData().size() == 0){
            showEmptyView();
            mRecyclerView.setVisibility(View.GONE);
        }else {
            dismissEmptyView();
            mRecyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setCommentPresenter(@org.jetbrains.annotations.Nullable InterViewCommentContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Linear search that returns the first config whose imId equals the given number, or null when
     * none matches.
     */
    private InterViewConfig getConfig(int imId){
        InterViewConfig config = null;
        for(InterViewConfig item:configs){
            if(item.getImId().longValue() == imId){
                config = item;
                break;
            }
        }
        return config;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecruitEventBus event) {
        // Events with opt 1 or 2 reload only the comment list; other opt values are ignored.
        if (event.opt == 1 || event.opt == 2) {
            if (mPresenter != null) {
                mPresenter.getCommentList(id);
            }
        }
    }
}
