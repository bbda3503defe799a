/*
 * Lists attendance requests in one adapter with two row types: 2001 rows are date headers showing
 * create_time, and all other rows are request cards. convertContent fills a card with name,
 * department, a title from getTitle, reason and formatted start and end times, and forwards taps
 * to the listener.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import android.view.View

import com.solmera.data.model.bean.attendance.DealListApi.InfoBean.DataBean
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.format_yyyy_MM_dd_hh_mm_ii
import com.solmera.widget.recyclerview.BaseMultiItemQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * Starts with an empty list; rows are supplied later through the base adapter.
 */
class DealItemAdapter(var listener: OnItemClickListener) : BaseMultiItemQuickAdapter<DataBean, BaseViewHolder>(mutableListOf()) {

    interface OnItemClickListener {
        fun onItemClick(item: DataBean?)
    }

    init {
        addItemType(1001, R.layout.item_attendance_deal_list)//content
        addItemType(2001, R.layout.item_attendance_deal_time_title)//title
    }

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        // Any itemType other than 2001, not only 1001, is bound as a content card.
        if (item.itemType == 2001) {//title
            helper.setText(R.id.mTextTitleTime, item.create_time?.format_yyyy_MM_dd())
        } else {//content
            convertContent(helper, item)
        }
    }

    fun convertContent(helper: BaseViewHolder?, item: DataBean?) {
        helper?.setText(R.id.mTextName, item?.name)
        helper?.setText(R.id.mTextBusiness, "-" + item?.dep_name)
        helper?.setText(R.id.mTextTitle, getTitle(item))
        helper?.setText(R.id.mTextReason, "请假原因:" + item?.reason)
        helper?.setText(R.id.mTextStartTime, "开始时间:" + item?.start_time?.format_yyyy_MM_dd_hh_mm_ii())
        helper?.setText(R.id.mTextEndTime, "结束时间:" + item?.end_time?.format_yyyy_MM_dd_hh_mm_ii())

        helper?.getView<View>(R.id.mLayoutParent)?.setOnClickListener {
            // Passes the item captured for this binding, which may be null.
            listener.onItemClick(item)
        }
    }


    /**
     * Maps the numeric type to its label; a null item or any type outside 1..15 yields 未知.
     */
    private fun getTitle(item: DataBean?): String {
        //审批类型 1 调休 2 年假 3 忘打卡 4 出差申请单 5 外出申请单 6 加班申请单
        //7 事假 8 病假 9 婚假 10 产假 11 产检假 12 父亲假 13 丧假 14 通宵加班调休 15 难产假

        return when (item?.type) {
            1 -> "调休"
            2 -> "年假"
            3 -> "忘打卡"
            4 -> "出差申请单"
            5 -> "外出申请单"
            6 -> "加班申请单"
            7 -> "事假"
            8 -> "病假"
            9 -> "婚假"
            10 -> "产假"
            11 -> "产检假"
            12 -> "父亲假"
            13 -> "丧假"
            14 -> "通宵加班调休"
            15 -> "难产假"
            else -> "未知"
        }
    }

}
