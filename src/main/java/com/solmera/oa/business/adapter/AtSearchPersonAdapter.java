/*
 * Shows attendance search results as one clickable text line per item. The type fixed at
 * construction chooses the label and ids for each row. Types 1, 4001 and 5001 show "user -
 * department" and report the user's name and uid. Types 2 and 3 show the department name and
 * report its name and uid. For any other type convert sets nothing on the row.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.attendance.SearchBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * description: 考勤搜索适配器
 */
public class AtSearchPersonAdapter extends SuperBaseAdapter<SearchBean.InfoBean> {

    private OnItemClickListener listener;
    /**
     * Selects the row label and the pair of values passed to the listener.
     */
    private int type;

    public AtSearchPersonAdapter(Context mContext, List<SearchBean.InfoBean> lists, int type, OnItemClickListener listener) {
        super(mContext, lists);
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchBean.InfoBean item, int position) {
        // Only the text view is clickable in every branch, not the whole row.
        if (type == 1) {
            String content = item.getUSR_CN() + "-" + item.getDEP_NAME();
            holder.setText(R.id.mTextContent, content);
            holder.getView(R.id.mTextContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(item.getUSR_CN(), item.getUSR_UID());
                    }
                }
            });
        } else if (type == 2) {
            // Department rows pass the department name and department uid to the listener.
            String content = item.getDEP_NAME();
            holder.setText(R.id.mTextContent, content);
            holder.getView(R.id.mTextContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(item.getDEP_NAME(), item.getDEP_UID());
                    }
                }
            });
        } else if (type == 3) {
            String content = item.getDEP_NAME();
            holder.setText(R.id.mTextContent, content);
            holder.getView(R.id.mTextContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(item.getDEP_NAME(), item.getDEP_UID());
                    }
                }
            });
        } else if (type == 4001 || type == 5001) {
            String content = item.getUSR_CN() + "-" + item.getDEP_NAME();
            holder.setText(R.id.mTextContent, content);
            holder.getView(R.id.mTextContent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(item.getUSR_CN(), item.getUSR_UID());
                    }
                }
            });
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, SearchBean.InfoBean item) {
        return com.solmera.oa.R.layout.item_attendance_search_person;
    }

    /**
     * Receives a display name and its matching id, either for a user or for a department depending
     * on type.
     */
    public interface OnItemClickListener {
        void onClick(String name, String id);
    }

}
