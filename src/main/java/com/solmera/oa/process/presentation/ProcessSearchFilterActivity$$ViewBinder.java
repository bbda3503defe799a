/*
 * Binds the three view fields of ProcessSearchFilterActivity to the views with matching ids, found
 * through the given finder and source, and unbind sets them back to null. The activity can use
 * those fields only after bind has run.
 */
package com.solmera.oa.process.presentation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class ProcessSearchFilterActivity$$ViewBinder<T extends ProcessSearchFilterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, so binding stops at the first missing
        // view; the quoted text names that field in the error.
        view = finder.findRequiredView(source, R.id.lv_level_one, "field 'lv_level_one'");
        target.lv_level_one = finder.castView(view, R.id.lv_level_one, "field 'lv_level_one'");
        view = finder.findRequiredView(source, R.id.lv_level_two, "field 'lv_level_two'");
        target.lv_level_two = finder.castView(view, R.id.lv_level_two, "field 'lv_level_two'");
        view = finder.findRequiredView(source, R.id.ll_body, "field 'll_body'");
        target.ll_body = finder.castView(view, R.id.ll_body, "field 'll_body'");
    }

    @Override
    public void unbind(T target) {
        target.lv_level_one = null;
        target.lv_level_two = null;
        target.ll_body = null;
    }
}
