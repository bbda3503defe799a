/*
 * Binds gold-change history rows as plain text, with no click handling.
 */
package com.solmera.oa.gold.adapter

import com.solmera.data.model.bean.gold.GoldMineDetailBean
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

import org.apache.commons.lang3.StringEscapeUtils

class GoldMineGoldDetailAdapter : BaseQuickAdapter<GoldMineDetailBean.InfoBean.DataBean, BaseViewHolder>(R.layout.item_gold_mine_gold_detail) {

    override fun convert(helper: BaseViewHolder, item: GoldMineDetailBean.InfoBean.DataBean) {
        helper.setText(R.id.mTextTitle, item.SOURCE)
        // TIME is shown as received, without the time formatting the other gold lists apply.
        helper.setText(R.id.mTextTime, item.TIME)
        helper.setText(R.id.mTextContent, StringEscapeUtils.unescapeHtml4(item.REASON))
        // TYPE is placed directly before GOLD_NUM with no separator, so TYPE "+" with GOLD_NUM 5
        // would show "+5".
        helper.setText(R.id.mTextGoldNum, "${item.TYPE}${item.GOLD_NUM}")
    }
}
