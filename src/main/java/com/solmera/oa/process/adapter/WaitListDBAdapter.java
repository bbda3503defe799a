/*
 * Binds pending-workflow rows into the item_process_list_db layout and adds an optional
 * batch-selection mode on top of the same badge, title and date binding used by the plain wait
 * list. changeState switches that mode and rebinds every row. While the mode is on, rows whose
 * BATCH_STATE is 1 show a check box that flips the item's isChecked flag and calls onItemChecked,
 * and all other rows show a disabled marker. A row tap reports the item, the previous row's WF_ID
 * from the constructor's list, whether the item has no last node id, and the row position. The
 * checked state is stored on the data items themselves, so it survives rebinding.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.util.WTimeUtil;
import com.solmera.oa.R;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaitListDBAdapter extends SuperBaseAdapter<ProcessWaitListBean.InfoBean.DataBean> {

    /**
     * Holds the constructor's list. The click handler reads the previous row's WF_ID from here,
     * while updateData and the check toggle work on mData.
     */
    private List<ProcessWaitListBean.InfoBean.DataBean> info = new ArrayList<>();
    private final onItemClickListener listener;
    /**
     * When true, convert shows the check column. It is package-private and normally changed
     * through changeState, which also refreshes all rows.
     */
    boolean showChangeState = false;

    public WaitListDBAdapter(Context context, List<ProcessWaitListBean.InfoBean.DataBean> datas, onItemClickListener listener) {
        super(context, datas);
        this.info = datas;
        this.listener = listener;
    }

    /**
     * Leaving selection mode does not reset any item's isChecked flag.
     */
    public void changeState(boolean isShowCheck) {
        showChangeState = isShowCheck;
        notifyDataSetChanged();
    }

    public List<ProcessWaitListBean.InfoBean.DataBean> getDatas() {
        return mData;
    }

    /**
     * A null list leaves the rows unchanged and triggers no refresh. With isClearInfo true the
     * rows are replaced; otherwise list is appended, so 10 existing rows plus 5 new ones give 15.
     */
    public void updateData(List<ProcessWaitListBean.InfoBean.DataBean> list, boolean isClearInfo) {
        if (list != null) {
            if (isClearInfo) {
                mData.clear();
            }
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ProcessWaitListBean.InfoBean.DataBean item, final int position) {
        try {
            if (showChangeState) {
                holder.getTextViewm(R.id.tv_check).setVisibility(View.VISIBLE);
                // Only items with BATCH_STATE 1 can be selected. The drawable is chosen from
                // isChecked on every bind.
                if ("1".equals(item.BATCH_STATE)) {
                    if (item.isChecked) {
                        holder.getTextViewm(R.id.tv_check).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_check_s));
                    } else {
                        holder.getTextViewm(R.id.tv_check).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_check_n));
                    }
                    holder.getTextViewm(R.id.tv_check).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Flips the flag on the item at the bound position in mData and
                                // rebinds every row so its drawable updates, then notifies the
                                // listener if one is set.
                                mData.get(position).isChecked = !mData.get(position).isChecked;
                                notifyDataSetChanged();
                                if (listener != null)
                                    listener.onItemChecked();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Rows that cannot be batched get a third drawable, and their click handler is
                    // removed because a recycled view may still carry the toggle handler from a
                    // checkable item.
                    holder.getTextViewm(R.id.tv_check).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_check_b));
                    holder.getTextViewm(R.id.tv_check).setOnClickListener(null);
                }
            } else {
                // Outside selection mode the check column is hidden, but isChecked values are
                // kept.
                holder.getTextViewm(R.id.tv_check).setVisibility(View.GONE);
            }
            setItemData(holder, item);
            final boolean isCanBack;
            // The item counts as returnable when LAST_NODE_ID is null, empty or the literal text
            // null.
            if ("".equals(item.getLAST_NODE_ID()) || "null".equals(item.getLAST_NODE_ID()) || item.getLAST_NODE_ID() == null) {
                isCanBack = true;
            } else {
                isCanBack = false;
            }
            holder.getView(R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The first row passes an empty back id. Every other row passes the WF_ID
                        // of the entry one index earlier in info, together with its own bound
                        // position.
                        if (position == 0) {
                            listener.onItemClick(item, "", isCanBack, position);
                        } else {
                            listener.onItemClick(item, info.get(position - 1).getWF_ID(), isCanBack, position);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed and swallowed, so the row keeps whatever was
            // set before the failure.
            e.printStackTrace();
        }

    }

    private void setItemData(BaseViewHolder holder, ProcessWaitListBean.InfoBean.DataBean item) {
        try {
            // PRIORITY 2 and 3 each show their own drawable on mTextState. Any other value, null
            // included, hides that view.
            if ("2".equals(item.PRIORITY)) {
                holder.getTextViewm(R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_zy));
                holder.getView(R.id.mTextState).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.PRIORITY)) {
                holder.getTextViewm(R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_jinji));
                holder.getView(R.id.mTextState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.mTextState).setVisibility(View.GONE);
            }
            // The first matching branch wins, in this order: consult state 0, then task type 3,
            // then the listed workflow-state strings. Otherwise the badge text is cleared and the
            // view is hidden.
            if ("0".equals(item.getCONSULT_STATE())) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_zxing));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.getTASK_TYPE()) && !"0".equals(item.getCONSULT_STATE())) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_zx));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("运行".equals(item.WF_STATE) || "撤回".equals(item.WF_STATE) || "审批中".equals(item.WF_STATE)) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_shenping));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("结束".equals(item.WF_STATE)) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_jieshu));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("作废".equals(item.WF_STATE)) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_zf));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("暂停".equals(item.WF_STATE)) {
                holder.getTextViewm(R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_process_zt));
                holder.getView(R.id.mTextzx).setVisibility(View.VISIBLE);
            } else {
                holder.setText(R.id.mTextzx, "");
                holder.getView(R.id.mTextzx).setVisibility(View.GONE);
            }
            // An empty or null SHOW_WF_ID is replaced by a placeholder text. Title and content use
            // ids from com.solmera.data.R, while the date uses this module's R.
            holder.setText(com.solmera.data.R.id.mTextTitle, TextUtils.isEmpty(item.getSHOW_WF_ID()) ? "暂未生成单号" : item.getSHOW_WF_ID());
            String startDate = item.getSTART_DATE();
            // Values longer than 15 characters are reformatted to drop the seconds, so a
            // 19-character value becomes 16 characters. Shorter or empty values are shown
            // unchanged.
            if (!TextUtils.isEmpty(startDate) && startDate.length() > 15) {
                holder.setText(R.id.mTextDate, WTimeUtil.StringToString(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            } else {
                holder.setText(R.id.mTextDate, item.getSTART_DATE());
            }
            holder.setText(com.solmera.data.R.id.mTextContent, item.getWF_TITLE());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, ProcessWaitListBean.InfoBean.DataBean item) {
        return R.layout.item_process_list_db;
    }


    /**
     * onItemChecked carries no data. The selection state is held in each item's isChecked flag,
     * which can be reached through getDatas.
     */
    public interface onItemClickListener {
        void onItemClick(ProcessWaitListBean.InfoBean.DataBean bean, String backId, boolean isCanBack, int position);

        void onItemChecked();
    }
}
