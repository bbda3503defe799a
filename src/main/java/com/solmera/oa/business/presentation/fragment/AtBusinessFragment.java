/*
 * Shows a list of business entries fetched through a presenter and opens a detail or search screen
 * from it. newInstance stores an int under "type" in the arguments, and the search button passes
 * that value on. setBusinessPresenter must run before the view is first created, because initView
 * requests data only when mPresenter is set. Results come back in processDetailComplete, which
 * refills the list the adapter reads. The root view is inflated once and reused, so setup runs
 * only on the first view creation.
 */
package com.solmera.oa.business.presentation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.oa.R;
import com.solmera.oa.base.KnBaseFragment;
import com.solmera.oa.business.adapter.AtBusinessAdapter;
import com.solmera.oa.business.contract.AtBusinessContract;
import com.solmera.oa.business.presentation.AttendanceBusinessActivity;
import com.solmera.oa.business.presentation.AttendanceSearchActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AtBusinessFragment extends KnBaseFragment implements AtBusinessContract.View {
    /**
     * Turns false once onCreateView finds a cached rootView, which stops initView from running a
     * second time on the same views.
     */
    private boolean isFirst = true;
    private View rootView;
    private SuperRecyclerView mRecyclerView;
    /**
     * The adapter receives this list by reference, so it must be changed in place with clear and
     * addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<BusinessBean.InfoBean> data = new ArrayList<>();
    private AtBusinessAdapter adapter;
    private AtBusinessContract.Presenter mPresenter;

    public static AtBusinessFragment newInstance(int type) {

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        AtBusinessFragment fragment = new AtBusinessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated view across onCreateView calls preserves the list and its loaded
        // data when the fragment's view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_attendance_business, container, false);
        } else {
            isFirst = false;
        }
        // A reused rootView may still be attached to its previous container. Detaching it here
        // prevents the "child already has a parent" exception when the framework adds it again.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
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
        setTitle(getStrings(R.string.title_attendance_business));
        setRightImage(getResources().getDrawable(R.drawable.ic_svg_search));
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getArguments() is filled only by newInstance; a fragment created any other way
                // has no "type" to read here.
                AttendanceSearchActivity.showClass(mActivity, getArguments().getInt("type"));
            }
        });
        mRecyclerView = (SuperRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Paging is off, so the whole list arrives through one processDetailComplete call.
        mRecyclerView.setLoadMoreEnabled(false);
        adapter = new AtBusinessAdapter(mActivity, data, new AtBusinessAdapter.onItemClickListener() {
            @Override
            public void onItemClick(String name, String uid) {
                AttendanceBusinessActivity.showClass(mActivity, name, uid);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // With no presenter injected, nothing is requested and the list stays empty.
        if (mPresenter != null) {
            mPresenter.getBusinessList();
        }
    }

    @Override
    public void processDetailComplete(BusinessBean data) {
        // Clearing before adding replaces the old contents entirely. A null info therefore leaves
        // an empty list rather than stale rows.
        this.data.clear();
        if (data.getInfo() != null)
            this.data.addAll(data.getInfo());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void processFailure(String string) {

    }

    @Override
    public void setBusinessPresenter(AtBusinessContract.Presenter presenter) {
        this.mPresenter = presenter;
    }
}
