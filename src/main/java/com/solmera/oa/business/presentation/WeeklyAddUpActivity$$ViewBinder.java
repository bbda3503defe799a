/*
 * Connects the layout of WeeklyAddUpActivity to its fields and its click handler through
 * ButterKnife. bind looks up each required view in source by id and casts it into the matching
 * field of target. It also hooks the save, add, last-week-data and last-week views to
 * target.onClick through debouncing listeners, so all four taps reach one switch on the view id.
 * unbind clears the view fields, so it belongs after bind; the click listeners stay attached to
 * the views.
 */
package com.solmera.oa.business.presentation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class WeeklyAddUpActivity$$ViewBinder<T extends WeeklyAddUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception whose message includes the description string when the
    // id is missing from the layout, so every view listed here must exist in
    // activity_weekly_add_up.
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.et_bz_zj, "field 'et_bz_zj'");
    target.et_bz_zj = finder.castView(view, R.id.et_bz_zj, "field 'et_bz_zj'");
    view = finder.findRequiredView(source, R.id.et_bz_wt, "field 'et_bz_wt'");
    target.et_bz_wt = finder.castView(view, R.id.et_bz_wt, "field 'et_bz_wt'");
    view = finder.findRequiredView(source, R.id.et_xz_jh, "field 'et_xz_jh'");
    target.et_xz_jh = finder.castView(view, R.id.et_xz_jh, "field 'et_xz_jh'");
    view = finder.findRequiredView(source, R.id.et_xz_zc, "field 'et_xz_zc'");
    target.et_xz_zc = finder.castView(view, R.id.et_xz_zc, "field 'et_xz_zc'");
    view = finder.findRequiredView(source, R.id.sv_body, "field 'sv_body'");
    target.sv_body = finder.castView(view, R.id.sv_body, "field 'sv_body'");
    view = finder.findRequiredView(source, R.id.tv_toast_null_a, "field 'tv_toast_null_a'");
    target.tv_toast_null_a = finder.castView(view, R.id.tv_toast_null_a, "field 'tv_toast_null_a'");
    view = finder.findRequiredView(source, R.id.tv_toast_null_b, "field 'tv_toast_null_b'");
    target.tv_toast_null_b = finder.castView(view, R.id.tv_toast_null_b, "field 'tv_toast_null_b'");
    view = finder.findRequiredView(source, R.id.tv_toast_null_c, "field 'tv_toast_null_c'");
    target.tv_toast_null_c = finder.castView(view, R.id.tv_toast_null_c, "field 'tv_toast_null_c'");
    view = finder.findRequiredView(source, R.id.tv_toast_null_d, "field 'tv_toast_null_d'");
    target.tv_toast_null_d = finder.castView(view, R.id.tv_toast_null_d, "field 'tv_toast_null_d'");
    // ll_save is the only view here that is both stored in a field and given a click listener,
    // because the activity shows or hides it after loading a report.
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onClick'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next three views are only click targets and keep no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.ll_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_last_week_data, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_last_week, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are nulled; the activity calls ButterKnife.unbind from
   * onDestroy, which reaches this method.
   */
  @Override public void unbind(T target) {
    target.tv_user = null;
    target.et_bz_zj = null;
    target.et_bz_wt = null;
    target.et_xz_jh = null;
    target.et_xz_zc = null;
    target.sv_body = null;
    target.tv_toast_null_a = null;
    target.tv_toast_null_b = null;
    target.tv_toast_null_c = null;
    target.tv_toast_null_d = null;
    target.ll_save = null;
  }
}
