/*
 * Lists each member's attendance for one month in a RecyclerView quick adapter. It reuses the
 * department row layout, and convert fills the same four HTML-formatted figures from the member's
 * data. The month slot is repurposed to show the member's name in larger text, and the unit label
 * is hidden. Tapping a row hands the whole member item to the listener.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.oa.R;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

/**
 * description: 某月部门成员考勤信息列表适配器
 */
public class AtDeptDetailListAdapter extends BaseQuickAdapter<DeptDetailBean.InfoBean.DataBean, BaseViewHolder> {

    private OnItemClickListener listener;

    public AtDeptDetailListAdapter(Context context, OnItemClickListener listener) {
        // Passes the shared attendance row layout to the base adapter, which inflates it for every
        // row.
        super(R.layout.item_attendance_dept);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeptDetailBean.InfoBean.DataBean item) {
        // mContext is inherited from the base adapter and is used here only to read format
        // strings.
        helper.setText(R.id.mTextRj,
                Html.fromHtml(
                String.format(mContext.getResources().getString(R.string.attendance_dept_rj), item.getAVG())));
        helper.setText(R.id.mTextRpj,
                Html.fromHtml(
                String.format(mContext.getResources().getString(R.string.attendance_dept_rpj), String.valueOf(item.getSTANDARD_TIME()))));
        helper.setText(R.id.mTextDay,
                Html.fromHtml(
                String.format(mContext.getResources().getString(R.string.attendance_dept_day), item.getDAY_AVG())));
        // The percentage text is formatted unchanged here, with no trailing character removed.
        helper.setText(R.id.mTextOver,
                Html.fromHtml(
                String.format(mContext.getResources().getString(R.string.attendance_dept_over), item.getOVER_PERCENT())));
        // The unit label is hidden because the month text view holds a person's name in this list.
        helper.setVisible(R.id.mTextUnit, false);
        // Reuses the month text view for the member name and sets it to 18 scaled pixels, the
        // default unit of setTextSize(float).
        TextView mTextMonth = helper.getView(R.id.mTextMonth);
        mTextMonth.setText(item.getUSR_CN());
        mTextMonth.setTextSize(18f);
        // The click passes the full item rather than selected fields, so the listener can read any
        // member value.
        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(DeptDetailBean.InfoBean.DataBean item);
    }

}
