/*
 * Renders one cell per day in a check-in strip. A checked-in day gets the check-in icon and small
 * orange text. An unchecked day gets larger grey text, plus a ring only when it is today. Today's
 * cell reads "今" instead of its day number and is the only cell wired to the sign-in callback.
 */
package com.solmera.oa.gold.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solmera.data.model.bean.gold.CheckInByDayBean
import com.solmera.oa.R
import com.solmera.widget.dialgo.DateUtil
import com.solmera.widget.recyclerview.BaseQuickAdapter
import com.solmera.widget.recyclerview.BaseViewHolder

/**
 * 签到适配器
 */
class GoldCheckInAdapter(data: List<CheckInByDayBean.InfoBean>, private val listener: OnSignClickListener) : BaseQuickAdapter<CheckInByDayBean.InfoBean, BaseViewHolder>(R.layout.item_gold_chek_in_day, data) {

    override fun convert(helper: BaseViewHolder, item: CheckInByDayBean.InfoBean) {

        // has_checkin of 1 marks a checked-in day, and any other value takes the else path. The
        // icon is set back to VISIBLE because a recycled row may have been left GONE.
        if (item.has_checkin == 1) {
            //已签到
            helper.getView<ImageView>(R.id.mImageCheckedIn).visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.mImageCheckedIn).setBackgroundResource(R.drawable.ic_gold_check_in)
            helper.getView<TextView>(R.id.mTextDay).setTextColor(Color.parseColor("#FF8045"))
            helper.getView<TextView>(R.id.mTextDay).setTextSize(12f);
        } else {
            //未签到
            helper.getView<TextView>(R.id.mTextDay).setTextColor(Color.parseColor("#333333"))
            helper.getView<TextView>(R.id.mTextDay).setTextSize(16f);
            if (isToday(item.date)) {
                helper.getView<ImageView>(R.id.mImageCheckedIn).visibility = View.VISIBLE
                helper.getView<ImageView>(R.id.mImageCheckedIn).setBackgroundResource(R.drawable.shape_circle_stroke_red_solid_transparent)
            } else {
                helper.getView<ImageView>(R.id.mImageCheckedIn).visibility = View.GONE
            }
        }

        //日期
        var arr = item.date.split("-")
        // The day label is set only when the date splits into exactly three dash-separated parts;
        // a value ending in "-07" shows "07". Otherwise the label keeps whatever text the view
        // already had.
        if (arr.size == 3) {
            //天
            helper.setText(R.id.mTextDay, if (isToday(item.date)) "今" else arr[2])
        }

        //今天允许点击进入签到
        if(isToday(item.date))
        {
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener {
                listener.onSignClick()
            }
        }else{
            // Rows are recycled, so the listener must be cleared here; without this, a past day
            // could keep the sign-in handler bound for an earlier today row.
            helper.getView<View>(R.id.mLayoutParent).setOnClickListener(null)
        }
    }

    //是否是今天
    private fun isToday(date :String):Boolean{
        // This is plain string equality, so the bean's date must be formatted exactly as
        // DateUtil.getCurrentTime returns it.
        return DateUtil.getCurrentTime() == date
    }

    interface OnSignClickListener {
        fun onSignClick()
    }
}
