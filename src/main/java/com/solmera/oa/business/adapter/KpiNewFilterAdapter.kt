/*
 * Renders a flat list of KPI filter rows (titles, divider lines, and selectable chips for status,
 * date, business and department) in a RecyclerView, each row's view type being its FilterEnum
 * ordinal. Selection state lives in the beans inside the shared items list: tapping a chip runs
 * clickItem, which checks only that chip among rows of its type and redraws everything, then the
 * listener gets the type, a key string and a position. cancel rewrites every chip's checked flag
 * by comparing its key with the values passed in.
 */
package com.solmera.oa.business.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.kpi.FilterEnum
import com.solmera.data.model.bean.kpi.KpiNewDepartConfigDate
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_Qq
import com.solmera.oa.business.presentation.fragment.KpiFilterPersonFragment

import java.util.ArrayList

/**
 * items is held by reference, so clickItem and cancel change the checked flags on the caller's own
 * beans.
 */
class KpiNewFilterAdapter(val context: Context, val items: ArrayList<KpiNewFilterAdapter.ItemEntity>, val listener: onItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var bp: Int = 0
    var dp: Int = 0
    /**
     * tp is set while binding a checked date chip and is reported as the position for business and
     * department clicks instead of their own.
     */
    var tp: Int = 0


    /**
     * Stores bpp and dpp, then rebinds every row from the current items list.
     */
    fun updateData(itemss: ArrayList<ItemEntity>, bpp: Int, dpp: Int) {
        bp = bpp
        dp = dpp
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All four chip types share the item_kpi_filter_date layout and ItemViewHolder; titles and
        // lines get their own layouts.
        if (viewType == FilterEnum.FILTER_TITLE.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_title, parent, false)
            return TitleViewHolder(view)
        } else if (viewType == FilterEnum.FILTER_STATUS.ordinal || viewType == FilterEnum.FILTER_DATE.ordinal
                || viewType == FilterEnum.FILTER_DEPART.ordinal || viewType == FilterEnum.FILTER_BUSINESS.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_date, parent, false)
            return ItemViewHolder(view)
        } else if (viewType == FilterEnum.FILTER_LINE.ordinal) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_line, parent, false)
            return LineViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_kpi_filter_date, parent, false)
            return TitleViewHolder(view)
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Returning the ordinal keeps the type chosen here in step with the branches in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type.ordinal
    }

    inner class LineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The title id is resolved from the data module's R class, not this module's.
         */
        val mTextTitle = view.findViewById<View>(com.solmera.data.R.id.mTextTitle) as TextView
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTextChecked = view.findViewById<View>(R.id.mTextChecked) as TextView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any exception while binding, such as the NullPointerException from a !! on a missing
        // bean, is printed and the holder keeps whatever it showed before.
        try {
            if (holder is TitleViewHolder) {
                holder.mTextTitle.text = items[position].title
            } else if (holder is ItemViewHolder) {
                when (items[position].type) {
                    FilterEnum.FILTER_STATUS -> {
                        // Checked chips get the theme background and colour, unchecked ones gray
                        // with text_999; every chip branch below repeats this.
                        if (items[position].statusChecked?.isChecked!!) {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                        } else {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                        }
                        holder.mTextChecked.text = items[position].statusChecked?.status
                        // The lambda captures this bind's position; because clickItem redraws the
                        // whole list, rows are rebound and the captures stay current. The key is
                        // the id in a string template, so a null bean gives the text "null".
                        holder.mTextChecked.setOnClickListener { view ->
                            clickItem(position, items[position].type)
                            listener.onItemClick(items[position].type, "${items[position].statusChecked?.id}",position)
                        }
                    }
                    FilterEnum.FILTER_BUSINESS -> {

                        if (items[position].kpiNewORGConfigDate?.isChecked!!) {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                        } else {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                        }
                        // Both reads use !!, so a business row without its bean throws here and is
                        // caught by the outer try.
                        val  name = items[position].kpiNewORGConfigDate!!.NAME
                        val  ids = items[position].kpiNewORGConfigDate!!.ID
                        holder.mTextChecked.text = name

                        holder.mTextChecked.setOnClickListener { view ->
                            clickItem(position, items[position].type)
                            // Sends the captured ID and tp, not this chip's own position.
                            listener.onItemClick(items[position].type, "$ids",tp)
                        }
                    }
                    FilterEnum.FILTER_DATE -> {
                    val  s = items[position].kpiNewDepartConfigDate?.value
                        if (items[position].kpiNewDepartConfigDate?.isChecked!!) {
                            // Example: a checked date chip at adapter position 3 sets tp to 2. It
                            // changes only when such a row is bound, so it follows the last bound
                            // checked date chip.
                            tp = position-1
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                        } else {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                        }
                        // The label is the value reformatted by format_yyyy_Qq, while the click
                        // below reports the raw value.
                        holder.mTextChecked.text = s?.format_yyyy_Qq()
                        holder.mTextChecked.setOnClickListener { view ->
                            clickItem(position, items[position].type)
                            // s!! is evaluated at click time, outside the bind try block.
                            listener.onItemClick(items[position].type, s!!,position)
                        }
                    }
                    FilterEnum.FILTER_DEPART -> {
                        if (items[position].kpiNewDetailConfigDate?.isChecked!!) {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_theme_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.theme_color))
                        } else {
                            holder.mTextChecked.setBackgroundResource(R.drawable.drawable_default_gray_background)
                            holder.mTextChecked.setTextColor(context.resources.getColor(R.color.text_999))
                        }
                        holder.mTextChecked.text = items[position].kpiNewDetailConfigDate?.NAME
                        holder.mTextChecked.setOnClickListener { view ->
                            clickItem(position, items[position].type)
                            // Like business chips, department clicks report the ID as a string and
                            // tp as the position.
                            listener.onItemClick(items[position].type, "${items[position].kpiNewDetailConfigDate?.ID}",tp)
                        }

                    }
                    else -> {

                    }

                }


            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called after the selection flags have been updated and the list redrawn.
     */
    interface onItemClickListener {
        fun onItemClick(type: FilterEnum, key: String,position: Int)
    }


    /**
     * Only the bean that matches type is read for a row; title is used only by title rows.
     */
    data class ItemEntity(var type: FilterEnum, var title: String = "", var kpiNewDepartConfigDate: KpiNewDepartConfigDate.InfoBean? = null,
                          var kpiNewORGConfigDate: KpiNewDepartConfigDate.InfoORGBean? = null,
                          var kpiNewDetailConfigDate: KpiNewDepartConfigDate.InfoDetailBean? = null,
                          var statusChecked: KpiFilterPersonFragment.StatusChecked? = null)

    /**
     * Single selection within one type: with date chips at positions 2, 3 and 4, clicking 3 sets 3
     * to checked and 2 and 4 to unchecked, and rows of other types are untouched. Rows whose bean
     * is null are skipped by the safe call.
     */
    private fun clickItem(position: Int, type: FilterEnum) {

        when (type) {
            FilterEnum.FILTER_DATE -> {
                for (i in 0..(items.size - 1)) {
                    if (items[i].type == type) {
                        items[i].kpiNewDepartConfigDate?.isChecked = i == position
                    }
                }
            }
            FilterEnum.FILTER_BUSINESS -> {
                for (i in 0..(items.size - 1)) {
                    if (items[i].type == type) {
                        items[i].kpiNewORGConfigDate?.isChecked = i == position
                    }
                }
            }
            FilterEnum.FILTER_DEPART -> {
                for (i in 0..(items.size - 1)) {
                    if (items[i].type == type) {
                        items[i].kpiNewDetailConfigDate?.isChecked = i == position
                    }
                }
            }
            FilterEnum.FILTER_STATUS -> {
                for (i in 0..(items.size - 1)) {
                    if (items[i].type == type) {
                        items[i].statusChecked?.isChecked = i == position
                    }
                }
            }
            else -> {

            }
        }
        /**
         * A full redraw is needed because the previously checked chip, anywhere in the list, must
         * change colour too.
         */
        notifyDataSetChanged()
    }


    /**
     * Each chip becomes checked only when its key equals the matching argument. Business and
     * department IDs are compared as strings, for example business "12" checks the row with ID 12,
     * while status compares Int ids; if nothing matches, every chip of that type ends up
     * unchecked.
     */
    fun cancel(date: String, business: String, dept: String, statusId: Int) {
        for (item in items) {
            when (item.type) {
                FilterEnum.FILTER_DATE -> {
                    item.kpiNewDepartConfigDate?.isChecked = item.kpiNewDepartConfigDate?.value == date
                }
                FilterEnum.FILTER_BUSINESS -> {
                    item.kpiNewORGConfigDate?.isChecked = "${item.kpiNewORGConfigDate?.ID}" == business
                }
                FilterEnum.FILTER_DEPART -> {
                    item.kpiNewDetailConfigDate?.isChecked = "${item.kpiNewDetailConfigDate?.ID}" == dept
                }
                FilterEnum.FILTER_STATUS -> {
                    item.statusChecked?.isChecked = (item.statusChecked?.id == statusId)
                }
                else -> {
                }
            }
        }

        // Redraws so the reset flags show at once.
        notifyDataSetChanged()
    }
}
