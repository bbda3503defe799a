/*
 * Uses each held view as its own page key and never creates views, so the page count and the pages
 * follow the caller's list.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the weekly report views, one a reporter. The views are kept by the screen, which
 * fills each one when its report arrives, so a page is only attached and detached here.
 */
public class WeeklyScrollAdapter extends PagerAdapter {

    private List<View> pageViews;

    public WeeklyScrollAdapter(List<View> pageViews) {
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return pageViews == null ? 0 : pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // The view must have no parent here; destroyItem removes it again so the same instance can
        // return when its page is revisited.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
