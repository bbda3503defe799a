/*
 * Binds process search results into list rows showing a title, start time, content, priority badge
 * and state badge. convert first sets the basic texts. setItemData then sets the badges and sets
 * the title, date and content again, this time with a placeholder for a missing number. A click
 * reports the item and the WF_ID of the row before it. Exceptions in setItemData are only printed.
 */
package com.solmera.oa.process.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.solmera.data.model.bean.ProcessWaitListBean
import com.solmera.data.util.WTimeUtil
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class ProcessSearchListAdapter(val listener: OnItemClickListener) :
        BaseQuickAdapter<ProcessWaitListBean.InfoBean.DataBean,
                BaseViewHolder>(R.layout.item_process_list_search_result) {

    override fun convert(holder: BaseViewHolder, item: ProcessWaitListBean.InfoBean.DataBean) {
        holder.setText(R.id.mTextTitle, item.SHOW_WF_ID)
        val date = item.START_DATE

        // A full timestamp with seconds, longer than 15 characters, is cut to minutes; empty or
        // shorter values are shown unchanged.
        if (!TextUtils.isEmpty(date) && date.length > 15) {
            holder.setText(R.id.mTextDate, WTimeUtil.StringToString(date
                    , "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"))
        } else {
            holder.setText(R.id.mTextDate, item.START_DATE)
        }

        holder.setText(R.id.mTextContent, item.WF_TITLE)
        setItemData(holder, item)
        holder.getView<View>(R.id.mLayoutParent).setOnClickListener {
            // A row at position 3 passes data[2].WF_ID; the row at position 0 passes an empty
            // string.
            listener.onItemClick(item, if (holder.adapterPosition > 0) data[holder.adapterPosition - 1].WF_ID else "")
        }
    }

    private fun setItemData(holder: BaseViewHolder, item: ProcessWaitListBean.InfoBean.DataBean) {
        try {
            // PRIORITY "2" and "3" select different badges; any other value, including null, hides
            // the badge.
            when {
            //紧急类型
                "2" == (item.PRIORITY) -> {
                    holder.getView<TextView>(R.id.mTextState).background = mContext.resources.getDrawable(R.drawable.ic_process_zy)
                    holder.getView<View>(R.id.mTextState).visibility = View.VISIBLE
                }
                "3" == (item.PRIORITY) -> {
                    holder.getView<TextView>(R.id.mTextState).background = mContext.resources.getDrawable(R.drawable.ic_process_jinji)
                    holder.getView<View>(R.id.mTextState).visibility = View.VISIBLE
                }
                else -> {
                    holder.getView<View>(R.id.mTextState).visibility = View.GONE
                }
            }

            when {
                "0" == (item.CONSULT_STATE) -> {
                    // Branches are tested in order, so CONSULT_STATE "0" wins over TASK_TYPE and
                    // WF_STATE, and the WF_STATE badges show only when neither earlier case
                    // matches.
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_zxing)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                "3" == (item.TASK_TYPE) && "0" != (item.CONSULT_STATE) -> {
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_zx)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                "运行" == (item.WF_STATE) || "撤回" == (item.WF_STATE) || "审批中" == (item.WF_STATE) -> {
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_shenping)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                "结束" == (item.WF_STATE) -> {
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_jieshu)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                "作废" == (item.WF_STATE) -> {
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_zf)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                "暂停" == (item.WF_STATE) -> {
                    holder.getView<TextView>(R.id.mTextzx).background = mContext.resources.getDrawable(R.drawable.ic_process_zt)
                    holder.getView<View>(R.id.mTextzx).visibility = View.VISIBLE
                }
                else -> {
                    // With no matching state, the text is cleared and the badge hidden, so a
                    // recycled row keeps no old badge.
                    holder.setText(R.id.mTextzx, "")
                    holder.getView<View>(R.id.mTextzx).visibility = View.GONE
                }
            }

            // An empty SHOW_WF_ID is replaced by a placeholder, overriding the raw value that
            // convert set earlier.
            holder.setText(R.id.mTextTitle, if (TextUtils.isEmpty((item.SHOW_WF_ID))) "暂未生成单号" else item.SHOW_WF_ID)

            val date = item.START_DATE

            if (!TextUtils.isEmpty(date) && date.length > 15) {
                holder.setText(R.id.mTextDate, WTimeUtil.StringToString(date
                        , "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"))
            } else {
                holder.setText(R.id.mTextDate, item.START_DATE)
            }
            holder.setText(R.id.mTextContent, item.WF_TITLE)
        } catch (e: Exception) {
            // An exception skips the setters after the failing one, so a row can be left partly
            // bound.
            e.printStackTrace()
        }
    }


    /**
     * last_wfid is empty for the first row, as built in convert.
     */
    interface OnItemClickListener {
        fun onItemClick(item: ProcessWaitListBean.InfoBean.DataBean, last_wfid: String)
    }

}
