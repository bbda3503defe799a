/*
 * Binds eight views from the weekly detail layout to the activity's fields by resource id: the
 * reporter line, four report text fields, the empty-state layout, the body scroll view and the
 * last-week section. Unbind sets all eight back to null.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class DepartmentWeeklyDetailActivity$$ViewBinder<T extends DepartmentWeeklyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
    view = finder.findRequiredView(source, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    target.tv_bz_zj = finder.castView(view, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    view = finder.findRequiredView(source, R.id.tv_bz_wt, "field 'tv_bz_wt'");
    target.tv_bz_wt = finder.castView(view, R.id.tv_bz_wt, "field 'tv_bz_wt'");
    view = finder.findRequiredView(source, R.id.tv_xz_jh, "field 'tv_xz_jh'");
    target.tv_xz_jh = finder.castView(view, R.id.tv_xz_jh, "field 'tv_xz_jh'");
    view = finder.findRequiredView(source, R.id.tv_xz_zc, "field 'tv_xz_zc'");
    target.tv_xz_zc = finder.castView(view, R.id.tv_xz_zc, "field 'tv_xz_zc'");
    // ll_empty and sv_body are shown one at a time by the activity, depending on whether the
    // report was submitted.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
    view = finder.findRequiredView(source, R.id.sv_body, "field 'sv_body'");
    target.sv_body = finder.castView(view, R.id.sv_body, "field 'sv_body'");
    // The activity hides this section as soon as it is created.
    view = finder.findRequiredView(source, R.id.ll_last_week, "field 'll_last_week'");
    target.ll_last_week = finder.castView(view, R.id.ll_last_week, "field 'll_last_week'");
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy.
   */
  @Override public void unbind(T target) {
    target.tv_user = null;
    target.tv_bz_zj = null;
    target.tv_bz_wt = null;
    target.tv_xz_jh = null;
    target.tv_xz_zc = null;
    target.ll_empty = null;
    target.sv_body = null;
    target.ll_last_week = null;
  }
}
