/*
 * Shows a single-choice list of ProcessDetailBean rows, each with a name, a bracketed count and a
 * marker visible only on the checked row. Tapping an unchecked row tells the listener first and
 * then moves the check to that row with updateCheck. updateData replaces all rows in place, and
 * getDatas exposes the adapter's own list.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.model.bean.recruit.bean.ProcessDetailBean;
import com.solmera.oa.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ProcessDBSuperAdapter extends SuperBaseAdapter<ProcessDetailBean> {
    String searchTxt = "";
    private ProcessDBSuperAdapter.OnItemClickListener listener;

    public ProcessDBSuperAdapter(Context context, List<ProcessDetailBean> datas, OnItemClickListener listener) {
        super(context, datas);
        this.listener = listener;
    }

    /**
     * Stores the search text, turning null or empty input into "".
     */
    public void updateTxt(String searchTxt) {
        if (TextUtils.isEmpty(searchTxt)) {
            this.searchTxt = "";
        } else {
            this.searchTxt = searchTxt;
        }
    }

    /**
     * Returns mData itself, so changes the caller makes to this list change the adapter's rows.
     */
    public List<ProcessDetailBean> getDatas() {
        return mData;
    }

    /**
     * A null argument leaves the current rows untouched. Otherwise the rows are replaced in place
     * and the list is redrawn.
     */
    public void updateData(List<ProcessDetailBean> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Leaves exactly one row checked, the one at checkedPosition. An index outside 0..size-1, such
     * as -1, clears every check.
     */
    public void updateCheck(int checkedPosition) {
        for (int i = 0; i < mData.size(); i++) {
            if (checkedPosition == i) {
                mData.get(i).isChecked = true;
            } else {
                mData.get(i).isChecked = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected int getItemViewLayoutId(int position, ProcessDetailBean item) {
        return R.layout.item_process_db;
    }

    @Override
    protected void convert(BaseViewHolder holder, ProcessDetailBean item, int position) {
        intView(holder, item, position);
    }

    private void intView(BaseViewHolder holder, final ProcessDetailBean item, final int position) {
        holder.setText(R.id.tv_name, item.P_NAME);
        // The count is wrapped in square brackets; a COUNT of 4 shows "[4]".
        holder.setText(R.id.tv_count, "" + "[" + item.COUNT + "]" + "");

        if (item.isChecked) {
            holder.getTextViewm(R.id.tv_choose).setVisibility(View.VISIBLE);
        } else {
            holder.getTextViewm(R.id.tv_choose).setVisibility(View.GONE);
        }

        holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Taps on the row that is already checked do nothing. The listener runs before
                    // updateCheck, so inside the callback item.isChecked is still false. With no
                    // listener set, taps never change the check.
                    if (!item.isChecked) {
                        //未选中的才执行后续操作
                        listener.onItemClick(item, position);
                        updateCheck(position);
                    }
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(ProcessDetailBean t, int position);
    }
}
