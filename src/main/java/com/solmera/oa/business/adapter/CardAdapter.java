/*
 * Contract for adapters that supply card views by position, their count and a base elevation.
 */
package com.solmera.oa.business.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 4;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
