/*
 * Binds each OpenFKDetailBean.InfoBean into an item_open_fk_detail row. It shows a 1-based
 * sequence number, then the item's date, amount and remark, with the remark placed in the status
 * field.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;

import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.oa.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class OpenFKDetailAdapter extends SuperBaseAdapter<OpenFKDetailBean.InfoBean> {
    public OpenFKDetailAdapter(Context context, List<OpenFKDetailBean.InfoBean> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId(int position, OpenFKDetailBean.InfoBean item) {
        return R.layout.item_open_fk_detail;
    }

    @Override
    protected void convert(BaseViewHolder holder, OpenFKDetailBean.InfoBean item, int position) {
        // Adapter positions start at 0, so the first row is numbered "1".
        holder.setText(R.id.mTextNumber, String.valueOf(position + 1));
        holder.setText(R.id.mTextDate, item.getI_DATE());
        holder.setText(R.id.mTextPrice, item.getAMOUNT());
        holder.setText(R.id.mTextStatus, item.getREMARK());
    }
}
