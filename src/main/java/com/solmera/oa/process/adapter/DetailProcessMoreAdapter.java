/*
 * Renders each DetailITEMS_ROWSFixModel as one row of item_process_detail_more_recycler. For each
 * row, convert shows or hides six label/value blocks, one per field, and then writes a 1-based row
 * number. The literal "-1" in a field hides its block. Each shown value passes through getText, so
 * null, empty or the literal "null" appear as blank text.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.common.util.TextFormat;
import com.solmera.oa.R;
import com.solmera.oa.process.bean.DetailITEMS_ROWSFixModel;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class DetailProcessMoreAdapter extends SuperBaseAdapter<DetailITEMS_ROWSFixModel> {

    public DetailProcessMoreAdapter(Context context, List<DetailITEMS_ROWSFixModel> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemViewLayoutId(int position, DetailITEMS_ROWSFixModel item) {
        return R.layout.item_process_detail_more_recycler;
    }

    @Override
    protected void convert(BaseViewHolder holder, DetailITEMS_ROWSFixModel item, int position) {
        // RELATED alone decides its own block: "-1" hides it, and any other value, including null,
        // shows it.
        if (item.getRELATED() != null && item.getRELATED().equals("-1")) {
            holder.getView(R.id.mLayoutAboutProcess).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutAboutProcess).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvRelatveProcess, getText(item.getRELATED()));
        }

        // The five blocks below hide only when RELATED is non-null and their own field is "-1".
        // When RELATED is null, each of these blocks is shown even if its field is "-1". Each
        // branch sets visibility explicitly, so a recycled row never keeps the previous item's
        // state.
        if (item.getRELATED() != null && "-1".equals(item.getMoneyInput())) {
            holder.getView(R.id.mLayoutCastMoney).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutCastMoney).setVisibility(View.VISIBLE);
            // The money text is cleaned by getText before the thousand-separator formatting, so a
            // null or "null" amount reaches the formatter as an empty string.
            holder.setText(R.id.tvCastMoney, TextFormat.formatThousandSeparator(getText(item.getMoneyInput())));
        }

        if (item.getRELATED() != null && "-1".equals(item.getPAYMENT_METHODS())) {
            holder.getView(R.id.mLayoutPayMethod).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutPayMethod).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvPayMethod, getText(item.getPAYMENT_METHODS()));
        }

        if (item.getRELATED() != null && "-1".equals(item.getEXPENSES_SUBJECT())) {
            holder.getView(R.id.mLayoutCastName).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutCastName).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvCastName, getText(item.getEXPENSES_SUBJECT()));
        }

        if (item.getRELATED() != null && "-1".equals(item.getBENEFIT_ITEMS())) {
            holder.getView(R.id.mLayoutProgramName).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutProgramName).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvProgramName, getText(item.getBENEFIT_ITEMS()));
        }

        if (item.getRELATED() != null && "-1".equals(item.getINCOME_UNIT())) {
            holder.getView(R.id.mLayoutShouYiUnit).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutShouYiUnit).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvShouYiUnit, getText(item.getINCOME_UNIT()));
        }

        if (item.getRELATED() != null && "-1".equals(item.getABSTRACT())) {
            holder.getView(R.id.mLayoutSummary).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.mLayoutSummary).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvSummary, getText(item.getABSTRACT()));
        }

        // Adapter positions start at 0, so the first row shows "1".
        holder.setText(R.id.tvIdx, String.valueOf(position + 1));
    }

    /**
     * Maps null, "" and the literal string "null" to "" and returns any other value unchanged. For
     * example, "null" gives "" and "abc" gives "abc".
     */
    public String getText(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return "";
        }
        return value;
    }

}
