/*
 * Shows the forward and feedback history of one resume as a list that a presenter loads and an
 * EventBus event reloads. instance stores the resume id in the arguments. onCreateView builds the
 * view and the presenter once, and initView runs only on that first inflate: it binds the list and
 * asks for the history. The presenter answers through processListComplete, which rebuilds the
 * items list the adapter reads, or through processFailure. mPresenter is set only through
 * setRecruitListPresenter, and no request is made while it is null.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.RecruitFBAdapter;
import com.solmera.oa.business.contract.RecruitFbHistoryContract;
import com.solmera.oa.business.presenter.RecruitFbHistoryPresenter;
import com.solmera.oa.eventbus.RecruitEventBus;
import com.solmera.widget.loadingview.LVCircularSmile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * @des 反馈详情: the forward and feedback history of one resume, one row a forward with its
 * feedback (合适 / 不合适 and comment) once given. Reloads when a feedback is sent.
 */
public class RecruitFeedbackDetailFragment extends KnBaseFragment implements RecruitFbHistoryContract.View {

    private RecyclerView mRecyclerView;
    private LVCircularSmile mLoadingView;
    private RecruitFbHistoryContract.Presenter mPresenter;
    private RecruitFBAdapter adapter;
    /**
     * The adapter is built on this same list, so every reload clears and refills it in place
     * rather than replacing it; notifyDataSetChanged then redraws.
     */
    private ArrayList<RecruitFBAdapter.RecruitFbItem> items = new ArrayList<>();

    private String id = "";
    private View rootView;
    /**
     * Starts true and turns false for good once onCreateView finds a view already built.
     */
    private boolean isFirst = true;

    /**
     * The id is read back with "" as the default in initView.
     */
    public static RecruitFeedbackDetailFragment instance(String id) {
        RecruitFeedbackDetailFragment fragment = new RecruitFeedbackDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As in the other detail tabs: the view, the presenter and the EventBus registration are
        // made on the first inflate only, and the kept view is detached from its old parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_recruit_feedback_detail, container, false);
            new RecruitFbHistoryPresenter(this);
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
        // On a reused view the widgets, the adapter and the rows of the first setup are still in
        // place, so nothing is bound or loaded again.
        if (isFirst) {
            initView(view);
        }
    }

    private void initView(View view) {
        setEmptyText("暂无反馈记录");
        // Relies on the arguments set by instance; a fragment made any other way has no bundle to
        // read the id from.
        id = getArguments().getString("id", "");
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mLoadingView = (LVCircularSmile) view.findViewById(R.id.mLoadingView);
        mLoadingView.startAnim(800);
        mLoadingView.setViewColor(mActivity.getColors(R.color.text_acac));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new RecruitFBAdapter(items);
        mRecyclerView.setAdapter(adapter);
        // If no presenter has been attached yet, no request is made and the loading view keeps
        // turning.
        if (mPresenter != null) {
            mPresenter.getDate(id);
        }
    }

    @Override
    public void setRecruitListPresenter(RecruitFbHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void processListComplete(RecruitFbHistoryBean data) {
        // Hidden on success and on failure alike, so the spinner never outlives a request.
        mLoadingView.setVisibility(View.GONE);
        // The list is cleared even when info or its feedback list is null, so such an answer ends
        // in the empty state. For example, three feedback entries give six rows: spacer, forward,
        // spacer, forward, spacer, forward.
        items.clear();
        if (data.getInfo() != null && data.getInfo().getFeedback() != null) {
            // A spacer row (type 0) above every forward row (type 1).
            for (RecruitFbHistoryBean.InfoBean.FeedbackBean feedback : data.getInfo().getFeedback()) {
                items.add(new RecruitFBAdapter.RecruitFbItem(0, null));
                items.add(new RecruitFBAdapter.RecruitFbItem(1, feedback));
            }
        }
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            showEmptyView();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            dismissEmptyView();
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void processFailure(String msg) {
        mLoadingView.setVisibility(View.GONE);
        // The earlier rows and the empty view are left as they were; only the message is shown.
        toast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single register made on the first inflate of this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecruitEventBus event) {
        // A feedback sent from the bottom button adds a row to this history.
        if (event.opt == RecruitEventBus.OPT_FEEDBACK) {
            if (mPresenter != null) {
                // Reloads the whole history for the same id; processListComplete then replaces
                // every row.
                mPresenter.getDate(id);
            }
        }
    }
}
