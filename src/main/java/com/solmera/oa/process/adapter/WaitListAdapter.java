/*
 * Binds pending-workflow rows from ProcessWaitListBean data into the item_process_list layout for
 * a SuperBaseAdapter list, and reports taps to a listener supplied by the caller. convert fills
 * the title, date and content, then calls setItemData, which sets the priority and state badges
 * and writes the title and date again. After that, convert installs a click handler on the row's
 * parent layout. The handler passes the tapped item, the WF_ID of the row before it in the
 * constructor's list (empty for the first row), and a flag saying whether the item has no last
 * node id. updateData appends or replaces the adapter's rows and refreshes the whole list.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.model.bean.ProcessWaitListBean;
import com.solmera.data.util.WTimeUtil;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class WaitListAdapter extends SuperBaseAdapter<ProcessWaitListBean.InfoBean.DataBean> {

    /**
     * Holds the list passed to the constructor. The click handler reads the previous row's WF_ID
     * from here, while getDatas and updateData work on mData.
     */
    private List<ProcessWaitListBean.InfoBean.DataBean> info = new ArrayList<>();
    /**
     * May be null, in which case row taps do nothing.
     */
    private final onItemClickListener listener;

    public WaitListAdapter(Context context, List<ProcessWaitListBean.InfoBean.DataBean> datas, onItemClickListener listener) {
        super(context, datas);
        this.info = datas;
        this.listener = listener;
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
            holder.setText(R.id.mTextTitle, item.getSHOW_WF_ID());
            String startDate = item.getSTART_DATE();
            // Only values longer than 15 characters are parsed and reformatted to drop the
            // seconds, so a 19-character value in the input pattern becomes 16 characters. Shorter
            // or empty values are shown unchanged.
            if (!TextUtils.isEmpty(startDate) && startDate.length() > 15) {
                holder.setText(R.id.mTextDate, WTimeUtil.StringToString(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            } else {
                holder.setText(R.id.mTextDate, item.getSTART_DATE());
            }
            holder.setText(R.id.mTextContent, item.getWF_TITLE());
            setItemData(holder, item);
            final boolean isCanBack;
            // The item counts as returnable when LAST_NODE_ID is null, empty or the literal text
            // null.
            if ("".equals(item.getLAST_NODE_ID())|| "null".equals(item.getLAST_NODE_ID())||item.getLAST_NODE_ID() == null){
                isCanBack=true;
            }else{
                isCanBack=false;
            }
            // position is captured when the row is bound, so the handler uses the index the row
            // had at its last bind.
            holder.getView(com.solmera.oa.R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The first row has no predecessor, so it passes an empty back id. Every
                        // other row passes the WF_ID of the entry one index earlier in info.
                        if (position == 0) {
                            listener.onItemClick(item, "", isCanBack);
                        } else {
                            listener.onItemClick(item, info.get(position - 1).getWF_ID(), isCanBack);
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

    /**
     * Runs after convert has written the title and date, so the values it writes are the ones
     * shown.
     */
    private void setItemData(BaseViewHolder holder, ProcessWaitListBean.InfoBean.DataBean item) {
        try {
            // PRIORITY 2 and 3 each show their own drawable on mTextState. Any other value, null
            // included, hides that view.
            if ("2".equals(item.PRIORITY)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zy));
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.PRIORITY)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_jinji));
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.GONE);
            }
            // The branches are tried in order and the first match wins: consult state 0, then task
            // type 3, then the listed workflow-state strings. If none match, the badge text is
            // cleared and the view is hidden.
            if ("0".equals(item.getCONSULT_STATE())) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zxing));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.getTASK_TYPE()) && !"0".equals(item.getCONSULT_STATE())) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zx));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("运行".equals(item.WF_STATE) || "撤回".equals(item.WF_STATE) || "审批中".equals(item.WF_STATE)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_shenping));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("结束".equals(item.WF_STATE)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_jieshu));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("作废".equals(item.WF_STATE)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zf));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("暂停".equals(item.WF_STATE)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zt));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else {
                holder.setText(com.solmera.oa.R.id.mTextzx, "");
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.GONE);
            }
            // An empty or null SHOW_WF_ID is replaced by a fixed placeholder text.
            holder.setText(R.id.mTextTitle, TextUtils.isEmpty(item.getSHOW_WF_ID()) ? "暂未生成单号" : item.getSHOW_WF_ID());
            String startDate = item.getSTART_DATE();
            if (!TextUtils.isEmpty(startDate) && startDate.length() > 15) {
                holder.setText(R.id.mTextDate, WTimeUtil.StringToString(startDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            } else {
                holder.setText(R.id.mTextDate, item.getSTART_DATE());
            }
            holder.setText(R.id.mTextContent, item.getWF_TITLE());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getItemViewLayoutId(int position, ProcessWaitListBean.InfoBean.DataBean item) {
        return com.solmera.oa.R.layout.item_process_list;
    }


    /**
     * backId is empty for the first row, and isCanBack is true when the item has no last node id.
     */
    public interface onItemClickListener {
        void onItemClick(ProcessWaitListBean.InfoBean.DataBean bean, String backId, boolean isCanBack);
    }
}
