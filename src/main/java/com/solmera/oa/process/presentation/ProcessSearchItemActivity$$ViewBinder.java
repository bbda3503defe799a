/*
 * Binds the activity's recycler view: bind finds the required view by its resource id and casts it
 * into the target's field, and unbind sets that field back to null.
 */
package com.solmera.oa.process.presentation;

import android.view.View;

import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ProcessSearchItemActivity$$ViewBinder<T extends ProcessSearchItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624194, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131624194, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
