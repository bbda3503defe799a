/*
 * Binds the search screen's four views from the inflated layout into the activity's fields through
 * ButterKnife's finder, and sends taps on the option text to the activity's onClick. unbind nulls
 * the same four fields, so the activity keeps no view references once it is unbound.
 */
package com.solmera.oa.process.presentation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class ProcessSearchSuperActivity$$ViewBinder<T extends ProcessSearchSuperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mRecyclerView1, "field 'mRecyclerView1'");
    target.mRecyclerView1 = finder.castView(view, R.id.mRecyclerView1, "field 'mRecyclerView1'");
    view = finder.findRequiredView(source, R.id.mEditSearch, "field 'mEditSearch'");
    target.mEditSearch = finder.castView(view, R.id.mEditSearch, "field 'mEditSearch'");
    view = finder.findRequiredView(source, R.id.ed_empty, "field 'ed_empty'");
    target.ed_empty = finder.castView(view, R.id.ed_empty, "field 'ed_empty'");
    // The description names both the field and onClick because a missing view breaks the field and
    // the click listener together.
    view = finder.findRequiredView(source, R.id.mTextOption, "field 'mTextOption' and method 'onClick'");
    target.mTextOption = finder.castView(view, R.id.mTextOption, "field 'mTextOption'");
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous one
    // has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView1 = null;
    target.mEditSearch = null;
    target.ed_empty = null;
    target.mTextOption = null;
  }
}
