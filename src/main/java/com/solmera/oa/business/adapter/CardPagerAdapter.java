/*
 * Builds one attendance card per month from PersonalMonthBean info items and keeps a slot per item
 * holding that card's CardView while its page is attached; ShadowTransformer reads those slots
 * through CardAdapter to scale and raise cards. addCardItem and clear change only the lists, so
 * the pager shows the change once the caller calls notifyDataSetChanged, and every notify rebuilds
 * all pages.
 */
package com.solmera.oa.business.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.oa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One card a month of the personal attendance: month, standard hours, average hours, overtime
 * share and daily average. The cards are kept by position so ShadowTransformer can raise the one
 * in front.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * One slot per month at the same index as mData; null whenever that page is not attached, so
     * getCardViewAt returns null for it.
     */
    private List<CardView> mViews = new ArrayList<>();
    private List<PersonalMonthBean.InfoBean> mData = new ArrayList<>();
    private float mBaseElevation;

    public void addCardItem(PersonalMonthBean.InfoBean item) {
        // The null placeholder keeps mViews as long as mData, so instantiateItem can set the slot
        // at this position.
        mViews.add(null);
        mData.add(item);
    }

    public void clear() {
        mViews.clear();
        mData.clear();
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // A position past the list gives null instead of an exception, for example after clear has
        // emptied it.
        return position < mViews.size() ? mViews.get(position) : null;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * The months are replaced as a whole on every load, so no page is kept over a
     * notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page reports itself as gone, so notifyDataSetChanged makes the pager destroy and
        // rebuild all attached cards with the new data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_attendance_personal_card, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // The elevation from the card layout becomes the base the first time a card is built; 0
        // means not read yet, so a layout whose elevation is 0 is read again for every card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        // Room for the raised shadow, so raising a card does not change its size.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Recorded only after binding, so ShadowTransformer sees a card only once it is filled in.
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        if (position < mViews.size()) {
            // Clearing the slot keeps ShadowTransformer off a detached card; the bounds check
            // skips this when clear has already emptied the list.
            mViews.set(position, null);
        }
    }

    private void bind(PersonalMonthBean.InfoBean item, View view) {
        ((TextView) view.findViewById(R.id.mTextMonth)).setText(item.getDate());
        ((TextView) view.findViewById(R.id.mTextStandardTime)).setText(String.valueOf(item.getStandard_time()));
        ((TextView) view.findViewById(R.id.mTextAvgTime)).setText(item.getAvg_time());
        ((TextView) view.findViewById(R.id.mTextOverPercent)).setText(item.getOver_percent());
        ((TextView) view.findViewById(R.id.mTextDayAvgTime)).setText(item.getDay_avg_time());
    }
}
