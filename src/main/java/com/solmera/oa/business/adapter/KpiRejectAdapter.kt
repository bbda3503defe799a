/*
 * Lists rejection records, one row each, showing the formatted date, the name of the step that
 * rejected and the remarks.
 */
package com.solmera.oa.business.adapter

import com.solmera.data.model.bean.kpi.KpiDepartDetailBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 驳回记录列表
 */
class KpiRejectAdapter(rejects: ArrayList<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean>) :
        BaseQuickAdapter<KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean, BaseViewHolder>(R.layout.item_kpi_reject, rejects) {
    override fun convert(helper: BaseViewHolder, item: KpiDepartDetailBean.InfoBean.CommintsBean.RejectBean?) {
        // The date goes through the format_yyyy_MM_dd extension. A null OP_DATE skips the call and
        // sets null text.
        helper.setText(R.id.mTextTime, item?.OP_DATE?.format_yyyy_MM_dd())
        helper.setText(R.id.mTextUser, "${item?.STEP_NAME}驳回")
        helper.setText(R.id.mTextContent, item?.REMARKS)
    }
}
