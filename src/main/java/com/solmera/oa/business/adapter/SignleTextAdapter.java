/*
 * Supplies wheel item text from either a list of integers, each followed by a unit suffix, or a
 * list of ready-made strings, with both sharing one item layout.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.oa.R;
import com.solmera.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class SignleTextAdapter extends AbstractWheelTextAdapter {
    private List<String> titles;
    private String unit;
    private List<Integer> integers;

    public SignleTextAdapter(Context context, List<Integer> integers, String unit) {
        super(context, R.layout.item_wheel_year_month, 0);
        this.integers = integers;
        this.unit = unit;
        init();
    }

    public SignleTextAdapter(Context context, List<String> titles) {
        super(context, R.layout.item_wheel_year_month, 0);
        this.titles = titles;
        init();
    }

    /**
     * Called by both constructors so every item's text goes into the view with this id.
     */
    public void init() {
        setItemTextResource(R.id.tvItemWheel);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View v = super.getItem(index, convertView, parent);
        return v;
    }

    @Override
    public int getItemsCount() {
        // Each constructor sets exactly one of the two lists, so the null test picks which one is
        // counted.
        return integers == null ? titles.size() : integers.size();
    }

    @Override
    protected CharSequence getItemText(int index) {

        // Integer plus String concatenates, so 12 with unit "kg" shows as "12kg".
        return titles == null ? integers.get(index) + unit : titles.get(index);
    }
}
