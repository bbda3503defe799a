/*
 * The constructor registers this object as a page-change listener, and onPageScrolled does all the
 * work; transformPage and the other callbacks do nothing. On each scroll event it reads the cards
 * and the base elevation through CardAdapter and sets scale and elevation on every card that is
 * attached.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card in front while the pager scrolls: the card leaving shrinks and loses its
 * shadow as the card coming in grows and gains it. Scale runs from 1 to 1.1 and the elevation
 * from the base to MAX_ELEVATION_FACTOR times the base.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * Extra scale at full raise, so a fully raised card is 1 + 0.1 = 1.1 times its size.
     */
    private static final float SCALE_FACTOR = 0.1f;

    private CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * position is the left one of the two pages on screen and positionOffset how far the right
     * one has come in, so the two share the raise. Every other card is laid flat, which also
     * covers a jump by setCurrentItem.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = mAdapter.getBaseElevation();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Example: halfway from page 2 to page 3 (position 2, offset 0.5), both cards get
            // raise 0.5 and scale 1.05; at rest (offset 0) only the current card is fully raised.
            float raise = 0;
            if (i == position) {
                raise = 1 - positionOffset;
            } else if (i == position + 1) {
                raise = positionOffset;
            }
            CardView cardView = mAdapter.getCardViewAt(i);
            // Pages that are not attached have no card and are skipped.
            if (cardView != null) {
                cardView.setScaleX(1 + SCALE_FACTOR * raise);
                cardView.setScaleY(1 + SCALE_FACTOR * raise);
                // Elevation grows linearly, from the base at raise 0 to the base times
                // MAX_ELEVATION_FACTOR at raise 1.
                cardView.setCardElevation(baseElevation
                        + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * raise);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
