/*
 * Copies the eight header views of FCMeFragment (back, avatar and edit icons, name and
 * introduction texts, two tab radio buttons and their group) from the inflated layout into its
 * fields, and nulls them on unbind.
 */
package com.solmera.oa.business.presentation.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class FCMeFragment$$ViewBinder<T extends FCMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair finds a required view by id in source and casts it to the field's type; the quoted
   * label names the field in the error raised when the id is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.iv_hand, "field 'iv_hand'");
    target.iv_hand = finder.castView(view, R.id.iv_hand, "field 'iv_hand'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'iv_edit'");
    target.iv_edit = finder.castView(view, R.id.iv_edit, "field 'iv_edit'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
    target.tv_introduce = finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
    view = finder.findRequiredView(source, R.id.rb_top_one, "field 'rb_top_one'");
    target.rb_top_one = finder.castView(view, R.id.rb_top_one, "field 'rb_top_one'");
    view = finder.findRequiredView(source, R.id.rb_top_two, "field 'rb_top_two'");
    target.rb_top_two = finder.castView(view, R.id.rb_top_two, "field 'rb_top_two'");
    // FCMeFragment compares checked ids in this group against rb_top_one to pick the visible tab.
    view = finder.findRequiredView(source, R.id.rg_me_type, "field 'rg_me_type'");
    target.rg_me_type = finder.castView(view, R.id.rg_me_type, "field 'rg_me_type'");
  }

  /**
   * Runs from ButterKnife.unbind in FCMeFragment.onDestroy and clears every field bound above.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.iv_hand = null;
    target.iv_edit = null;
    target.tv_name = null;
    target.tv_introduce = null;
    target.rb_top_one = null;
    target.rb_top_two = null;
    target.rg_me_type = null;
  }
}
