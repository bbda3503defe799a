/*
 * Wires the activity's views for the view-injection library. bind looks up each required view in
 * the source by id, casts it to the field's type and stores it on the target; unbind clears the
 * same fields. btn_all and tv_check_all also get a debouncing click listener that forwards to the
 * target's onClick, so rapid repeated taps are collapsed before reaching the activity. bind must
 * run after the layout is set, because findRequiredView throws when an id is missing from it.
 */
package com.solmera.oa.process.presentation;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ProcessWaitMenuSuperActivity$$ViewBinder<T extends ProcessWaitMenuSuperActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624321, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, 2131624321, "field 'drawerLayout'");
    view = finder.findRequiredView(source, 2131624193, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131624193, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, 2131624194, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624194, "field 'mRecyclerView'");
    // This view feeds both a field and the click handler, so the description names both and
    // appears in any lookup error.
    view = finder.findRequiredView(source, R.id.btn_all, "field 'btn_all' and method 'onClick'");
    target.btn_all = finder.castView(view, R.id.btn_all, "field 'btn_all'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        // Both listeners call the same onClick, and the activity tells them apart by comparing the
        // passed view with its bound fields.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_choose_show, "field 'll_choose_show'");
    target.ll_choose_show = finder.castView(view, R.id.ll_choose_show, "field 'll_choose_show'");
    view = finder.findRequiredView(source, R.id.tv_open_draw, "field 'tv_open_draw'");
    target.tv_open_draw = finder.castView(view, R.id.tv_open_draw, "field 'tv_open_draw'");
    view = finder.findRequiredView(source, R.id.tv_check_all, "field 'tv_check_all' and method 'onClick'");
    target.tv_check_all = finder.castView(view, R.id.tv_check_all, "field 'tv_check_all'");
    ((android.view.View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_count, "field 'tv_choose_count'");
    target.tv_choose_count = finder.castView(view, R.id.tv_choose_count, "field 'tv_choose_count'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    // Drops every view reference bind set; the activity triggers this from onDestroy through
    // ButterKnife.unbind.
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
