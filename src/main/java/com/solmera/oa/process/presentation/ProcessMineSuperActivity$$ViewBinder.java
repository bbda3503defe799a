/*
 * Connects ProcessMineSuperActivity's seven view fields to the views with matching ids found under
 * a source object, and clears them again. bind fills each field with a required lookup followed by
 * a cast to that field's type. unbind sets every one of those fields back to null. The activity
 * reaches these two methods through ButterKnife.bind in onCreate and ButterKnife.unbind in
 * onDestroy.
 */
package com.solmera.oa.process.presentation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.solmera.oa.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class ProcessMineSuperActivity$$ViewBinder<T extends ProcessMineSuperActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and passes a text naming the field, which the finder can use in its
   * error when the id has no view or the view is not of the field's type. One view variable is
   * reused for all seven lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
        view = finder.findRequiredView(source, R.id.rg_top_body, "field 'rg_top_body'");
        target.rg_top_body = (RadioGroup) finder.castView(view, R.id.rg_top_body, "field 'rg_top_body'");
        view = finder.findRequiredView(source, R.id.fl_apply, "field 'fl_apply'");
        target.fl_apply = (FrameLayout) finder.castView(view, R.id.fl_apply, "field 'fl_apply'");
        view = finder.findRequiredView(source, R.id.fl_approval, "field 'fl_approval'");
        target.fl_approval = (FrameLayout) finder.castView(view, R.id.fl_approval, "field 'fl_approval'");
        view = finder.findRequiredView(source, R.id.rb_top_one, "field 'rb_top_one'");
        target.rb_top_one = (RadioButton) finder.castView(view, R.id.rb_top_one, "field 'rb_top_one'");
        view = finder.findRequiredView(source, R.id.rb_top_two, "field 'rb_top_two'");
        target.rb_top_two = (RadioButton) finder.castView(view, R.id.rb_top_two, "field 'rb_top_two'");
        view = finder.findRequiredView(source, R.id.mRecyclerView2, "field 'mRecyclerView2'");
        target.mRecyclerView2 = (SuperRecyclerView) finder.castView(view, R.id.mRecyclerView2, "field 'mRecyclerView2'");
        view = finder.findRequiredView(source, R.id.mRecyclerView1, "field 'mRecyclerView1'");
        target.mRecyclerView1 = (SuperRecyclerView) finder.castView(view, R.id.mRecyclerView1, "field 'mRecyclerView1'");
  }

  @Override public void unbind(T target) {
    target.rg_top_body = null;
    target.fl_apply = null;
    target.fl_approval = null;
    target.rb_top_one = null;
    target.rb_top_two = null;
    target.mRecyclerView2 = null;
    target.mRecyclerView1 = null;
  }
}
