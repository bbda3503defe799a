/*
 * Binds the count label, the user list and the add button of the weekly member screen. It also
 * routes taps on the add button to the activity's onClick. Every lookup is required, so a layout
 * without one of these ids fails at bind time.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class DepartmentWeeklyAddUserActivity$$ViewBinder<T extends DepartmentWeeklyAddUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_p_count, "field 'tv_p_count'");
    target.tv_p_count = finder.castView(view, R.id.tv_p_count, "field 'tv_p_count'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'lv_user_list'");
    target.lv_user_list = finder.castView(view, R.id.lv_user_list, "field 'lv_user_list'");
    // ll_add is kept as a field and also gets a debounced listener that calls target.onClick.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the three fields; the add button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.tv_p_count = null;
    target.lv_user_list = null;
    target.ll_add = null;
  }
}
