/*
 * Connects the department weekly home screen's views to its fields. Each required view is found in
 * the source by its ID, cast to the field's type and assigned. The lock, remind and email rows
 * also get a click listener that forwards to the activity's onClick. unbind clears the same five
 * fields so the activity no longer refers to the views.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class DepartmentWeeklyHomeActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.departmentweekly.DepartmentWeeklyHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is not in the layout, so every
    // one of these views must be present.
    view = finder.findRequiredView(source, R.id.mExpandListView, "field 'mExpandListView'");
    target.mExpandListView = finder.castView(view, R.id.mExpandListView, "field 'mExpandListView'");
    view = finder.findRequiredView(source, R.id.ll_locked, "field 'll_locked' and method 'onClick'");
    target.ll_locked = finder.castView(view, R.id.ll_locked, "field 'll_locked'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap opens only one
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_toast, "field 'll_toast' and method 'onClick'");
    target.ll_toast = finder.castView(view, R.id.ll_toast, "field 'll_toast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_email, "field 'll_email' and method 'onClick'");
    target.ll_email = finder.castView(view, R.id.ll_email, "field 'll_email'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_bottom gets no click listener; the activity only changes its visibility.
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
  }

  @Override
  public void unbind(T target) {
    target.mExpandListView = null;
    target.ll_locked = null;
    target.ll_toast = null;
    target.ll_email = null;
    target.ll_bottom = null;
  }
}
