/*
 * Binds five views from the search screen's layout to the activity's fields by resource id,
 * casting each to its field's type. Unbind sets the same five fields back to null.
 */
package com.solmera.oa.business.presentation.departmentweekly;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class DepartmentWeeklyAddUserSearchActivity$$ViewBinder<T extends DepartmentWeeklyAddUserSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description in the message, if the id is
    // absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tv_search'");
    target.tv_search = finder.castView(view, R.id.tv_search, "field 'tv_search'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
    view = finder.findRequiredView(source, R.id.ll_top_body, "field 'll_top_body'");
    target.ll_top_body = finder.castView(view, R.id.ll_top_body, "field 'll_top_body'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_cq_list, "field 'lv_cq_list'");
    target.lv_cq_list = finder.castView(view, R.id.lv_cq_list, "field 'lv_cq_list'");
  }

  /**
   * Reached through ButterKnife.unbind, which the activity calls in onDestroy.
   */
  @Override public void unbind(T target) {
    target.tv_search = null;
    target.tv_back = null;
    target.ll_top_body = null;
    target.et_search = null;
    target.lv_cq_list = null;
  }
}
