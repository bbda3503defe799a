/*
 * Binds four views of the friends-circle main layout into the activity's fields by id, attaches a
 * debounced click handler to iv_home_fc_add, and clears those fields on unbind.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solmera.oa.R;

public class FriendsCircleMainActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radio_home, "field 'radio_home'");
    target.radio_home = finder.<RadioButton>castView(view, R.id.radio_home, "field 'radio_home'");
    view = finder.findRequiredView(source, R.id.radio_me, "field 'radio_me'");
    target.radio_me = finder.<RadioButton>castView(view, R.id.radio_me, "field 'radio_me'");
    view = finder.findRequiredView(source, R.id.main_tab, "field 'main_tab'");
    target.main_tab = finder.<RadioGroup>castView(view, R.id.main_tab, "field 'main_tab'");
    // The error text names both the field and onClick because this one view also gets a click
    // listener; the click is forwarded through DebouncingOnClickListener, which drops further
    // clicks until the main thread handles its next posted task.
    view = finder.findRequiredView(source, R.id.iv_home_fc_add, "field 'iv_home_fc_add' and method 'onClick'");
    target.iv_home_fc_add = finder.<ImageView>castView(view, R.id.iv_home_fc_add, "field 'iv_home_fc_add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the four field references are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.radio_home = null;
    target.radio_me = null;
    target.main_tab = null;
    target.iv_home_fc_add = null;
  }
}
