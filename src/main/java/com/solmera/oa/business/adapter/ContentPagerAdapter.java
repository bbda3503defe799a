/*
 * Serves fragments from a caller-owned list, one page each. FragmentPagerAdapter keeps the
 * fragments it has already created, so replacing a list entry at a page already shown does not
 * replace that page.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list, in list order (the friends circle's home and "me" pages).
 */
public class ContentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public ContentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
