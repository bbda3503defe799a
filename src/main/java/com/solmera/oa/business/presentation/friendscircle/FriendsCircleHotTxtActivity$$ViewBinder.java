/*
 * Copies the view with id mRecyclerView from the bound source into the activity's mRecyclerView
 * field on bind, and clears that field again on unbind.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;

import butterknife.ButterKnife;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class FriendsCircleHotTxtActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleHotTxtActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the layout has no such id, rather
    // than leaving the field null.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<SuperRecyclerView>castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
