/*
 * Renders a KPI person-detail screen as a RecyclerView list of mixed cards. Each
 * KpiPersonDetailCard carries an integer type, and getItemViewType returns it unchanged.
 * onCreateViewHolder maps that type to a layout and holder class, and onBindViewHolder picks its
 * branch from the holder's class, reading only the card fields that branch needs. All three
 * methods share the public mutable `data` list, and the adapter never calls a notify method
 * itself, so code that edits or replaces the list must do so.
 */
package com.solmera.oa.business.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmera.data.model.bean.kpi.KpiPersonDetail
import com.solmera.data.model.bean.kpi.KpiPersonRateBean
import com.solmera.oa.R

/**
 * The list is held by reference, and every position index reads it directly, so it must not change
 * between a count query and the binds that follow without a notify call.
 */
class KpiPersonDetailAdapter(var data: ArrayList<KpiPersonDetailCard>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * mTextTitle is looked up with an id from the com.solmera.data R class, while mImageTitle uses
     * the app's own R, so both ids must exist in the inflated title layout.
     */
    inner class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mTextTitle: TextView = itemView.findViewById(com.solmera.data.R.id.mTextTitle)
        var mImageTitle: ImageView = itemView.findViewById(R.id.mImageTitle)
    }

    /**
     * Binds exactly like EvaViewHolderNext; the two differ only in the layout each is inflated
     * from.
     */
    inner class EvaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextEvaWT: TextView = itemView.findViewById(R.id.mTextEvaWT)
        val mTextEvaMS: TextView = itemView.findViewById(R.id.mTextEvaMS)
        val mTextEvaSTC: TextView = itemView.findViewById(R.id.mTextEvaSTC)
        val mTextNumber: TextView = itemView.findViewById(R.id.mTextNumber)

    }

    inner class EvaViewHolderNext(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextEvaWT: TextView = itemView.findViewById(R.id.mTextEvaWT)
        val mTextEvaMS: TextView = itemView.findViewById(R.id.mTextEvaMS)
        val mTextEvaSTC: TextView = itemView.findViewById(R.id.mTextEvaSTC)
        val mTextNumber: TextView = itemView.findViewById(R.id.mTextNumber)
    }

    /**
     * Each mLayout* row wraps one rating text, and the bind shows or hides that row depending on
     * whether its source value is present.
     */
    inner class RateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextRateResult: TextView = itemView.findViewById(R.id.mTextRateResult)
        val mTextEdit: TextView = itemView.findViewById(R.id.mTextEdit)

        val mTextRateTask: TextView = itemView.findViewById(R.id.mTextRateTask)
        val mTextRateManager: TextView = itemView.findViewById(R.id.mTextRateManager)
        val mTextRateAbility: TextView = itemView.findViewById(R.id.mTextRateAbility)
        val mTextValue: TextView = itemView.findViewById(R.id.mTextValue)
        val mTextImprove: TextView = itemView.findViewById(R.id.mTextImprove)
        val mTextSupport: TextView = itemView.findViewById(R.id.mTextSupport)
        val mTextResult: TextView = itemView.findViewById(R.id.mTextResult)

        val mLayoutRateTask: View = itemView.findViewById(R.id.mLayoutRateTask)
        val mLayoutRateManager: View = itemView.findViewById(R.id.mLayoutRateManager)
        val mLayoutRateAbility: View = itemView.findViewById(R.id.mLayoutRateAbility)
        val mLayoutValue: View = itemView.findViewById(R.id.mLayoutValue)
        val mLayoutImprove: View = itemView.findViewById(R.id.mLayoutImprove)
        val mLayoutSupport: View = itemView.findViewById(R.id.mLayoutSupport)
        val mLayoutResult: View = itemView.findViewById(R.id.mLayoutResult)
        val mViewLine: View = itemView.findViewById(R.id.mViewLine)
    }

    /**
     * Serves both the TEXT and the SUGGEST types, which share one layout.
     */
    inner class TextHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTextContent: TextView = itemView.findViewById(com.solmera.data.R.id.mTextContent)
    }

    /**
     * mLayoutParent is a container whose step views are rebuilt from scratch on every bind.
     */
    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mLayoutParent: LinearLayout = itemView.findViewById(R.id.mLayoutParent)
    }

    /**
     * Has nothing to bind, and is used for the static EMPTY and SPACE layouts.
     */
    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * One list row. Only the fields matching its type are read: text for TEXT and SUGGEST, evaBean
     * and sort for the two eva types, chartBean and stepId for PROCESS, title and titleDrawable
     * for TITLE, and rateBean for Rating. titleDrawable is passed straight to setImageResource, so
     * TITLE cards need a real drawable id.
     */
    data class KpiPersonDetailCard(var type: Int,
                                   var titleDrawable: Int = 17,
                                   var title: String? = "",
                                   var sort: Int = 1,
                                   var evaBean: KpiPersonDetail.InfoBean.TABLEDATABean.PABean? = null,
                                   var text: String? = "",
                                   var chartBean: ArrayList<KpiPersonDetail.InfoBean.CHARTBean>? = arrayListOf(),
                                   var rateBean: KpiPersonRateBean? = null,
                                   var stepId: Int = 1
    )

    /**
     * Branches on the holder's class, not the view type. A null holder or an EmptyViewHolder
     * matches no branch and is left as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        if (holder is TextHolder) {
            holder.mTextContent.text = data[position].text
        } else if (holder is EvaViewHolder) {
            val item = data[position].evaBean
            // A null or empty field shows "无"; if evaBean itself is null, all three fields show
            // "无".
            holder.mTextEvaWT.text = if (item?.WT.isNullOrEmpty()) "无" else item?.WT
            holder.mTextEvaMS.text = if (item?.MS.isNullOrEmpty()) "无" else item?.MS
            holder.mTextEvaSTC.text = if (item?.STC.isNullOrEmpty()) "无" else item?.STC
            // sort is displayed as the row's sequence number.
            holder.mTextNumber.text = data[position].sort.toString()
        } else if (holder is EvaViewHolderNext) {
            val item = data[position].evaBean
            holder.mTextEvaWT.text = if (item?.WT.isNullOrEmpty()) "无" else item?.WT
            holder.mTextEvaMS.text = if (item?.MS.isNullOrEmpty()) "无" else item?.MS
            holder.mTextEvaSTC.text = if (item?.STC.isNullOrEmpty()) "无" else item?.STC
            holder.mTextNumber.text = data[position].sort.toString()
        } else if (holder is HeaderViewHolder) {
            // A recycled holder still holds the previous bind's step views, so without this clear
            // the steps would pile up on each rebind.
            holder.mLayoutParent.removeAllViews()

            // chartBean!! throws on a null list; an empty list leaves the container empty.
            for (i in data[position].chartBean!!.indices) {
                val item = data[position].chartBean!![i]
                // Inflated with a null root, so the layout's own XML params are discarded; the
                // next lines give each step weight 1 so all steps share the container's space
                // equally.
                val mItemView = LayoutInflater.from(holder.mLayoutParent.context).inflate(R.layout.item_kpi_person_chart, null) as LinearLayout
                val mImagePoint: ImageView = mItemView.findViewById(R.id.mImagePoint)
                val mTextTitle1: TextView = mItemView.findViewById(R.id.mTextTitle1)
                val mLineLeft: View = mItemView.findViewById(R.id.mLineLeft)
                val mLineRight: View = mItemView.findViewById(R.id.mLineRight)

                mItemView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                mTextTitle1.text = item.APP_STEP_NAME

                // Steps after the current one are drawn grey
                if (item.STEP_ID > data[position].stepId) {
                    mImagePoint.setImageResource(R.drawable.shape_circle_grey_color)
                } else {
                    mImagePoint.setImageResource(R.drawable.shape_circle_theme_color)
                }

                // Hides the connector before the first step and after the last. With three steps,
                // the middle one keeps both lines. With a single step, only the left line is
                // hidden because of the else-if. Views are freshly inflated on each bind, so no
                // visibility reset is needed.
                if (i == 0) {
                    mLineLeft.visibility = View.INVISIBLE
                } else if (i == data[position].chartBean!!.size - 1) {
                    mLineRight.visibility = View.INVISIBLE
                }

                holder.mLayoutParent.addView(mItemView)
            }
        } else if (holder is TitleViewHolder) {
            holder.mTextTitle.text = data[position].title
            holder.mImageTitle.setImageResource(data[position].titleDrawable)
        } else if (holder is RateViewHolder) {
            val rateBean = data[position].rateBean
            // A null rateBean or RATING sets a null text here instead of throwing.
            holder.mTextRateResult.text = rateBean?.RATING?.CP

            // The RT, AD and AT rows follow one rule: hide the row when the value is null or
            // empty, otherwise show it and set its text. Visibility is set in both branches
            // because a recycled holder keeps the last bind's state.
            if (rateBean?.RATING?.RT.isNullOrEmpty()) {
                holder.mLayoutRateTask.visibility = View.GONE
            } else {
                holder.mLayoutRateTask.visibility = View.VISIBLE
                holder.mTextRateTask.text = rateBean?.RATING?.RT
            }

            if (rateBean?.RATING?.AD.isNullOrEmpty()) {
                holder.mLayoutRateManager.visibility = View.GONE
            } else {
                holder.mLayoutRateManager.visibility = View.VISIBLE
                holder.mTextRateManager.text = rateBean?.RATING?.AD
            }

            if (rateBean?.RATING?.AT.isNullOrEmpty()) {
                holder.mLayoutRateAbility.visibility = View.GONE
            } else {
                holder.mLayoutRateAbility.visibility = View.VISIBLE
                holder.mTextRateAbility.text = rateBean?.RATING?.AT
            }

            // rateBean!! throws if a Rating card has no rateBean. After this line it is smart-cast
            // to non-null, so the later reads need no safe calls.
            if (rateBean!!.V.isNullOrEmpty()) {
                holder.mLayoutValue.visibility = View.GONE
            } else {
                // Only the first element of V is shown, after a fixed label; any further elements
                // are ignored. I, S and R below follow the same rule.
                holder.mTextValue.text = "员工价值点: " + rateBean.V[0].toString()
                holder.mLayoutValue.visibility = View.VISIBLE
            }

            if (rateBean.I.isNullOrEmpty()) {
                holder.mLayoutImprove.visibility = View.GONE
            } else {
                holder.mTextImprove.text = "员工改进点: " + rateBean.I[0].toString()
                holder.mLayoutImprove.visibility = View.VISIBLE
            }

            if (rateBean.S.isNullOrEmpty()) {
                holder.mLayoutSupport.visibility = View.GONE
            } else {
                holder.mTextSupport.text = "员工支持点: " + rateBean.S[0].toString()
                holder.mLayoutSupport.visibility = View.VISIBLE
            }

            if (rateBean.R.isNullOrEmpty()) {
                holder.mLayoutResult.visibility = View.GONE
            } else {
                holder.mTextResult.text = "直属上级评语: " + rateBean.R[0].toString()
                holder.mLayoutResult.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The count always equals data.size, so every entry becomes one row.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The TypeMenu values are plain vals, not constants, so each branch is matched by equality at
     * runtime. TEXT and SUGGEST share a layout, as do EMPTY and SPACE through EmptyViewHolder. Any
     * unlisted type falls back to the title layout, and its bind then reads title and
     * titleDrawable.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TypeMenu.PROCESS -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_person_detail, parent, false)
            HeaderViewHolder(view)
        }
        TypeMenu.TITLE -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title, parent, false)
            TitleViewHolder(view)
        }
        TypeMenu.EvaView -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_eva, parent, false)
            EvaViewHolder(view)
        }
        TypeMenu.EvaViewNext -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_eva_next, parent, false)
            EvaViewHolderNext(view)
        }
        TypeMenu.TEXT -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_text, parent, false)
            TextHolder(view)
        }
        TypeMenu.SUGGEST -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_text, parent, false)
            TextHolder(view)
        }
        TypeMenu.EMPTY -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_person_empty, parent, false)
            EmptyViewHolder(view)
        }
        TypeMenu.SPACE -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_dept_space, parent, false)
            EmptyViewHolder(view)
        }
        TypeMenu.Rating -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.header_kpi_kpi_rate, parent, false)
            RateViewHolder(view)

        }
        else -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_kpi_person_detail_title, parent, false)
            TitleViewHolder(view)
        }
    }

    /**
     * The card's type is passed through unchanged, and RecyclerView pools holders by this number.
     * A card whose type is not in TypeMenu gets the title holder.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position].type
    }

    /**
     * The view-type numbers must stay distinct from one another, because onCreateViewHolder and
     * the holder pool both tell the row kinds apart by them.
     */
    interface TypeMenu {
        companion object {
            val PROCESS = 0
            val TITLE = 1
            val EvaView = 2
            val TEXT = 3
            val SUGGEST = 4
            val EMPTY = 5
            val Rating = 6
            val SPACE = 9
            val EvaViewNext = 10
        }
    }
}
