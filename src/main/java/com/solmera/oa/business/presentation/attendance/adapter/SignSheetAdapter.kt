/*
 * Binds each sign record to item_sign_sheet. It writes the record's hit_card_time, four spaces and
 * a fixed success suffix into a single text view, and shows nothing else per row.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import com.solmera.data.model.bean.attendance.AttendanceSignListApi
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class SignSheetAdapter(data: List<AttendanceSignListApi.InfoBean.DataBean>) : BaseQuickAdapter<AttendanceSignListApi.InfoBean.DataBean, BaseViewHolder>(R.layout.item_sign_sheet, data) {

    override fun convert(helper: BaseViewHolder?, item: AttendanceSignListApi.InfoBean.DataBean?) {
        val content = "${item?.hit_card_time}    打卡成功"
        helper?.setText(R.id.mTextContent, content)
    }

}
