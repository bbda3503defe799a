/*
 * Binds done-list search beans into item_process_list rows, showing SHOW_WF_ID, title and start
 * date, with no click handling.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;

import com.solmera.data.R;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ProcessSearchAdapter2 extends SuperBaseAdapter<ProcessSearchBean.DoneBean> {

    public ProcessSearchAdapter2(Context context, List<ProcessSearchBean.DoneBean> data) {
        super(context, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProcessSearchBean.DoneBean item, int position) {
        try {
            // Uses the display id SHOW_WF_ID rather than WF_ID.
            holder.setText(R.id.mTextTitle, item.SHOW_WF_ID);
            holder.setText(R.id.mTextContent, item.WF_TITLE);
            holder.setText(R.id.mTextDate, item.START_DATE);
        } catch (Exception e) {
            // A failure is only printed, and fields not yet set keep the recycled row's old text.
            e.printStackTrace();
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, ProcessSearchBean.DoneBean item) {
        return com.solmera.oa.R.layout.item_process_list;
    }
}
