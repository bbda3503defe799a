/*
 * Binds attendance calendar day cells: convert labels the day, styles the cell as selected, today
 * or out-of-cycle, and shows a coloured dot from the day's lateness, early-leave and absence
 * counts plus its apply forms. getStatus reduces the apply forms to one status that picks the dot
 * colour. Tapping a cell calls click, which leaves that position as the only selected item and
 * rebinds every cell, then passes the day's data and warning flag to the listener.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.oa.R
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

class CalendarAdapter(data: ArrayList<CalendarAdapter.CalendarItem>, private val listener: OnItemClickListener) :
        BaseQuickAdapter<CalendarAdapter.CalendarItem, BaseViewHolder>(R.layout.item_calendar, data) {

    interface OnItemClickListener {
        fun onItemClick(item: AttendanceCalendarApi.InfoBean.ListBean, isWaning: Boolean)
    }

    override fun convert(helper: BaseViewHolder, item: CalendarItem) {
        //数字
        val mTextNumber = helper.getView<TextView>(R.id.mTextNumber)

        val date = item.data.date

        val day = getDay(date)
        mTextNumber.text = day
        // Only getDay's first-of-month label contains 月, so those cells get 13f text and plain day
        // numbers get 15f.
        if (day.contains("月")) {
            mTextNumber.textSize = 13f
        } else {
            mTextNumber.textSize = 15f
        }
        mTextNumber.tag = item.data.date

        // Selection wins: a clicked cell ignores isToday and is_current_cycle.
        if (item.clickState) {//被点击
            mTextNumber.setBackgroundResource(R.drawable.shape_circle_theme_color)
            mTextNumber.setTextColor(ContextCompat.getColor(mContext, R.color.white))
        } else {
            // Background and text colour are reset first because holders are reused; the today
            // branch then overrides both.
            mTextNumber.setBackgroundResource(R.color.white)
            mTextNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_333))

            if (item.isToday) {//是否是今天
                mTextNumber.setBackgroundResource(R.drawable.shape_circle_stroke_grey_solid)
                mTextNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_333))
            } else {//平常状态

                // A value of 0 greys the text; any other value keeps the dark text.
                if (item.data.is_current_cycle == 0) {
                    mTextNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_999))
                } else {
                    mTextNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_333))
                }
            }
        }

        //异常() 迟到，早退，缺卡(为零不代表异常)
        val isWaning = (item.data.later_time != 0 || item.data.leave_earlier_time != 0 || item.data.is_absebce != 0)

        // isWaning is true when any of later_time, leave_earlier_time or is_absebce is nonzero.
        // Every branch below sets the dot's visibility, so a reused holder never keeps the
        // previous day's dot.
        if (item.data.apply_form != null) {

            val apply_form = item.data.apply_form
            //有申请,待审批，通过，失败
            val status = getStatus(apply_form)

            // Pending (1) shows yellow even on a warning day; otherwise a warning day shows red,
            // and a clean day shows green for passed (4), grey for failed (2), or no dot when no
            // form state matched (0).
            when (status) {
                1 -> {//有待审批
                    helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_yellow_color)
                    helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
                }
                2, 4 -> {//失败，通过
                    if (isWaning) {//又是异常，红点
                        helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_red_default)
                        helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
                    } else {
                        if (status == 4) {//绿色点
                            helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_green_color)
                            helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
                        } else {//灰色点
                            helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_grey_color)
                            helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
                        }
                    }
                }
                else -> {//异常
                    if (isWaning) {//红点
                        helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_red_default)
                        helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
                    } else {//占位符
                        helper.getView<View>(R.id.mViewPoint).visibility = View.INVISIBLE
                    }
                }
            }
        } else {//没有申请
            if (isWaning) {
                helper.getView<View>(R.id.mViewPoint).setBackgroundResource(R.drawable.shape_circle_red_default)
                helper.getView<View>(R.id.mViewPoint).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.mViewPoint).visibility = View.INVISIBLE //占位符
            }
        }


        // The listener receives the isWaning value captured at bind time, after click has rebound
        // all cells.
        helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
            click(helper.adapterPosition)

            listener.onItemClick(item.data, isWaning)
        }
    }

    /**
     * Returns the highest-priority state: 1 (12 or 13) beats 4 beats 2 (21, 23, 32, 33, 34), and 0
     * for an empty list or no match. For states [23, 4] the loop gives 2 then 4; for [4, 13] it
     * gives 4 then 1.
     */
    private fun getStatus(list: List<AttendanceCalendarApi.InfoBean.ListBean.ApplyForm>): Int {

        var status = 0 //默认无申请状态

        for (item in list) {

            when (item.apply_form_state) {
                //待审批
                12, 13 -> status = 1
                //通过
                4 -> if (status != 1) {
                    status = 4
                }
                //失败
                21, 23, 32, 33, 34 -> if (status != 4 && status != 1) {
                    status = 2
                }
            }
        }
        return status
    }

    /**格式化日期，比如 xxxx-10-02 转成 2 ；如果是月初 转成 10月*/
    private fun getDay(date: String): String {
        val arr = date.split("-")
        // Needs at least three dash-separated parts with numeric day and month, or this throws.
        // toInt drops the leading zero: "02" becomes "2"; for "01" the month "10" becomes "10月".
        var day = arr[2].toInt().toString()

        if (day == "1") {
            day = arr[1].toInt().toString() + "月"
        }

        return day

    }

    /**
     * Selects only the item at position, clears all others, then rebinds the whole list so the old
     * selection loses its highlight.
     */
    private fun click(position: Int) {

        val size = data.size

        for (i in 0 until size) {
            data[i].clickState = position == i
        }
        notifyDataSetChanged()
    }

    /**
     * One day's data plus view state; this adapter changes only clickState and reads clickState,
     * isToday and data.
     */
    data class CalendarItem(
            var clickState: Boolean = false,//点击状态
            var isToday: Boolean = false,//是否为今天
            var isUnusual: Boolean = false,//日历异常标红
            var data: AttendanceCalendarApi.InfoBean.ListBean//日历数据
    )

}
