/*
 * Attaches the caller's prebuilt views as pages and detaches them again, never inflating or
 * recycling anything; each view is its own page key, which isViewFromObject checks by identity.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over views built by the caller (one image view a page in the friends circle viewer).
 */
public class ContentPagerImageAdapter extends PagerAdapter {

    private List<View> viewList;

    public ContentPagerImageAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        return viewList == null ? 0 : viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view can have only one parent, so it must not be attached elsewhere at this point;
        // destroyItem removes it so it can be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
