/*
 * Wires the fragment's view fields to views found by id in the source view, and routes clicks on
 * the hot-topics row to the fragment's click handler. bind looks up each view as required, casts
 * it to the field's type and stores it on the target. unbind clears the same seven fields so the
 * fragment stops holding the views. bind must run before any of these fields is read.
 */
package com.solmera.oa.business.presentation.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;
import com.solmera.widget.GridViewInListView;
import com.solmera.widget.MarqueeTextView;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FCHomeFragment$$ViewBinder<T extends FCHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids fails here with the quoted
    // field name in the message instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.gv_body, "field 'gv_body'");
    target.gv_body = finder.castView(view, R.id.gv_body, "field 'gv_body'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.tv_bottom, "field 'tv_bottom'");
    target.tv_bottom = finder.castView(view, R.id.tv_bottom, "field 'tv_bottom'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_hot_more, "field 'll_hot_more' and method 'onClick'");
    target.ll_hot_more = finder.castView(view, R.id.ll_hot_more, "field 'll_hot_more'");
    // The debouncing listener passes the click to target.onClick, which checks the view id itself.
    // Its base class collapses rapid repeated taps into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind sets. The click listener stays attached to the view
    // itself.
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.gv_body = null;
    target.tv_notice = null;
    target.tv_bottom = null;
    target.et_search = null;
    target.ll_hot_more = null;
  }
}
