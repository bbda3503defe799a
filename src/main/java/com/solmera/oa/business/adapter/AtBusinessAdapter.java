/*
 * Shows a list of department entries, one name per row. Tapping a row reports that department's
 * name and id to the listener given at construction. Rows are bound in convert, and every position
 * uses the same item layout.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.attendance.BusinessBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * description: 考勤 部门列表适配器
 */
public class AtBusinessAdapter extends SuperBaseAdapter<BusinessBean.InfoBean> {

    /**
     * May be null, in which case row taps do nothing.
     */
    private onItemClickListener listener;

    public AtBusinessAdapter(Context mContext, List<BusinessBean.InfoBean> lists, onItemClickListener listener) {
        super(mContext, lists);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final BusinessBean.InfoBean item, int position) {
        holder.setText(R.id.mTextContent, item.getDEP_NAME());
        // The click is set on the whole row container, not only the text, and the anonymous
        // listener captures this row's item.
        holder.getView(com.solmera.oa.R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item.getDEP_NAME(), item.getDEP_UID());
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, BusinessBean.InfoBean item) {
        return com.solmera.oa.R.layout.item_attendance_business;
    }

    /**
     * Receives the department name and department id of the tapped row, in that order.
     */
    public interface onItemClickListener {
        void onItemClick(String deptName, String deptId);
    }

}
