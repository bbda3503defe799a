/*
 * Binds read-process data beans into item_process_list rows showing id, date and title, a priority
 * mark of "!" or "!!", and a consult status label.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.ReadProcessListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ReadProcessAdapter extends SuperBaseAdapter<ReadProcessListBean.InfoBean.DataBean> {

    public ReadProcessAdapter(Context context, List<ReadProcessListBean.InfoBean.DataBean> info) {
        super(context, info);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReadProcessListBean.InfoBean.DataBean item, int position) {
        holder.setText(R.id.mTextTitle, item.getWF_ID());
        holder.setText(R.id.mTextDate, item.getSTART_DATE());
        holder.setText(R.id.mTextContent, item.getWF_TITLE());
        // PRIORITY 2 gives "!" and 3 gives "!!"; any other value clears the mark so a recycled row
        // does not keep an old one.
        if (item.getPRIORITY() == 2) {
            holder.setText(com.solmera.oa.R.id.mTextSign, "!");
        } else if (item.getPRIORITY() == 3) {
            holder.setText(com.solmera.oa.R.id.mTextSign, "!!");
        } else {
            holder.setText(com.solmera.oa.R.id.mTextSign, "");
        }
        // CONSULT_STATE 0 is checked first, so a TASK_TYPE 3 item with CONSULT_STATE 0 shows 「征询中」
        // rather than 「征询」.
        if (item.getCONSULT_STATE() == 0) {
            holder.setText(com.solmera.oa.R.id.mTextStatus, "「征询中」");
            holder.getView(com.solmera.oa.R.id.mTextStatus).setVisibility(View.VISIBLE);
        } else if (item.getTASK_TYPE() == 3 && item.getCONSULT_STATE() != 0) {
            holder.setText(com.solmera.oa.R.id.mTextStatus, "「征询」");
            holder.getView(com.solmera.oa.R.id.mTextStatus).setVisibility(View.VISIBLE);
        } else {
            holder.setText(com.solmera.oa.R.id.mTextStatus, "");
            // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not a
            // status is shown.
            holder.getView(com.solmera.oa.R.id.mTextStatus).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ReadProcessListBean.InfoBean.DataBean item) {
        return com.solmera.oa.R.layout.item_process_list;
    }
}
