/*
 * Shows a pending-request list that mixes date header rows (type 2001) with request rows (type
 * 1001), and keeps a checked flag on each row for batch selection. convert picks the layout work
 * by item type. Request rows show their fields and a check icon that reflects isChecked. Tapping
 * the icon toggles that row, and tapping the row passes the item to the listener. Every change to
 * the selection reports, through onCheckNumber, how many request rows are checked, and
 * getCheckArray returns their ids.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import android.view.View
import android.widget.ImageView
import com.solmera.data.model.bean.attendance.DealListApi
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd
import com.solmera.oa.format_yyyy_MM_dd_hh_mm_ii
import com.solmera.widget.recyclerview.BaseMultiItemQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class DealWaitItemAdapter(var listener: OnItemClickListener) : BaseMultiItemQuickAdapter<DealListApi.InfoBean.DataBean, BaseViewHolder>(mutableListOf()) {

    init {
        // 1001: content row, 2001: time title row
        addItemType(1001, R.layout.item_attendance_deal_wait_list)
        addItemType(2001, R.layout.item_attendance_deal_time_title)
    }

    override fun convert(helper: BaseViewHolder, item: DealListApi.InfoBean.DataBean) {
        // Header rows show only the date part of create_time. Any other type, not just 1001, is
        // bound as a request row.
        if (item.itemType == 2001) {
            helper.setText(R.id.mTextTitleTime, format_yyyy_MM_dd(item.create_time))
        } else {
            convertContent(helper, item)
        }
    }

    fun convertContent(helper: BaseViewHolder?, item: DealListApi.InfoBean.DataBean?) {
        helper?.setText(R.id.mTextName, item?.name)
        helper?.setText(R.id.mTextBusiness, "-${item?.dep_name}")
        helper?.setText(R.id.mTextType, getTitle(item))

        helper?.setText(R.id.mTextReason, "请假原因:${item?.reason}")
        helper?.setText(R.id.mTextTime1, "开始时间:" + item?.start_time?.run { format_yyyy_MM_dd_hh_mm_ii(this) })
        helper?.setText(R.id.mTextTime2, "结束时间:" + item?.end_time?.run { format_yyyy_MM_dd_hh_mm_ii(this) })

        // The icon is set in both branches because view holders are reused, so a row could
        // otherwise keep the previous item's state.
        if (item?.isChecked == true) {
            helper?.getView<ImageView>(R.id.mImageCheck)?.setImageResource(R.drawable.ic_process_check_s)

        } else {
            helper?.getView<ImageView>(R.id.mImageCheck)?.setImageResource(R.drawable.ic_process_check_n)
        }

        // The listeners are set again on every bind so that each closure holds the item currently
        // bound to this holder.
        helper?.getView<ImageView>(R.id.mImageCheck)?.setOnClickListener {
            operateCheckOneClick(item)
        }
        helper?.getView<View>(R.id.mLayoutParent)?.setOnClickListener {
            listener.onItemClick(item)
        }

    }

    private fun getTitle(item: DealListApi.InfoBean.DataBean?): String {
        // Codes 1 to 15 map to fixed labels. A null item, a null type or any other code gets the
        // last, fallback label.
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


    fun operateCheckAllClick(isCheck: Boolean) {
        // Header rows are flagged too, so the filter below keeps only type 1001. For example, with
        // 2 headers and 5 requests, checking all reports 5.
        data.forEach {
            it.isChecked = isCheck
        }
        this.notifyDataSetChanged()

        val list = data.filter { it.isChecked && it.itemType == 1001 }
        listener.onCheckNumber(list.size)
    }

    fun operateCheckOneClick(item: DealListApi.InfoBean.DataBean?) {
        if (item != null) {
            // The row is found by id, so the first row with a matching id is toggled.
            // notifyItemChanged rebinds just that row, which redraws its icon.
            val indexOfFirst = data.indexOfFirst { it.id == item.id }
            if (indexOfFirst != -1) {
                data[indexOfFirst].isChecked = !data[indexOfFirst].isChecked
                this.notifyItemChanged(indexOfFirst)
            }

            val list = data.filter { it.isChecked && it.itemType == 1001 }
            listener.onCheckNumber(list.size)
        }
    }

    /**
     * Gives the ids of the checked request rows as strings, in list order. The array is empty when
     * nothing is checked.
     */
    fun getCheckArray(): Array<String> {
        val list = data.filter { it.isChecked && it.itemType == 1001 }
        return list.map { it.id.toString() }.toTypedArray()
    }

    interface OnItemClickListener {
        fun onCheckNumber(number: Int)
        fun onItemClick(item: DealListApi.InfoBean.DataBean?)
    }
}
