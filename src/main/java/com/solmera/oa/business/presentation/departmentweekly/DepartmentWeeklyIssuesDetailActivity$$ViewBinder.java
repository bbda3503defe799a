/*
 * Assigns the issues detail activity's label, date and edit field by ID, and each must exist in
 * the layout; unbind clears all three. No click listeners are set.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class DepartmentWeeklyIssuesDetailActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.departmentweekly.DepartmentWeeklyIssuesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    target.tv_bz_zj = finder.castView(view, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    // et_bz_zj is the edit field that the activity shows in place of tv_bz_zj while a manager
    // edits.
    view = finder.findRequiredView(source, R.id.et_bz_zj, "field 'et_bz_zj'");
    target.et_bz_zj = finder.castView(view, R.id.et_bz_zj, "field 'et_bz_zj'");
  }

  @Override
  public void unbind(T target) {
    target.tv_bz_zj = null;
    target.tv_date = null;
    target.et_bz_zj = null;
  }
}
