/*
 * Wires the activity's layout views into its fields and sends button clicks to its onClick
 * handler, then clears those fields on unbind. bind looks up each required view by id and casts it
 * to its field type. The topic follow button and the add button get debouncing listeners that both
 * call target.onClick, which tells them apart by view id.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FriendsCircleSearchActivity$$ViewBinder<T extends FriendsCircleSearchActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a null field; the description string names the field or method in that failure.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_converse, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_converse, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
        target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
        view = finder.findRequiredView(source, R.id.ll_hot_body, "field 'll_hot_body'");
        target.ll_hot_body = finder.castView(view, R.id.ll_hot_body, "field 'll_hot_body'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
        target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
        view = finder.findRequiredView(source, R.id.tv_att, "field 'tv_att' and method 'onClick'");
        target.tv_att = finder.castView(view, R.id.tv_att, "field 'tv_att'");
        // Debouncing ignores repeat taps that arrive too fast, so a quick double tap on the follow
        // button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        // The add button is bound only for its click, so it has no field and nothing to clear in
        // unbind.
        view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls exactly the seven fields bind assigned, so the activity holds no view references after
     * ButterKnife.unbind runs in onDestroy.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.tv_bottom = null;
        target.ll_hot_body = null;
        target.tv_name = null;
        target.tv_count = null;
        target.tv_att = null;
        target.iv_image = null;
    }
}
