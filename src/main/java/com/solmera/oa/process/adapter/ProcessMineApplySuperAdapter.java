/*
 * Shows each wait-list bean as a row holding the P_NAME of its first data entry, using one layout
 * for all rows. Taps on the row's parent layout are forwarded to the listener with that bean.
 * updateData appends pages to the base class's list.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ProcessMineApplySuperAdapter extends SuperBaseAdapter<ProcessWaitListBean.InfoBean> {

    private OnItemClickListener listener;
    String searchTxt = "";

    public ProcessMineApplySuperAdapter(Context context, List<ProcessWaitListBean.InfoBean> data, OnItemClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    /**
     * A null or empty argument is stored as "" so the field is never null.
     */
    public void updateTxt(String txt) {
        if (TextUtils.isEmpty(txt)) {
            searchTxt = "";
        } else {
            searchTxt = txt;
        }
    }

    public List<ProcessWaitListBean.InfoBean> getDatas() {
        return mData;
    }

    /**
     * Appends rather than replaces, so repeated calls accumulate pages; a null page is ignored
     * without a redraw.
     */
    public void updateData(List<ProcessWaitListBean.InfoBean> d) {
        if (d != null) {
            mData.addAll(d);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final ProcessWaitListBean.InfoBean item, int position) {
        intView(holder, item);
    }

    private void intView(BaseViewHolder holder, final ProcessWaitListBean.InfoBean item) {
        // Reads element 0 of getData(), so a bean with an empty or null data list throws here, and
        // nothing in this path catches it.
        holder.setText(R.id.mTextContent, item.getData().get(0).getP_NAME());
        // The listener is set again on every bind so that a recycled row reports its current item,
        // not the one it last showed.
        holder.getView(com.solmera.oa.R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, ProcessWaitListBean.InfoBean item) {
        // Every position uses the same layout, whatever the item.
        int i = com.solmera.oa.R.layout.item_process_super_list;
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(ProcessWaitListBean.InfoBean item);
    }
}
