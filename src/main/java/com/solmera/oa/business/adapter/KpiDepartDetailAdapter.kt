/*
 * Shows a RecyclerView of KPI department detail cards, where each card's type picks one of several
 * row layouts: blank, rejected header, input header, title, evaluation or next-month input.
 * getItemViewType reads the card's type, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills in the views. Title rows get the card title. Evaluation rows get the
 * product text, but only for task cards. The adapter indexes the data list it was given by
 * position, so the list must match getItemCount whenever it is read.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.kpi.KpiDetailLabel
import com.solmera.oa.R

class KpiDepartDetailAdapter(var data: ArrayList<KpiDepartDetailInputAdapter.KpiDepartDetailCard>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var lable = KpiDetailLabel()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TitleViewHolder) {
            holder.mTextTitle.text = data[position].title
        } else if (holder is KpiDepartDetailAdapter.EvaViewHolder) {
            // Non-task evaluation cards leave the view as inflated. A null currentTASKTARGETBean
            // sets null text, so the field shows empty.
            if (data[position].isTask) {
                val currentBean = data[position].currentTASKTARGETBean
                holder.mTextTaskProjectTitle.text = currentBean?.PRODUCT
            }
        } else if (holder is KpiDepartDetailAdapter.NextInputViewHolder) {
            if (data[position].isTask) {

            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type codes -1, 4 and 0 give header-style rows with no bound data, and 1, 2 and 3 give
        // title, evaluation and next-input rows. Any other code, e.g. 7, falls back to the title
        // layout and is then bound with the card's title.
        return when (viewType) {
        //"-1" 空页
            -1 -> SpaceInputViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_dept_space, parent, false))
        //"驳回"
            4 -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_boss_rejected, parent, false))
        //"申请页"
            0 -> HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_dept_input, parent, false))
        //"公司任务评价标签"
            1 -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title, parent, false))
        //"公司任务评价"
            2 -> EvaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_depart_detail_eva_review, parent, false))
        //"公司任务下月填写"
            3 -> NextInputViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_depart_detail_eva_next_review, parent, false))
        //错误
            else -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title, parent, false))
        }
    }

    /**
     * The type read here is the viewType that onCreateViewHolder receives, so each card's type
     * must be one of the codes handled there.
     */
    override fun getItemViewType(position: Int): Int = data[position].type

    override fun getItemCount(): Int {
        return data.size
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextTitle = itemView.findViewById(R.id.mTextTitle) as TextView
    }

    /**
     * The views are looked up once per inflated row. Each id must exist in the evaluation layout,
     * because the non-null cast throws at creation otherwise.
     */
    inner class EvaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextTaskProjectTitle = itemView.findViewById(R.id.mTextTaskProjectTitle) as TextView
        val mTextTaskProjectValue = itemView.findViewById(R.id.mTextTaskProjectValue) as TextView
        val mTextTaskStandardTitle = itemView.findViewById(R.id.mTextTaskStandardTitle) as TextView
        val mTextTaskStandardValue = itemView.findViewById(R.id.mTextTaskStandardValue) as TextView
        val mTextTaskWeightTitle = itemView.findViewById(R.id.mTextTaskWeightTitle) as TextView
        val mTextTaskWeightValue = itemView.findViewById(R.id.mTextTaskWeightValue) as TextView
        val mTextTaskResult = itemView.findViewById(R.id.mTextTaskResult) as TextView
        val mTextTaskRemark = itemView.findViewById(R.id.mTextTaskRemark) as TextView
        val mTextNumber = itemView.findViewById(R.id.mTextNumber) as TextView
    }

    inner class NextInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    inner class SpaceInputViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
