/*
 * Shows a recruiting feedback history in a RecyclerView. Each RecruitFbItem's type picks the row:
 * 0 gives a spacer and any other value gives a forward row, through getItemViewType and
 * onCreateViewHolder. onBindViewHolder fills only forward rows, from the item's processData. The
 * data list is read on every count, type and bind call, so callers that change or replace it must
 * notify the adapter.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd

class RecruitFBAdapter(var data: ArrayList<RecruitFbItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0 inflates the spacer, and every other value, 1 included, falls back to the
        // forward layout.
        val mViewHolder : RecyclerView.ViewHolder = when(viewType){
            0 ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.space_background_16px,parent,false)
                SpaceHolder(view)
            }
            1 ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recruit_feedback_forward,parent,false)
                ForwardHolder(view)
            }
            else ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_recruit_feedback_forward,parent,false)
                ForwardHolder(view)
            }
        }
        return mViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        when(holder){
        //转发
            is ForwardHolder ->{
                val item = data[position]
                // When processData is null nothing is written, so a recycled holder keeps the
                // texts of the row it last showed.
                if(item.processData != null){
                    val f = item.processData
                    if(f != null){
                        holder.mTextTime1.text = f.fW_TIME.format_yyyy_MM_dd()
                        holder.mTextUserHr.text = f.fW_NAME
                        holder.mTextUserDeal1.text = f.getREC_NAME()
                        // State 1 shows "合适" and state 2 shows "不合适", together with the handler
                        // name and comment. Any other state hides the feedback block; without that
                        // branch, a holder reused from a state 1 or 2 row would keep showing it.
                        when(f.getSTATE()){
                            1,2 -> {
                                holder.mLayoutFeedback.visibility = View.VISIBLE
                                holder.mTextFeedbackResult.text = (if(f.getSTATE() == 1) "合适" else "不合适")
                                holder.mTextUserDeal.text = f.getREC_NAME()
                                // A null or empty comment is shown as an empty string.
                                holder.mTextFeedback.text = (if(f.getCOMMENT().isNullOrEmpty()) "" else f.getCOMMENT())
                            }
                            else -> holder.mLayoutFeedback.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


    override fun getItemCount(): Int = data.size

    /**
     * The item's type drives which holder onCreateViewHolder builds for this position.
     */
    override fun getItemViewType(position: Int): Int = data[position].type

    inner class SpaceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    //hr-转发
    inner class ForwardHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val mTextTime: TextView = itemView.findViewById(R.id.mTextTime) as TextView
        val mTextTime1: TextView = itemView.findViewById(R.id.mTextTime1) as TextView
        val mTextUserHr: TextView = itemView.findViewById(R.id.mTextUserHr) as TextView
        val mTextUserDeal: TextView = itemView.findViewById(R.id.mTextUserDeal) as TextView
        val mTextUserDeal1: TextView = itemView.findViewById(R.id.mTextUserDeal1) as TextView
        val mTextFeedbackResult: TextView = itemView.findViewById(R.id.mTextFeedbackResult) as TextView
        val mTextFeedback: TextView = itemView.findViewById(R.id.mTextFeedback) as TextView
        /**
         * This id is resolved from the data module's R class, not the app's.
         */
        val mLayoutFeedback: View = itemView.findViewById(com.solmera.data.R.id.mLayoutFeedback)
        val mLayoutForward: View = itemView.findViewById(R.id.mLayoutForward)
    }

    /**
     * By default an item is a forward row (type 1) with no processData, which binds nothing.
     */
    data class RecruitFbItem(
            var type: Int = 1,
            var processData : RecruitFbHistoryBean.InfoBean.FeedbackBean? = null
    )

}
