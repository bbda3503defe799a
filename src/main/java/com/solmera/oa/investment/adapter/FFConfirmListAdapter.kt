/*
 * Adapter that fills one row per Data99Bean record. It picks a title from op_type, shows the
 * person's name with a colon, shows agree or disagree text in green or red, the part of op_time
 * before the first space, and the remarks.
 */
package com.solmera.oa.investment.adapter

import android.widget.TextView

import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class FFConfirmListAdapter :
        BaseQuickAdapter<InvestmentInfoBean.InfoBean.ProjectProcessBean.Data99Bean, BaseViewHolder>(R.layout.item_investment_ffconfirm_list) {
    /**
     * Only op_type 1 selects the first title and only is_agree 1 counts as agreement; any other
     * value falls to the second choice.
     */
    override fun convert(helper: BaseViewHolder, item: InvestmentInfoBean.InfoBean.ProjectProcessBean.Data99Bean) {
        (helper.getView(R.id.tv_item_ffconfirm_title) as TextView).text = if (item.op_type == 1)"财务意见" else "法务意见"
        (helper.getView(R.id.tv_item_ffconfirm_name) as TextView).text = item.opman_name + "："
        (helper.getView(R.id.tv_item_ffconfirm_result) as TextView).text = if (item.is_agree == 1) "同意" else "不同意"
        // The colour is set in both branches because a reused row view would otherwise keep the
        // previous item's colour.
        if (item.is_agree == 1) {
            helper.getView<TextView>(R.id.tv_item_ffconfirm_result).setTextColor(mContext.resources.getColor(R.color.color_0eba4f))
        }else{
            helper.getView<TextView>(R.id.tv_item_ffconfirm_result).setTextColor(mContext.resources.getColor(R.color.color_ff0000))
        }
        (helper.getView(R.id.tv_item_ffconfirm_time) as TextView).text = item.op_time.split(" ")[0]
        (helper.getView(R.id.tv_item_ffconfirm_idea) as TextView).text = item.remarks
    }
}
