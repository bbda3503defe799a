/*
 * Binds the search screen's four views to the activity's fields by resource id and routes clicks
 * on mTextOption to the activity's onClick, while unbind clears the same four fields. bind must
 * run after the layout is set, because findRequiredView fails when an id is absent from the source
 * view.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class FriendsCircleSearchTxtActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleSearchTxtActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView1, "field 'mRecyclerView1'");
    target.mRecyclerView1 = finder.castView(view, R.id.mRecyclerView1, "field 'mRecyclerView1'");
    view = finder.findRequiredView(source, R.id.mEditSearch, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.mEditSearch, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.ed_empty, "field 'ed_empty'");
    target.ed_empty = finder.castView(view, R.id.ed_empty, "field 'ed_empty'");
    view = finder.findRequiredView(source, R.id.mTextOption, "field 'mTextOption' and method 'onClick'");
    target.mTextOption = finder.castView(view, R.id.mTextOption, "field 'mTextOption'");
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the destroyed activity release its views.
    target.mRecyclerView1 = null;
    target.mEditSearch = null;
    target.ed_empty = null;
    target.mTextOption = null;
  }
}
