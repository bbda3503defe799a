/*
 * Wires the views of ProcessMineSuper2Activity after its layout is set. bind looks up each
 * required view by resource id in source and casts it into the matching field of the target. For
 * btn_all and tv_check_all it also attaches a click listener that forwards the clicked view to the
 * target's onClick. unbind nulls the same nine fields, so a field added to bind needs the matching
 * line in unbind.
 */
package com.solmera.oa.process.presentation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class ProcessMineSuper2Activity$$ViewBinder<T extends ProcessMineSuper2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field in Butterknife's error when the id is missing
    // from source or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawerLayout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btn_all' and method 'onClick'");
    target.btn_all = finder.castView(view, R.id.btn_all, "field 'btn_all'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a fast
    // double tap reaches target.onClick once; both bound buttons share the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_show, "field 'll_choose_show'");
    target.ll_choose_show = finder.castView(view, R.id.ll_choose_show, "field 'll_choose_show'");
    view = finder.findRequiredView(source, R.id.tv_open_draw, "field 'tv_open_draw'");
    target.tv_open_draw = finder.castView(view, R.id.tv_open_draw, "field 'tv_open_draw'");
    view = finder.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onClick'");
    target.tv_check_all = finder.castView(view, R.id.tv_check_all, "field 'tv_check_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_count, "field 'tv_choose_count'");
    target.tv_choose_count = finder.castView(view, R.id.tv_choose_count, "field 'tv_choose_count'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.drawerLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.btn_all = null;
    target.ll_choose_show = null;
    target.tv_open_draw = null;
    target.tv_check_all = null;
    target.tv_choose_count = null;
    target.ll_bottom = null;
  }
}
