/*
 * Serves a fixed list of fragments as pager pages and exposes each page's root CardView and a base
 * elevation through CardAdapter, which ShadowTransformer reads to scale and raise the card in
 * front. The list belongs to the caller and instantiateItem writes back into it, so each position
 * keeps mapping to the fragment the pager actually shows.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the given fragments as cards. A state adapter, so a new adapter over another list
 * (the organisation screen swaps in a list with the right page only) builds its own fragments
 * instead of finding the old ones by position.
 */
public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<Fragment> mFragments;
    private float mBaseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, float baseElevation) {
        super(fm);
        // Held, not copied: instantiateItem replaces entries in place, so the caller's list sees
        // those swaps and must support set.
        mFragments = fragments;
        mBaseElevation = baseElevation;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    /**
     * The card is the fragment's root view when that is a CardView; null otherwise or before the
     * view exists.
     */
    @Override
    public CardView getCardViewAt(int position) {
        // getView is null until the fragment's view is created and again after it is destroyed,
        // which gives the null result.
        View view = mFragments.get(position).getView();
        return view instanceof CardView ? (CardView) view : null;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // A restored page comes back as another instance; keep the list pointing at it.
        mFragments.set(position, (Fragment) fragment);
        return fragment;
    }
}
