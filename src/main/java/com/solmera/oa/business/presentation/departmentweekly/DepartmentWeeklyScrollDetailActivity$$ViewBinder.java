/*
 * Connects the activity's annotated pager field to its layout view when ButterKnife binds, and
 * clears that field again on unbind.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class DepartmentWeeklyScrollDetailActivity$$ViewBinder<T extends DepartmentWeeklyScrollDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the layout lacks this required
    // view.
    view = finder.findRequiredView(source, R.id.main_ViewPager, "field 'main_ViewPager'");
    target.main_ViewPager = finder.castView(view, R.id.main_ViewPager, "field 'main_ViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.main_ViewPager = null;
  }
}
