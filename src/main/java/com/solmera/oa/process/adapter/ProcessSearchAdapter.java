/*
 * Shows search results mixed with header rows, with each SearchItemBean's type choosing the
 * layout. Types 0 and 2 inflate header layouts and are left unbound. All other types use
 * item_process_list and get WF_ID, title, start date and a click listener bound to them.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.R;
import com.solmera.oa.process.bean.SearchItemBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ProcessSearchAdapter extends SuperBaseAdapter<SearchItemBean> {

    private ProcessSearchAdapter.OnItemClickListener listener;

    public ProcessSearchAdapter(Context context, List<SearchItemBean> data, ProcessSearchAdapter.OnItemClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchItemBean item, int position) {
        // Types 0 and 2 are header rows and keep their layouts as inflated; type 1 and any other
        // type fall through to the same binding.
        if (item.type == 0) {
        } else if (item.type == 1) {
            intView(holder, item);
        } else if (item.type == 2) {
        } else {
            intView(holder, item);
        }
    }

    private void intView(BaseViewHolder holder, final SearchItemBean item) {
        // The raw WF_ID is shown as the title.
        holder.setText(R.id.mTextTitle, item.WF_ID);
        holder.setText(R.id.mTextContent, item.WF_TITLE);
        holder.setText(R.id.mTextDate, item.START_DATE);
        // Rebinding on every call keeps a recycled row's click tied to its current item.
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
    protected int getItemViewLayoutId(int position, SearchItemBean item) {
        // Any type other than 0 and 2 keeps this default, e.g. type 5 gets item_process_list,
        // which matches the else branch in convert.
        int i = com.solmera.oa.R.layout.item_process_list;
        if (item.type == 0) {
            i = com.solmera.oa.R.layout.item_process_search_header_1;
        } else if (item.type == 1) {
            i = com.solmera.oa.R.layout.item_process_list;
        } else if (item.type == 2) {
            i = com.solmera.oa.R.layout.item_process_search_header_2;
        }
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchItemBean item);
    }
}
