/*
 * Fills the report detail screen's eight view fields from the given source: each view is found by
 * its resource id with findRequiredView, which fails with the quoted field name if the layout
 * lacks it, and castView casts it to the field's declared type, such as TextView, LinearLayout or
 * ScrollView. unbind sets all eight back to null.
 */
package com.solmera.oa.business.presentation;

import android.view.View;

import butterknife.ButterKnife;

import com.solmera.oa.R;

public class WeeklyDetailActivity$$ViewBinder<T extends com.solmera.oa.business.presentation.WeeklyDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
        target.tv_user = finder.castView(view, R.id.tv_user, "field 'tv_user'");
        view = finder.findRequiredView(source, R.id.tv_bz_zj, "field 'tv_bz_zj'");
        target.tv_bz_zj = finder.castView(view, R.id.tv_bz_zj, "field 'tv_bz_zj'");
        view = finder.findRequiredView(source, R.id.tv_bz_wt, "field 'tv_bz_wt'");
        target.tv_bz_wt = finder.castView(view, R.id.tv_bz_wt, "field 'tv_bz_wt'");
        view = finder.findRequiredView(source, R.id.tv_xz_jh, "field 'tv_xz_jh'");
        target.tv_xz_jh = finder.castView(view, R.id.tv_xz_jh, "field 'tv_xz_jh'");
        view = finder.findRequiredView(source, R.id.tv_xz_zc, "field 'tv_xz_zc'");
        target.tv_xz_zc = finder.castView(view, R.id.tv_xz_zc, "field 'tv_xz_zc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
        target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
        // sv_body and ll_empty are the two views the activity switches between, depending on
        // whether a report has been submitted.
        view = finder.findRequiredView(source, R.id.sv_body, "field 'sv_body'");
        target.sv_body = finder.castView(view, R.id.sv_body, "field 'sv_body'");
        view = finder.findRequiredView(source, R.id.ll_last_week, "field 'll_last_week'");
        target.ll_last_week = finder.castView(view, R.id.ll_last_week, "field 'll_last_week'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references after the activity is destroyed keeps no views alive through
        // this binder's target.
        target.tv_user = null;
        target.tv_bz_zj = null;
        target.tv_bz_wt = null;
        target.tv_xz_jh = null;
        target.tv_xz_zc = null;
        target.ll_empty = null;
        target.sv_body = null;
        target.ll_last_week = null;
    }
}
