/*
 * Attaches the three views of WeeklyIssuesDetailActivity. bind finds tv_bz_zj, tv_date and
 * et_bz_zj by id, casts each to its field's type and stores it on the target, and it throws if any
 * is missing from the layout. unbind sets the same three fields back to null. No click listeners
 * are attached here.
 */
package com.solmera.oa.business.presentation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class WeeklyIssuesDetailActivity$$ViewBinder<T extends WeeklyIssuesDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    target.tv_bz_zj = finder.castView(view, R.id.tv_bz_zj, "field 'tv_bz_zj'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.et_bz_zj, "field 'et_bz_zj'");
    target.et_bz_zj = finder.castView(view, R.id.et_bz_zj, "field 'et_bz_zj'");
  }

  @Override public void unbind(T target) {
    target.tv_bz_zj = null;
    target.tv_date = null;
    target.et_bz_zj = null;
  }
}
