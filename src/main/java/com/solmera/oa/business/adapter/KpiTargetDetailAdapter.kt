/*
 * Renders a KPI target detail screen from a flat list of KpiTargetDetailCard entries, where each
 * card's type chooses both the row layout and the holder class. getItemViewType returns that type,
 * onCreateViewHolder maps it to a title, evaluation or text holder, and onBindViewHolder fills the
 * holder from the card at the same position according to the holder's class. data is a public var,
 * so a caller that replaces or edits it must notify the adapter before the list redraws.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.solmera.data.model.bean.kpi.KpiTargetDetailBean
import com.solmera.oa.R

import java.util.ArrayList

/**
 * des:目标绩效-目标查看-详情
 */
class KpiTargetDetailAdapter(var data:ArrayList<KpiTargetDetailCard>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder){
            is TitleViewHolder ->{
                holder.mTextTitle.text = data[position].title
                holder.mImageTitle.setImageResource(data[position].titleDrawable)
            }
            is EvaViewHolder ->{
                // wt and ms are read with a safe call, so a card without paBean leaves both fields
                // empty.
                holder.mTextValue01.text = data[position].paBean?.wt
                holder.mTextValue02.text = data[position].paBean?.ms
                // sort is shown as decimal text, so the default 1 displays as "1".
                holder.mTextNumber.text = data[position].sort.toString()
            }
            is TextHolder ->{
                holder.mTextContent.text = data[position].content
            }
        }
    }

    /**
     * Types other than 1, 2 and 3 fall back to the title layout, and binding then treats that card
     * as a title row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            1 -> TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title,parent,false))
            2 -> EvaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_target_detail_eva,parent,false))
            3 -> TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_text,parent,false))
            else ->  TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title,parent,false))

        }
    }
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var mImageTitle: ImageView = itemView.findViewById<View>(R.id.mImageTitle) as ImageView
        var mTextTitle: TextView = itemView.findViewById<View>(R.id.mTextTitle) as TextView
    }

    inner class EvaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val mTextValue01: TextView = itemView.findViewById<View>(R.id.mTextValue01) as TextView
        val mTextValue02: TextView = itemView.findViewById<View>(R.id.mTextValue02) as TextView
        val mTextNumber: TextView =  itemView.findViewById<View>(R.id.mTextNumber) as TextView
    }

    inner class TextHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        val mTextContent : TextView = itemView.findViewById<View>(R.id.mTextContent) as TextView
    }

    /**
     * Only type is required, and each card sets just the fields its row binds: title and
     * titleDrawable for type 1, paBean and sort for type 2, content for type 3.
     */
    data class KpiTargetDetailCard(var type: Int, var titleDrawable: Int = 17, var title:String = ""
                                   , var paBean:KpiTargetDetailBean.InfoBean.TargetBean.PABean? = null
                                   , val content:String? = "", val sort:Int = 1)

}
