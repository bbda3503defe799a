/*
 * Shows search results mixed with header rows: the item's type picks one of several header layouts
 * or the item_process_list_search layout. Result rows get the query text from updateTxt
 * highlighted in their id, title and date, a priority badge, and a status badge. intView first
 * sets the text and click listener, then setItemData re-highlights with formatted values and sets
 * the badges. updateTxt does not redraw, so only rows bound after it reflect the new query.
 */
package com.solmera.oa.process.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solmera.data.R;
import com.solmera.data.util.ScreenUtils;
import com.solmera.data.util.WTimeUtil;
import com.solmera.oa.process.bean.SearchItemBean;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

public class ProcessSearchSuperAdapter extends SuperBaseAdapter<SearchItemBean> {

    private OnItemClickListener listener;
    /**
     * The query text highlighted in result rows; "" when there is no query.
     */
    String searchTxt = "";

    public ProcessSearchSuperAdapter(Context context, List<SearchItemBean> data, OnItemClickListener listener) {
        super(context, data);
        this.listener = listener;
    }

    /**
     * Null or empty input becomes "", so initHighLight never receives null as the query.
     */
    public void updateTxt(String txt) {
        if (TextUtils.isEmpty(txt)) {
            searchTxt = "";
        } else {
            searchTxt = txt;
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchItemBean item, int position) {
        // Types 0, 2 and 4 are header rows and keep their layouts as inflated; types 1, 3 and the
        // rest are bound as results.
        if (item.type == 0) {
        } else if (item.type == 1) {
            intView(holder, item);
        } else if (item.type == 2) {
        } else if (item.type == 4) {

        } else {
            intView(holder, item);
        }
    }

    private void intView(BaseViewHolder holder, final SearchItemBean item) {
        try {
            // These plain values are overwritten by the highlight calls below, and again by
            // setItemData, whose formatted values are what finally shows.
            holder.setText(R.id.mTextContent, item.WF_TITLE);
            holder.setText(R.id.mTextTitle, item.SHOW_WF_ID);
            holder.setText(R.id.mTextDate, item.START_DATE);

            ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextTitle), searchTxt, item.SHOW_WF_ID);
            ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextContent), searchTxt, item.WF_TITLE);
            ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextDate), searchTxt, item.START_DATE);
            // Bound on every call so that a recycled row reports its current item.
            holder.getView(com.solmera.oa.R.id.mLayoutParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            // Must run after the first highlight pass, because it replaces the id and date with
            // their formatted forms.
            setItemData(holder, item);
        } catch (Exception e) {
            // Any failure skips the remaining steps, so a row can keep part of the recycled row's
            // old content.
            e.printStackTrace();
        }
    }

    private void setItemData(BaseViewHolder holder, SearchItemBean item) {
        try {
            //优先级
            if ("2".equals(item.PRIORITY)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zy));
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.PRIORITY)) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextState).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_jinji));
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.VISIBLE);
            } else {
                holder.getView(com.solmera.oa.R.id.mTextState).setVisibility(View.GONE);
            }
            //            状态
            if ("0".equals(item.CONSULT_STATE) && item.type == 1) {
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zxing));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else if ("3".equals(item.TASK_TYPE) && !"0".equals(item.CONSULT_STATE) && item.type == 1) {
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
            } else if ("暂停".equals(item.WF_STATE)) {//暂停状态
                holder.getTextViewm(com.solmera.oa.R.id.mTextzx).setBackgroundDrawable(mContext.getResources().getDrawable(com.solmera.oa.R.drawable.ic_process_zt));
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.VISIBLE);
            } else {
                // With no matching state, the badge's text is cleared and the badge is hidden, so
                // a recycled row loses its old badge.
                holder.setText(com.solmera.oa.R.id.mTextzx, "");
                holder.getView(com.solmera.oa.R.id.mTextzx).setVisibility(View.GONE);
            }
            //          文号
            ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextTitle), searchTxt, TextUtils.isEmpty(item.SHOW_WF_ID) ? "暂未生成单号" : item.SHOW_WF_ID);
            //          时间
            String date = item.START_DATE;
            // Dates longer than 15 characters are parsed as "yyyy-MM-dd HH:mm:ss" and shown to the
            // minute, e.g. a 19-character value loses its ":ss" part; shorter or empty values are
            // highlighted as they are.
            if (!TextUtils.isEmpty(date) && date.length() > 15) {
                ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextDate), searchTxt, WTimeUtil.StringToString(date, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
            } else {
                ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextDate), searchTxt, item.START_DATE);
            }
            // 内容
            ScreenUtils.initHighLight(holder.getTextViewm(R.id.mTextContent), searchTxt, item.WF_TITLE);
        } catch (Exception e) {
            // Failures are only printed, leaving whichever badges and texts were already set.
            e.printStackTrace();
        }

    }


    @Override
    protected int getItemViewLayoutId(int position, SearchItemBean item) {
        // Type 1, type 3 and unlisted types such as 5 keep this default; types 0, 2, 4 and 6 each
        // get a header layout.
        int i = com.solmera.oa.R.layout.item_process_list_search;
        if (item.type == 0) {
            i = com.solmera.oa.R.layout.item_process_search_header_1;
        } else if (item.type == 1) {
            i = com.solmera.oa.R.layout.item_process_list_search;
        } else if (item.type == 2) {
            i = com.solmera.oa.R.layout.item_process_search_header_2;
        } else if (item.type == 3) {
            i = com.solmera.oa.R.layout.item_process_list_search;
        } else if (item.type == 4) {
            i = com.solmera.oa.R.layout.item_process_search_header_3;
        } else if (item.type == 6) {
            i = com.solmera.oa.R.layout.item_process_search_header_4;
        }
        return i;
    }

    public interface OnItemClickListener {
        void onItemClick(SearchItemBean item);
    }
}
