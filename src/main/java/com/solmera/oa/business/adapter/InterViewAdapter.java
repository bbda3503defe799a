/*
 * Binds one item_interview row per string; convert fills no views and only writes a fixed line to
 * the error log each time a row is bound.
 */
package com.solmera.oa.business.adapter;

import android.util.Log;

import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

import java.util.List;

public class InterViewAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public InterViewAdapter(List<String> data) {
        super(R.layout.item_interview, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Log.e("====","11111");
    }

}
