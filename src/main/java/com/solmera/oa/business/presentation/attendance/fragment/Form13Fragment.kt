/*
 * Runs a leave request form of type 13 in whole days. Two pickers choose start and end dates, and
 * both are limited to a range set around the checked day. Each pick updates a display string, a
 * Date and a request string together, then calls compareTime. That call either marks a reversed
 * range in red or asks the presenter for the hours. The presenters reach the fragment through the
 * set…Presenter callbacks. Confirm checks the dates, the reason and the phone before it submits.
 * The last-phone result fills in the phone field and adds a notice to the tips.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter

import kotlinx.android.synthetic.main.fragment_attendance_form_13.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form13Fragment : KnBaseFragment(),
        AttendanceApplyContract.View,
        LastPhoneContract.View {

    /**
     * Day string from the arguments, parsed with format_yyyy_MM_dd_To_Date, so it is expected as
     * yyyy-MM-dd. It sets the default dates, each picker's starting day and the picker range.
     */
    private var mCheckedTime: String? = null
    /**
     * Lower and upper bounds shared by both pickers; set once in initCalendar.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null

    /**
     * Stays null until a day is known; confirm refuses to submit while either is null.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Prints at most one fractional digit; a quotient of 1.5 prints as 1.5 and 2.0 as 2.
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    /**
     * Null until the matching set…Presenter callback runs; calls through them use ?. so nothing is
     * sent before then.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    /**
     * Always assigned together with startDate/endDate, so they are non-null whenever the dates
     * are, which the !! in confirm and compareTime rely on.
     */
    private var startTime: String? = null
    private var endTime: String? = null


    companion object {
        fun newInstance(mCheckedTime: String): Form13Fragment {
            val fragment = Form13Fragment()
            val bundle = Bundle()
            // The key must match the one read in onViewCreated.
            bundle.putString("mCheckedTime", mCheckedTime)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The new objects are not kept here; the fragment gets its presenters only through
        // setAttendanceApplyPresenter and setLastPhonePresenter.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(com.solmera.oa.R.layout.fragment_attendance_form_13, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCheckedTime = arguments.getString("mCheckedTime")
        // initCalendar calls compareTime, which uses mPresenter for the hours request, so the
        // presenters must already be set.
        initCalendar()
        initView()
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        val checked = mCheckedTime
        // With no checked day, both calendars stay at now with no range shift, both dates stay
        // null and the labels stay unset.
        if (!checked.isNullOrEmpty()) {
            val normalStartTime: String = checked!!
            val normalEndTime: String = checked!!
            // Start and end both default to the checked day, giving a one-day request.
            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime
            startDate = checked!!.format_yyyy_MM_dd_To_Date()
            endDate = checked!!.format_yyyy_MM_dd_To_Date()
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")
            // Equal dates count as a valid range, so this sends the hours request for the default
            // single day.
            compareTime()
            startCalendar?.setTime(checked!!.format_yyyy_MM_dd_To_Date())
            endCalendar?.setTime(checked!!.format_yyyy_MM_dd_To_Date())
            // For a checked day in some month, the pickers allow the same day one month earlier up
            // to the same day one year later.
            startCalendar?.add(Calendar.MONTH, -1)
            endCalendar?.add(Calendar.YEAR, 1)
        }
    }

    private fun initView() {
        mLayoutStartTime.setOnClickListener { showStartTimePickView() }
        mLayoutEndTime.setOnClickListener { showEndTimePickView() }
        mTextConfirm.setOnClickListener {
            // Checks run in order: dates set, end not before start, reason, then phone. Only the
            // first failure is shown.
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")

            } else if (endDate!!.getTime() < startDate!!.getTime()) {
                showToast("结束时间不能小于开始时间")

            } else {
                val reason = mEditReason.text?.toString()
                val phone = mEditPhone.text?.toString()
                if (reason.isNullOrEmpty()) {
                    showToast("请输入请假事由")

                } else if (phone.isNullOrEmpty()) {
                    showToast("请输入联系电话")

                } else {
                    // Uses the same type code 13 as the getHours request.
                    mPresenter?.apply(startTime!!, endTime!!, 13, reason!!, phone!!)
                }
            }

        }
        // Asks for the last phone number; the reply comes back in processLastPhoneComplete.
        lastPresenter?.getLastPhone()
    }


    /**
     * 显示开始时间选择器
     */
    private fun showStartTimePickView() {
        // Built once and reused, so its range and starting day are fixed at the first tap.
        if (startTimePickView == null) {
            val date = Calendar.getInstance()
            val checked = mCheckedTime
            if (!checked.isNullOrEmpty()) {
                date.setTime(checked!!.format_yyyy_MM_dd_To_Date())
            }
            //控制时间范围
            startTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, v ->
                mTextStartTime.text=DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                // Keeps the label, the request string and the Date in step before re-checking the
                // range.
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startDate = date
                compareTime()
            }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setRangDate(startCalendar, endCalendar)
                    .setSubCalSize(16)
                    .setDate(date)
                    .build()
        }

        // Hides the keyboard so it does not cover the picker.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    /**
     * 显示结束时间选择器
     */
    private fun showEndTimePickView() {
        // Built lazily once, like the start picker, with the same range.
        if (endTimePickView == null) {
            val date = Calendar.getInstance()
            val checked = mCheckedTime
            if (!checked.isNullOrEmpty()) {
                date.setTime(checked!!.format_yyyy_MM_dd_To_Date())
            }
            endTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, v ->
                mTextEndTime.text=DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                // Same update as the start picker, done on the end fields.
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endDate = date
                compareTime()
            }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setRangDate(startCalendar, endCalendar)
                    .setSubCalSize(16)
                    .setDate(date)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    /**
     * 比较时间
     */
    private fun compareTime() {
        // Takes the plain text first so the strikethrough span covers exactly the shown string.
        val str = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            // Only a strictly earlier end is flagged; equal days go to the else branch.
            if (endDate!!.getTime() < startDate!!.getTime()) {
                // No hours request is sent here, so mTextHours keeps its previous value.
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                // Putting back the plain string removes any earlier strikethrough span.
                mTextEndTime.text = str
                mPresenter?.getHours(startTime!!, endTime!!, 13)
            }
        }

    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // Divides data.info by 8 and adds a day suffix; 12 becomes 1.5 when the division keeps
        // fractions.
        val hours = "${mDecimalFormat.format(data.info / 8)}天"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours.setText(hours)
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        // DecimalFormat.format throws IllegalArgumentException for a String argument, so the catch
        // shows the message as received.
        try {
            mTextHours.setText(mDecimalFormat.format(data))
        } catch (e: Throwable) {
            mTextHours.setText(data)
        }
    }


    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")

    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // A null response or info leaves the phone field empty.
        mEditPhone.setText(data?.info?.mobile)
        // Adds the notice after the current tips text, so each call extends the text further.
        tv_tips13.text="${tv_tips13.text}${data?.info?.notice}。"
    }
}
