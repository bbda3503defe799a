/*
 * Binds one approval-flow node per row: it shows the node's cn, op_time and state text, then picks
 * the status text colour and icon by comparing state with fixed strings.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class DealDetailItemAdapter : BaseQuickAdapter<AttendanceDealDetailApi.InfoBean.NodeFlowBean.NodeBean, BaseViewHolder>(R.layout.item_deal_detail) {

    override fun convert(helper: BaseViewHolder?, item: AttendanceDealDetailApi.InfoBean.NodeFlowBean.NodeBean?) {
        helper?.setText(R.id.mTextTitle, item?.cn)
        helper?.setText(R.id.mTextTitleTime, item?.op_time)
        helper?.setText(R.id.mTextStatus, item?.state)
        // 已提交 and 已审批 get green text with the pass icon; 待审批 the theme colour with the review
        // icon; 已驳回 and 已取消 the theme colour with the pass icon; any other state, including a null
        // item, grey text with the wait icon. Each branch sets both colour and icon, so reused
        // rows keep no stale styling.
        if ((item?.state) == "已提交" || item?.state == "已审批") {
            helper?.getView<TextView>(R.id.mTextStatus)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.green_73d076))
            helper?.setImageDrawable(R.id.mImageStatus, mContext.resources.getDrawable(R.drawable.ic_svg_gn_pass))
        } else if (item?.state == "待审批") {
            helper?.getView<TextView>(R.id.mTextStatus)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
            helper?.setImageDrawable(R.id.mImageStatus, mContext.resources.getDrawable(R.drawable.ic_svg_gn_review))
        } else if (item?.state == "已驳回" || item?.state == "已取消") {
            helper?.getView<TextView>(R.id.mTextStatus)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
            helper?.setImageDrawable(R.id.mImageStatus, mContext.resources.getDrawable(R.drawable.ic_svg_gn_pass))
        } else {
            helper?.setImageDrawable(R.id.mImageStatus, mContext.resources.getDrawable(R.drawable.ic_svg_gn_wait))
            helper?.getView<TextView>(R.id.mTextStatus)
                    ?.setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
        }
    }
}
