/*
 * Lists contract search results, each row showing the contract name, an
 * applicant-department-project line and a record status. Rows with IS_RECORD equal to 1 show the
 * recorded label in grey. All other values show the unrecorded label in purple. Tapping a row
 * builds a detail page address from the item's WF_ID and passes it to the listener.
 */
package com.solmera.oa.business.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.ContractBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ContractSearchAdapter extends SuperBaseAdapter<ContractBean.InfoBean.DataBean> {

    private onItemClickListener listener;

    public ContractSearchAdapter(Context context, List<ContractBean.InfoBean.DataBean> list, onItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ContractBean.InfoBean.DataBean item, int position) {
        holder.setText(R.id.mTextTitle, item.getCONTRACT_NAME());
        // Joins applicant, department name and project with dashes, so a null part appears as the
        // text "null".
        String content = item.getAPPLY_MAN() + "-" + item.getAPPLY_DEPT_NAME() + "-" + item.getPROJECT();
        holder.setText(R.id.mTextContent, content);
        // Only the value 1 counts as recorded; any other value, including 0, takes the unrecorded
        // branch.
        if (item.getIS_RECORD() == 1) {
            holder.setText(com.solmera.oa.R.id.mTextStatus, getContext().getResources().getString(com.solmera.oa.R.string.contract_is_record));
            // The color is an opaque ARGB integer, grey here; the other branch uses an opaque
            // purple.
            holder.setTextColor(com.solmera.oa.R.id.mTextStatus, 0xff999999);
        } else {
            holder.setText(com.solmera.oa.R.id.mTextStatus, getContext().getResources().getString(com.solmera.oa.R.string.contract_un_record));
            holder.setTextColor(com.solmera.oa.R.id.mTextStatus, 0xffab92ed);
        }
        holder.getView(com.solmera.oa.R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // WF_ID is appended as the query parameter of a fixed detail page address, and
                    // the address is built only when a listener exists.
                    String url = "https://oa.company.example/mobile/justice/justiceDetail.html?WF_ID=" + item.getWF_ID();
                    listener.onClick(url);
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, ContractBean.InfoBean.DataBean item) {
        return com.solmera.oa.R.layout.item_contract_search;
    }

    /**
     * Receives the full detail page address for the tapped contract.
     */
    public interface onItemClickListener {
        void onClick(String url);
    }

}
