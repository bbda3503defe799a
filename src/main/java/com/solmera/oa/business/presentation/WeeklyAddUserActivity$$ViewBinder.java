/*
 * Binds the count label, user list and add button of WeeklyAddUserActivity by id, and routes taps
 * on the add button through a debouncing listener to target.onClick. unbind later clears the three
 * fields but leaves the listener on the view.
 */
package com.solmera.oa.business.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class WeeklyAddUserActivity$$ViewBinder<T extends WeeklyAddUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_p_count, "field 'tv_p_count'");
    target.tv_p_count = finder.castView(view, R.id.tv_p_count, "field 'tv_p_count'");
    view = finder.findRequiredView(source, R.id.lv_user_list, "field 'lv_user_list'");
    target.lv_user_list = finder.castView(view, R.id.lv_user_list, "field 'lv_user_list'");
    // ll_add is both a field and a click target, so its description names both roles in the error
    // raised if the view is missing.
    view = finder.findRequiredView(source, R.id.ll_add, "field 'll_add' and method 'onClick'");
    target.ll_add = finder.castView(view, R.id.ll_add, "field 'll_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_p_count = null;
    target.lv_user_list = null;
    target.ll_add = null;
  }
}
