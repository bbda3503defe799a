/*
 * Copies the fragment's three bound views into its fields when bind runs and clears them again in
 * unbind, so the fragment must not touch these fields after unbinding.
 */
package com.solmera.oa.business.presentation.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

/**
 * Butter Knife: 注解生成类
 */
public class FCMeWeiboFragment$$ViewBinder<T extends FCMeWeiboFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair of calls looks up a required view by id in source, failing with the quoted
        // field description if the id is absent, and then casts it to the field's declared type.
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
        target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    }

    @Override
    public void unbind(T target) {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.tv_bottom = null;
    }
}
