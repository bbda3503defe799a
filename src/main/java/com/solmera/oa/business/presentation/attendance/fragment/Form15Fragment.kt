/*
 * Runs a date-range application form. The user picks a start day and an end day, enters a reason
 * and a contact phone, and submits them through an AttendanceApplyContract presenter. The start
 * day comes from the fragment argument. Each change of start resets the end to 14 days later and
 * limits the end picker to that window. Every ordered range requests a day count through getHours.
 * A LastPhoneContract presenter fills in the phone field and adds a notice to the tips text.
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
import com.solmera.oa.formatTime_yyyy_MM_dd
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter
import kotlinx.android.synthetic.main.fragment_attendance_form_15.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form15Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {

    /**
     * These are the bounds given to the end picker's setRangDate. refreshRange sets them to the
     * start day and to the start day plus 14 days.
     */
    private var endCalendar: Calendar? = null
    private var startCalendar: Calendar? = null

    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null

    /**
     * The Date fields are used for checks and comparisons. The matching String fields hold the
     * same days as yyyy-MM-dd text for the presenter calls. Each pair is updated together.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    private var mCheckedTime: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter : LastPhoneContract.Presenter? = null
    /**
     * Shows at most one decimal digit and drops a trailing zero, so 2.5 shows as 2.5 and 3.0 shows
     * as 3.
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    companion object {
        // The day is stored under the key read in onViewCreated and is then parsed by
        // format_yyyy_MM_dd_To_Date in initCalendar.
        fun newInstance(mCheckedTime : String): Form15Fragment {
            val args = Bundle()
            args.putString("mCheckedTime",mCheckedTime)
            val fragment = Form15Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenters are not kept here. They reach this view only through
        // setAttendanceApplyPresenter and setLastPhonePresenter, and until then every mPresenter
        // and lastPresenter call is skipped.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_15, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The argument must be read before initCalendar uses it. The listeners are attached before
        // the dates are filled in.
        mCheckedTime = arguments.getString("mCheckedTime")
        initView()
        initCalendar()
        lastPresenter?.getLastPhone()
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        // With no checked day, both dates stay null, so pressing confirm only shows a toast until
        // a start day is picked.
        if (!mCheckedTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            // The default end is the start plus 14 days. A start on day 1 gives an end on day 15.
            calendar.add(Calendar.DAY_OF_YEAR, 14)

            val normalStartTime = mCheckedTime
            val normalEndTime = calendar.time.formatTime_yyyy_MM_dd()

            mTextStartTime1.text = normalStartTime
            mTextEndTime1.text = normalEndTime

            startDate = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endDate = calendar.time
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")
            // refreshRange works out the same end again from startDate and sets the picker bounds.
            // compareTime then requests the day count.
            refreshRange()
            compareTime()
        }
    }

    // The end date is limited to 14 days after the start date
    private fun refreshRange() {
        // Both bounds are rebuilt from startDate, so any end day chosen earlier is replaced
        // whenever the start changes. startDate must already be set.
        startCalendar?.time = startDate
        endCalendar?.time = startDate
        endCalendar?.add(Calendar.DAY_OF_YEAR, 14)

        mTextEndTime1.text = endCalendar?.time?.formatTime_yyyy_MM_dd()
        endDate = endCalendar?.time
        endTime = endCalendar?.time?.formatTime_yyyy_MM_dd()
    }

    private fun initView() {
        mLayoutStartTime1.setOnClickListener {
            showStartTimePickView()
        }

        mLayoutEndTime1.setOnClickListener {
            showEndTimePickView()
        }

        // The checks run in order: both days present, end not before start, phone not empty. Only
        // then is the application sent.
        mTextConfirm1.setOnClickListener {
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
                return@setOnClickListener
            }
            if (endDate!!.time < startDate!!.time) {
                showToast("结束时间不能小于开始时间")
            } else {
                val reason = mEditReason1?.text?.toString()
                val phone = mEditPhone2?.text?.toString()
                if (phone.isNullOrEmpty()) {
                    showToast("请输入联系电话")
                } else {
                    mPresenter?.apply(startTime!!, endTime!!, 15, reason!!, phone!!)
                }
            }
        }
    }

    private fun showStartTimePickView() {
        val checkCalendar = Calendar.getInstance()
        // The picker opens on the current start day, or on today if there is none.
        startDate?.let { checkCalendar.time = it }

        startTimePickView = TimePickerView.Builder(mActivity,
                TimePickerView.OnTimeSelectListener { date, v ->
                    mTextStartTime1.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                    startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                    startDate = date
                    // refreshRange runs before compareTime so that the check and the hours request
                    // use the new end day.
                    refreshRange()
                    compareTime()
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(18)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(16)
                .setDate(checkCalendar)
                .build()

        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    private fun showEndTimePickView() {
        val checkCalendar = Calendar.getInstance()
        // Only the end changes here. The start and the 14-day window stay as they are.
        endDate?.let { checkCalendar.time = it }

        endTimePickView = TimePickerView.Builder(mActivity,
                TimePickerView.OnTimeSelectListener { date, v ->
                    mTextEndTime1.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                    endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                    endDate = date
                    compareTime()
                })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(18)
                .setDate(checkCalendar)
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(16)
                .setRangDate(startCalendar, endCalendar)
                .build()

        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    private fun compareTime() {
        // The text is read before the null check so that the same day string can be shown again,
        // either struck through or plain.
        val str = mTextEndTime1.text.toString()
        if (startDate == null || endDate == null) return
        // An end before the start turns red and struck through, and no hours request is made.
        if (endDate!!.time < startDate!!.time) {
            mTextEndTime1.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
            val spanStrikethrough = SpannableString(str)
            val stSpan = StrikethroughSpan()
            spanStrikethrough.setSpan(stSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            mTextEndTime1.text = spanStrikethrough
        } else {
            mTextEndTime1.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
            mTextEndTime1.text = str
            // Hours are requested only for an ordered range. The value 9 is passed through as it
            // stands.
            mPresenter?.getHours(startTime!!, endTime!!, 9)
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // The returned info is divided by 8 and then formatted. A quotient of 2.5 becomes "2.5天".
        val hours = mDecimalFormat.format(data.info / 8).toString() + "天"
        mTextHours1.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours1.text = hours
    }

    override fun processGetHoursFail(data: String) {
        mTextHours1.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            // When the failure message can't be formatted as a number, the catch shows the raw
            // text instead. In both cases the text is red.
            mTextHours1.text = mDecimalFormat.format(data)
        } catch (t: Throwable) {
            mTextHours1.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        mEditPhone2.setText(data?.info?.mobile)
        // Each call adds the notice and a full stop to the existing tips text, so repeated calls
        // keep adding to it.
        tv_tips.setText(tv_tips.text.toString() + data?.info?.notice + "。")
    }
}
