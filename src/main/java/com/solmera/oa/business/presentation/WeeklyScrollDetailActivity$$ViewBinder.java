/*
 * Connects WeeklyScrollDetailActivity's main_ViewPager field to the view with that id when
 * ButterKnife binds the activity, and sets the field back to null on unbind.
 */
package com.solmera.oa.business.presentation;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class WeeklyScrollDetailActivity$$ViewBinder<T extends WeeklyScrollDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, so the layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.main_ViewPager, "field 'main_ViewPager'");
    target.main_ViewPager = finder.castView(view, R.id.main_ViewPager, "field 'main_ViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.main_ViewPager = null;
  }
}
