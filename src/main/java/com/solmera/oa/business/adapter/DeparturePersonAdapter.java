/*
 * Fills the item_departure_personal row from one departure record and opens
 * DeparturePersonDetailActivity with that record when the row is tapped. The row shows a localized
 * label before the person's name, then type, job and leave type, workflow id, leave date, duration
 * and reason.
 */
package com.solmera.oa.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.solmera.data.model.bean.departure.DepartureHomeBean;
import com.solmera.oa.R;
import com.solmera.oa.business.presentation.DeparturePersonDetailActivity;
import com.solmera.widget.recyclerview.BaseQuickAdapter;
import com.solmera.widget.recyclerview.BaseViewHolder;

public class DeparturePersonAdapter extends BaseQuickAdapter<DepartureHomeBean.InfoBean.ListBean.DataBean, BaseViewHolder> {

    public DeparturePersonAdapter(Context context) {
        super(R.layout.item_departure_personal);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DepartureHomeBean.InfoBean.ListBean.DataBean item) {
        String name = mContext.getResources().getString(R.string.departure_name) + " " + item.getUSR_CN();
        helper.setText(com.solmera.data.R.id.mTextName, name);
        helper.setText(R.id.mTextTypeName, item.getTYPE_NAME());
        // The job and leave type fields are turned into text with String.valueOf before they are
        // displayed.
        helper.setText(R.id.mTextJobType, String.valueOf(item.getJOB_TYPE()));
        helper.setText(R.id.mTextLeaveType, String.valueOf(item.getLEAVE_TYPE()));
        helper.setText(R.id.mTextWfId, item.getWF_ID());
        helper.setText(R.id.mTextLeaveDate, item.getLEAVE_DATE());
        helper.setText(R.id.mTextTimeLong, item.getTIMELONG());
        helper.setText(R.id.mTextLeaveReason, item.getLEAVE_REASON());
        helper.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext comes from the base adapter and is cast to Activity here, so the
                // adapter must run with an Activity context or a tap throws ClassCastException.
                DeparturePersonDetailActivity.showClass((Activity) mContext, item);
            }
        });
    }
}
