/*
 * Binds the detail screen's eleven views from the inflated layout onto the activity's fields, and
 * clears them again. bind looks up each id and assigns the cast view to the matching field. unbind
 * sets every one of those fields back to null, so bind must run before the activity touches its
 * views.
 */
package com.solmera.oa.business.presentation.friendscircle;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solmera.oa.R;
import com.solmera.widget.GridViewInListView;

public class FriendsCircleAddHotActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.friendscircle.FriendsCircleAddHotActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes binding fail
   * here rather than leave a null field. The quoted string names the field in that error.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    // castView casts to the field's declared type, TextView here and GridViewInListView for
    // gv_body, so an id that points at a view of another class fails during binding.
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // This id comes from com.solmera.data.R, not the app's R, matching the field's annotation; a
    // layout using the other id would not bind.
    view = finder.findRequiredView(source, com.solmera.data.R.id.mImageLogo, "field 'mImageLogo'");
    target.mImageLogo = finder.castView(view, com.solmera.data.R.id.mImageLogo, "field 'mImageLogo'");
    view = finder.findRequiredView(source, R.id.gv_body, "field 'gv_body'");
    target.gv_body = finder.castView(view, R.id.gv_body, "field 'gv_body'");
    view = finder.findRequiredView(source, R.id.gv_post_body, "field 'gv_post_body'");
    target.gv_post_body = finder.castView(view, R.id.gv_post_body, "field 'gv_post_body'");
    view = finder.findRequiredView(source, R.id.ll_post_body, "field 'll_post_body'");
    target.ll_post_body = finder.castView(view, R.id.ll_post_body, "field 'll_post_body'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tv_zan'");
    target.tv_zan = finder.castView(view, R.id.tv_zan, "field 'tv_zan'");
    view = finder.findRequiredView(source, R.id.tv_pin, "field 'tv_pin'");
    target.tv_pin = finder.castView(view, R.id.tv_pin, "field 'tv_pin'");
    view = finder.findRequiredView(source, R.id.tv_zhuan, "field 'tv_zhuan'");
    target.tv_zhuan = finder.castView(view, R.id.tv_zhuan, "field 'tv_zhuan'");
    view = finder.findRequiredView(source, R.id.tv_post_content, "field 'tv_post_content'");
    target.tv_post_content = finder.castView(view, R.id.tv_post_content, "field 'tv_post_content'");
  }

  /**
   * Reached through ButterKnife.unbind in the activity's onDestroy. After it every bound field is
   * null, so code running later must not touch them.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_time = null;
    target.tv_content = null;
    target.mImageLogo = null;
    target.gv_body = null;
    target.gv_post_body = null;
    target.ll_post_body = null;
    target.tv_zan = null;
    target.tv_pin = null;
    target.tv_zhuan = null;
    target.tv_post_content = null;
  }
}
