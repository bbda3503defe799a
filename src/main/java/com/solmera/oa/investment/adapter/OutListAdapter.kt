/*
 * Binds an exit record row, showing its date and its reason.
 */
package com.solmera.oa.investment.adapter

import android.widget.TextView
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class OutListAdapter :
        BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data01Bean, BaseViewHolder>(R.layout.item_investment_out_list) {

    override fun convert(helper: BaseViewHolder,
                         item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data01Bean) {
        // Keeps only the part of time before the first space, or the whole string when it has no
        // space.
        helper.getView<TextView>(R.id.tv_item_out_time).text = item.time.split(" ")[0]
        helper.getView<TextView>(R.id.tv_item_out_idea).text = item.reason
    }
}
