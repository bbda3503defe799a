/*
 * Shows a list of selectable stage chips, and the highlight for each chip comes from its bean's
 * isClick flag. A click clears that flag on every item in the adapter's data and sets it on the
 * tapped item. It then redraws the whole list and reports the item to the listener given at
 * construction.
 */
package com.solmera.oa.investment.adapter

import android.support.v7.widget.CardView
import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentStageBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class InvestmentStageAdapter(private var listener: onItemClickListener) : BaseQuickAdapter<InvestmentStageBean, BaseViewHolder>(R.layout.item_investment_pop_stage) {

    override fun convert(helper: BaseViewHolder, item: InvestmentStageBean) {
        helper.setText(R.id.tv_stage_name, item.stageName)
        if (item.isClick) {
            helper.getView<TextView>(R.id.tv_stage_name)
                    .setTextColor(mContext.resources.getColor(R.color.white))
            helper.getView<CardView>(R.id.mCvStageItem)
                    .setCardBackgroundColor(mContext.resources.getColor(R.color.status_color))
        } else {
            helper.getView<TextView>(R.id.tv_stage_name)
                    .setTextColor(mContext.resources.getColor(R.color.text_333))
            helper.getView<CardView>(R.id.mCvStageItem)
                    .setCardBackgroundColor(mContext.resources.getColor(R.color.white))
        }
        helper.getView<CardView>(R.id.mCvStageItem).setOnClickListener {
            // Clearing every flag before setting one leaves only the tapped item selected.
            // notifyDataSetChanged rebinds all rows so their colours match the flags before the
            // listener runs.
            for (i in data)
                i.isClick = false
            item.isClick = true
            notifyDataSetChanged()
            listener.onItemClick(item)
        }
    }

    interface onItemClickListener {
        fun onItemClick(item: InvestmentStageBean)
    }
}
