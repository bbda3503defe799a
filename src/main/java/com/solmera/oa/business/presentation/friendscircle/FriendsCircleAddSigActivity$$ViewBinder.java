/*
 * Binds the signature editor's single EditText onto the activity's et_content field, failing at
 * bind time if the id is absent, and sets that field back to null on unbind.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class FriendsCircleAddSigActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleAddSigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
  }

  @Override public void unbind(T target) {
    target.et_content = null;
  }
}
