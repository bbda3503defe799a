/*
 * Drives a RecyclerView of KPI filter options grouped by FilterEnum, where each row's type picks
 * both its layout and the bean it shows. Title and line rows are static, while date, business,
 * boss business and status rows act as single-choice groups. A tap runs clickItem, which checks
 * only the tapped row of its type and rebinds every row, then passes the row's type and a string
 * key to onItemClickListener. cancel later sets the same checked flags from keys of that form, so
 * a caller can restore a selection with the keys it was handed.
 */
package com.solmera.oa.business.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.kpi.FilterEnum
import com.solmera.data.model.bean.kpi.KpiDepartConfigBusiness
import com.solmera.data.model.bean.kpi.KpiDepartConfigDate
import com.solmera.data.model.bean.kpi.KpiDepartConfigDepart
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDateBOSS
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_Qq
import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment

/**
 * items is shared, mutable state: clickItem and cancel write the isChecked flags on its beans in
 * place, and onBindViewHolder reads them back to style each row.
 */
class KpiFilterAdapter(val context: Context, val items: ArrayList<ItemEntity>,val listener: onItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder

        // viewType is the FilterEnum ordinal returned by getItemViewType, so the two methods stay
        // consistent even if the enum order changes.
        if (viewType == FilterEnum.FILTER_TITLE.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_title, parent, false)
            holder = TitleViewHolder(view)
        } else if (viewType == FilterEnum.FILTER_STATUS.ordinal || viewType == FilterEnum.FILTER_DATE.ordinal || viewType == FilterEnum.FILTER_DEPART.ordinal
                || viewType==FilterEnum.FILTER_BUSINESSBOSS.ordinal|| viewType==FilterEnum.FILTER_BUSINESS.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_date, parent, false)
            holder = ItemViewHolder(view)
        }else if (viewType == FilterEnum.FILTER_LINE.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_line, parent, false)
            holder = LineViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_date, parent, false)
            holder = TitleViewHolder(view)
        }
        return holder
    }

    /**
     * 按传入的值重置各项的选中状态。
     */
    fun cancel(date:String,business:String,dept:String,statusId:Int){
          // Every row of a type is compared against the matching key, so at most the rows whose
          // key equals the argument end up checked and all others are cleared. For example,
          // business "5" checks the business row whose b_ID is 5 and unchecks the rest.
          for (item in items){
              when(item.type){
                  FilterEnum.FILTER_DATE->{
                      item.kpiDepartConfigDate?.isChecked=item.kpiDepartConfigDate?.value ==date
                  }
                  FilterEnum.FILTER_BUSINESS->{
                      // b_ID is turned into a string because the listener reports business keys as
                      // strings, so the same key can be passed back here unchanged.
                      item.kpiDepartConfigBusiness?.isChecked=item.kpiDepartConfigBusiness?.b_ID.toString()==business
                  }
                  FilterEnum.FILTER_BUSINESSBOSS->{
                      item.kpiDepartConfigBusinessBOSS?.isChecked=item.kpiDepartConfigBusinessBOSS?.B_ID.toString()==business
                  }

                  FilterEnum.FILTER_STATUS->{
                      // Status is matched on the numeric id, while the listener sent it as a
                      // string, so a caller must convert it back to Int.
                      item.statusChecked?.isChecked=(item.statusChecked?.id==statusId)
                  }
                  else -> {}
              }
          }
        notifyDataSetChanged()
    }


    /**
     * Makes each group single-choice. Only rows of the tapped type are touched, and each one
     * becomes checked exactly when its index equals position. With a title at 0 and date rows at
     * 1, 2 and 3, tapping position 2 leaves 1 and 3 unchecked, checks 2, and leaves the title
     * alone.
     */
    private fun clickItem(position: Int, type: FilterEnum) {
        when (type) {
            FilterEnum.FILTER_DATE -> {
                for (i in 0..items.size - 1) {
                    if (items[i].type == type) {
                        items[i].kpiDepartConfigDate?.isChecked=(i==position)
                    }
                }
            }
            FilterEnum.FILTER_BUSINESS -> {
                for (i in 0..items.size - 1) {
                    if (items[i].type == type) {
                        items[i].kpiDepartConfigBusiness?.isChecked=(i==position)
                    }
                }
            }
            FilterEnum.FILTER_BUSINESSBOSS -> {
                for (i in 0..items.size - 1) {
                    if (items[i].type == type) {
                        items[i].kpiDepartConfigBusinessBOSS?.isChecked=(i==position)
                    }
                }
            }
            FilterEnum.FILTER_STATUS -> {
                for (i in 0..items.size - 1) {
                    if (items[i].type == type) {
                        items[i].statusChecked?.isChecked=(i==position)
                    }
                }
            }

            else -> {}
        }
        // A full refresh is needed because clearing the previously checked row can change any row
        // of the group.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TitleViewHolder) {
            holder.mTextTitle.text = items[position].title
        } else if (holder is ItemViewHolder) {
            when (items[position].type) {
                FilterEnum.FILTER_DATE -> {
                    // A date row must carry a non-null kpiDepartConfigDate, since a null bean
                    // makes the !! throw during binding; the other chip branches below have the
                    // same requirement for their own bean.
                    if (items[position].kpiDepartConfigDate?.isChecked!!) {
                        // Checked chips get the theme background and theme text colour, unchecked
                        // ones gray, and every branch below repeats this styling.
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                    } else {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                    }
                    val text = items[position].kpiDepartConfigDate?.value
                    // Only the displayed text goes through format_yyyy_Qq; the raw value is what
                    // the click reports and what cancel compares against.
                    holder.mTextChecked.text = text?.format_yyyy_Qq()
                    holder.mTextChecked.setOnClickListener {
                        // The lambda captures position at bind time. Selection is updated locally
                        // before the listener is told, so the listener sees the new checked state
                        // already in items.
                        clickItem(position, items[position].type)
                        listener.onItemClick(items[position].type,text!!)
                    }
                }
                FilterEnum.FILTER_BUSINESS -> {
                    if (items[position].kpiDepartConfigBusiness?.isChecked!!) {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                    } else {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                    }
                    holder.mTextChecked.text = items[position].kpiDepartConfigBusiness?.b_NAME
                    holder.mTextChecked.setOnClickListener {
                        clickItem(position, items[position].type)
                        // The key is b_ID rendered as a string, which matches the string
                        // comparison in cancel.
                        listener.onItemClick(items[position].type,items[position].kpiDepartConfigBusiness?.b_ID.toString())
                    }
                }
                FilterEnum.FILTER_BUSINESSBOSS -> {
                    if (items[position].kpiDepartConfigBusinessBOSS?.isChecked!!) {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                    } else {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                    }
                    holder.mTextChecked.text = items[position].kpiDepartConfigBusinessBOSS?.B_NAME
                    holder.mTextChecked.setOnClickListener {
                        clickItem(position, items[position].type)
                        // Boss business rows report B_ID as their key, which cancel matches
                        // against the same business argument.
                        listener.onItemClick(items[position].type,items[position].kpiDepartConfigBusinessBOSS?.B_ID.toString())
                    }
                }
                FilterEnum.FILTER_STATUS -> {
                    if (items[position].statusChecked?.isChecked!!) {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                    } else {
                        holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                        holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                    }
                    holder.mTextChecked.text = items[position].statusChecked?.status
                    holder.mTextChecked.setOnClickListener {
                        clickItem(position, items[position].type)
                        // The status id is sent as its string form.
                        listener.onItemClick(items[position].type,items[position].statusChecked?.id.toString())

                    }
                }
                else -> {}
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each row's FilterEnum ordinal serves as its view type.
        return items[position].type.ordinal
    }

    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title id is resolved through the data module's R class, unlike the chip id in
         * ItemViewHolder.
         */
        val mTextTitle: TextView = itemView.findViewById<TextView>(com.solmera.data.R.id.mTextTitle) as TextView

    }

    /**
     * Line rows hold no views and onBindViewHolder binds nothing for them.
     */
    inner class LineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextChecked: TextView = itemView.findViewById<TextView>(R.id.mTextChecked) as TextView
    }

    /**
     * Receives the tapped row's type and its key: the raw date value, the business or boss
     * business id, or the status id, each as a string.
     */
    interface onItemClickListener{
        fun onItemClick(type: FilterEnum, key:String)
    }


    /**
     * One row of the list. type selects the layout and which single bean field is read for it, and
     * title is only shown for title rows.
     */
    data class ItemEntity(var type: FilterEnum,
                          var title: String = "",
                          var kpiDepartConfigDate: KpiDepartConfigDate.InfoBean? = null,
                          var kpiDepartConfigDepart: KpiDepartConfigDepart.InfoBean? = null,
                          var kpiDepartConfigBusiness: KpiDepartConfigBusiness.InfoBean? = null,
                          var kpiDepartConfigBusinessBOSS: KpiNewDepartConfigDateBOSS.InfoBusiness? = null,
                          var statusChecked: KpiFilterPersonFragment.StatusChecked? = null)
}
