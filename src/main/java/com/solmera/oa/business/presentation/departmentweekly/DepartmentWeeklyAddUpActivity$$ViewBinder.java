/*
 * Binds the weekly report editing screen's views into the activity's fields and routes taps on
 * four views to its single onClick method, and clears those fields again on unbind. Each lookup
 * uses findRequiredView, which fails if the id is absent from the inflated layout. The view is
 * then cast to the field's declared type, and the label string names the field or method in that
 * failure message. Each click listener is a DebouncingOnClickListener, which drops repeated clicks
 * that arrive before it re-enables itself.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class DepartmentWeeklyAddUpActivity$$ViewBinder<T extends DepartmentWeeklyAddUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    // ll_save is both a bound field and a click target, so it is stored and also given a listener.
    view = finder.findRequiredView(source, R.id.ll_save, "field 'll_save' and method 'onClick'");
    target.ll_save = finder.castView(view, R.id.ll_save, "field 'll_save'");
    // All four listeners call the same target.onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_add, tv_last_week_data and ll_last_week only get listeners; no field holds them, so
    // unbind has nothing to clear for them.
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
   * Nulls exactly the eleven fields set in bind; the listeners stay attached to the views
   * themselves.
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
