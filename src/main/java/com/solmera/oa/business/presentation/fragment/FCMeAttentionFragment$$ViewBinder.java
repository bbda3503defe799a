/*
 * Copies the swipe-refresh layout, recycler view and empty-state layout from the inflated view
 * into the matching fields of FCMeAttentionFragment, and nulls them again on unbind.
 */
package com.solmera.oa.business.presentation.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FCMeAttentionFragment$$ViewBinder<T extends FCMeAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    // The layout id is mLayoutEmpty but the field is mLayoutEmptys; the quoted text names the
    // field and only appears in binding error messages.
    view = finder.findRequiredView(source, R.id.mLayoutEmpty, "field 'mLayoutEmptys'");
    target.mLayoutEmptys = finder.castView(view, R.id.mLayoutEmpty, "field 'mLayoutEmptys'");
  }

  /**
   * Nulls each field so the fragment holds no view references after ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutEmptys = null;
  }
}
