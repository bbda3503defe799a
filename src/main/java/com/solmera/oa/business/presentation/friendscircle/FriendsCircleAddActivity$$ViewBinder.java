/*
 * Looks up each view the activity needs by id in source, casts it into the matching field on the
 * target, and stops with an error naming that field if the view is absent. Four of the text views
 * also get a debouncing click listener that forwards to the target's single onClick. unbind undoes
 * the field half by clearing every reference that bind set.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;
import com.solmera.widget.GridViewInListView;

public class FriendsCircleAddActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the quoted description is what that
    // error reports, so a layout without this id fails here rather than later on a null field.
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.gv_body, "field 'gv_body'");
    target.gv_body = finder.castView(view, R.id.gv_body, "field 'gv_body'");
    view = finder.findRequiredView(source, R.id.cb_nm, "field 'cb_nm'");
    target.cb_nm = finder.castView(view, R.id.cb_nm, "field 'cb_nm'");
    view = finder.findRequiredView(source, R.id.tv_txt_count, "field 'tv_txt_count'");
    target.tv_txt_count = finder.castView(view, R.id.tv_txt_count, "field 'tv_txt_count'");
    view = finder.findRequiredView(source, R.id.tv_image, "field 'tv_image' and method 'onClick'");
    target.tv_image = finder.castView(view, R.id.tv_image, "field 'tv_image'");
    // DebouncingOnClickListener drops a click that arrives before its re-enable post has run, so a
    // fast double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // All four listeners call the same onClick, which tells the views apart by comparing the
    // passed view with the bound fields, so the field must be set before any click.
    view = finder.findRequiredView(source, R.id.tv_f, "field 'tv_f' and method 'onClick'");
    target.tv_f = finder.castView(view, R.id.tv_f, "field 'tv_f'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ht, "field 'tv_ht' and method 'onClick'");
    target.tv_ht = finder.castView(view, R.id.tv_ht, "field 'tv_ht'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_emo, "field 'tv_emo' and method 'onClick'");
    target.tv_emo = finder.castView(view, R.id.tv_emo, "field 'tv_emo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.et_content = null;
    target.gv_body = null;
    target.cb_nm = null;
    target.tv_txt_count = null;
    target.tv_image = null;
    target.tv_f = null;
    target.tv_ht = null;
    target.tv_emo = null;
  }
}
