/*
 * Wheel adapter that shows either integers with a unit suffix or plain strings in the
 * item_wheel_year_month row, writing the text into tvItemWheel. The constructor used decides the
 * mode, and getItemsCount and getItemText pick the list by checking which one is null.
 */
package com.solmera.widget.dialgo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.solmera.widget.R;
import com.solmera.widget.wheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

/**
 * The simple Array wheel adapter
 *
 */
public class SignleTextAdapter extends AbstractWheelTextAdapter {

    private List<Integer> integers;
    private String unit;

    private List<String> titles;

    public SignleTextAdapter(Context context, List<Integer> integers, String unit) {
        super(context, R.layout.item_wheel_year_month, NO_RESOURCE);
        this.integers = integers;
        this.unit = unit;
        init();
    }

    public SignleTextAdapter(Context context, List<String> titles) {
        super(context, R.layout.item_wheel_year_month, NO_RESOURCE);
        this.titles = titles;
        init();
    }


    /**
     * Points the base adapter at the tvItemWheel view inside each inflated row; both constructors
     * call it after setting their list.
     */
    public void init() {
        setItemTextResource(R.id.tvItemWheel);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = super.getItem(index, cachedView, parent);
        return view;
    }

    @Override
    public int getItemsCount() {
        // A non-null integer list takes priority; otherwise titles is counted.
        return integers == null ? titles.size() : integers.size();
    }

    @Override
    protected CharSequence getItemText(int index) {
        // In integer mode the unit is appended, so 2023 with unit "x" shows "2023x".
        return titles == null ? integers.get(index)+unit : titles.get(index);
    }

}
