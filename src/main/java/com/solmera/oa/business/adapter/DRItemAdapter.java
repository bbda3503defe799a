/*
 * Binds each DRItem to the item_dr_rate row. It shows the title and the rate with a percent sign,
 * tints a colour bar and the rate text with the item's colour, and gives checked items a darker
 * grey background. Every position uses the same layout.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;

import com.solmera.data.R;
import com.solmera.oa.business.presentation.fragment.DRFragment;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class DRItemAdapter extends SuperBaseAdapter<DRFragment.DRItem> {

    public DRItemAdapter(Context context, List<DRFragment.DRItem> datas) {
        super(context, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, DRFragment.DRItem t, int position) {
        holder.setText(R.id.mTextTitle, t.text);
        // The rate is concatenated with "%" as it stands, so a rate of 35 is shown as "35%".
        String str = t.rate + "%";
        holder.setText(com.solmera.oa.R.id.mTextRate, str);
        holder.getView(com.solmera.oa.R.id.mLineColor).setBackgroundColor(t.color);
        holder.setTextColor(com.solmera.oa.R.id.mTextRate, t.color);
        // Both branches set a background, so a recycled row never keeps the checked shade of an
        // earlier item.
        if (t.isChecked) {
            holder.setBackgroundColor(com.solmera.oa.R.id.mLayoutParent, 0xFFF0F0F0);
        } else {
            holder.setBackgroundColor(com.solmera.oa.R.id.mLayoutParent, 0xFFF9F9F9);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, DRFragment.DRItem item) {
        return com.solmera.oa.R.layout.item_dr_rate;
    }
}
