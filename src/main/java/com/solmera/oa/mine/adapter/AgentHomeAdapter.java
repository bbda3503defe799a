/*
 * Renders each agent record in a list as one row: its name, labelled start and end times, the
 * agent's name and a status button. Disabled records are greyed out and their button does nothing.
 * Active records show a start or stop button chosen by STATE. Tapping that button reports the
 * record's ID and current state to the OnItemClickListener given at construction.
 */
package com.solmera.oa.mine.adapter;

import android.content.Context;
import android.view.View;

import com.solmera.oa.R;
import com.solmera.data.model.bean.AgentHomeBean.InfoBean.DataBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class AgentHomeAdapter extends SuperBaseAdapter<DataBean> {
    /**
     * These are the STATE values stored on DataBean: 0 shows the start button and 1 shows the stop
     * button. The same value is passed back on click, so the listener can tell which action was
     * requested.
     */
    public static final int STATE_STOP = 0;
    public static final int STATE_START = 1;
    private OnItemClickListener listener;

    public AgentHomeAdapter(Context context, List<DataBean> list, AgentHomeAdapter.OnItemClickListener listener) {
        super(context, list);
        this.listener = listener;
    }

    /**
     * Every row uses the same layout, whatever its position or item.
     */
    @Override
    protected int getItemViewLayoutId(int position, DataBean item) {
        return R.layout.item_agent_home;
    }

    @Override
    protected void convert(BaseViewHolder holder, final DataBean item, int position) {
        holder.setText(com.solmera.data.R.id.mTextName, item.getP_NAME());
        // Each time is shown behind a fixed label and a space.
        String start = "开始 " + item.getS_TIME();
        String end = "结束 " + item.getE_TIME();
        holder.setText(R.id.mTextTimeStart, start);
        holder.setText(R.id.mTextTimeEnd, end);
        holder.setText(R.id.mTextDealPerson, item.getAGENT_NAME());
        // Both branches set every text colour because row views are reused. Without this reset, a
        // row that was shown disabled earlier would keep its grey text.
        if (item.isIS_DISABLE()) {
            holder.setTextColor(com.solmera.data.R.id.mTextName, getContext().getResources().getColor(R.color.text_999));
            holder.setTextColor(R.id.mTextTimeStart, getContext().getResources().getColor(R.color.text_999));
            holder.setTextColor(R.id.mTextTimeEnd, getContext().getResources().getColor(R.color.text_999));
            holder.setTextColor(R.id.mTextDealPerson, getContext().getResources().getColor(R.color.text_999));
            holder.setTextColor(R.id.mTextDealTitle, getContext().getResources().getColor(R.color.text_999));
            holder.setText(R.id.mBtnStatus, "失效");
            holder.getView(R.id.mBtnStatus).setBackgroundResource(R.drawable.shape_corner_7_grey_300);
            // Clearing the listener stops a reused button from still firing the click handler of
            // an active record that was bound to it earlier.
            holder.getView(R.id.mBtnStatus).setOnClickListener(null);
        } else {
            holder.setTextColor(com.solmera.data.R.id.mTextName, getContext().getResources().getColor(R.color.theme_color));
            holder.setTextColor(R.id.mTextTimeStart, getContext().getResources().getColor(R.color.text_666));
            holder.setTextColor(R.id.mTextTimeEnd, getContext().getResources().getColor(R.color.text_666));
            holder.setTextColor(R.id.mTextDealPerson, getContext().getResources().getColor(R.color.theme_color));
            holder.setTextColor(R.id.mTextDealTitle, getContext().getResources().getColor(R.color.text_666));
            if (item.getSTATE() == STATE_STOP) {
                holder.setText(R.id.mBtnStatus, "开始");
                holder.getView(R.id.mBtnStatus).setBackgroundResource(R.drawable.drawable_btn_corner_7_blue);
            } else if (item.getSTATE() == STATE_START) {
                holder.setText(R.id.mBtnStatus, "终止");
                holder.getView(R.id.mBtnStatus).setBackgroundResource(R.drawable.drawable_btn_corner_7_red_500);
            }
            // The listener is checked at tap time and skipped if it is null. For example, a row
            // with ID 42 in state 1 reports ("42", 1).
            holder.getView(R.id.mBtnStatus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(String.valueOf(item.getID()), item.getSTATE());
                    }
                }
            });
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String id, int state);
    }
}
