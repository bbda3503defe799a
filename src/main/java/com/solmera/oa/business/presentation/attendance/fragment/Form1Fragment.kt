/*
 * Leave-application form screen that lets the user pick a start and end time, shows the hour count
 * for that range, and submits it with a reason and a phone number. It creates three presenters
 * with itself as their view, and the set...Presenter overrides store the presenters handed back.
 * When the view is created it fills default times for the checked day and requests the remaining
 * leave balance and the last used phone, which arrive through the callbacks. Each time pick
 * updates a Date and a matching string together, then compareTime either marks the range invalid
 * or asks the apply presenter for the hours, answered by processGetHoursComplete or
 * processGetHoursFail. Confirm checks the times, reason and phone in that order before calling
 * apply.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.data.model.bean.attendance.LeaveTimeApi
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.AttendanceLeaveTimeContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.AttendanceLeaveTimePresenter
import com.solmera.oa.business.presenter.LastPhonePresenter

import org.jetbrains.anko.find

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * @desc 请假申请fragment
 */

class Form1Fragment : KnBaseFragment(), AttendanceApplyContract.View, AttendanceLeaveTimeContract.View, LastPhoneContract.View {
    /**
     * Stores the presenter used for the last-phone lookup; until this runs, the safe calls on
     * lastPresenter do nothing.
     */
    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    /**
     * Puts the mobile from the last application into the phone field; if data or info is null,
     * setText receives null and the field is left empty.
     */
    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        view!!.find<EditText>(R.id.mEditPhone).setText(data?.info?.mobile)
    }

    override fun setAttendanceLeaveTimePresenter(presenter: AttendanceLeaveTimeContract.Presenter) {
        mLeaveTimePresenter = presenter
    }

    /**
     * Receives the hours calculation and the final submission.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var mLeaveTimePresenter: AttendanceLeaveTimeContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    /**
     * Each picker is built on its first open and reused, so its default date and range are fixed
     * at that moment.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    /**
     * startDate/endDate are used for ordering checks and startTime/endTime are the strings sent to
     * the presenter; every assignment sets a Date and its string together.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Day passed in through newInstance; when null or empty the form starts without default times.
     */
    private var mCheckedTime: String? = null
    private var leaveTime: LeaveTimeApi? = null
    /**
     * Shows at most one decimal place and drops a trailing zero, for example 8.0 becomes "8" and
     * 3.75 becomes "3.8".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    companion object {
        // The day goes into the arguments bundle, which the framework keeps when it recreates the
        // fragment.
        fun newInstance(mCheckedTime: String): Form1Fragment {
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)
            val fragment = Form1Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The presenters are created before the layout is inflated, so they are in place when
     * onViewCreated starts the first requests.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AttendanceApplyPresenter(this)
        AttendanceLeaveTimePresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_1, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be read before initCalendar and the pickers, which both use mCheckedTime.
        mCheckedTime = arguments.getString("mCheckedTime")
        initView()
        initCalendar()
        // Runs after initCalendar, so the requests start once the default times are set; the
        // results come back through getLeaveTimeSuccess and processLastPhoneComplete.
        mLeaveTimePresenter?.getLeaveTime()
        lastPresenter?.getLastPhone()
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        // With no checked day, the range is around the current time and no default times are
        // shown.
        if (!mCheckedTime.isNullOrEmpty()) {
            // For a day D the labels become "D 09:30" and "D 18:30", matching the Dates parsed
            // below.
            val normalStartTime = "$mCheckedTime 09:30"
            val normalEndTime = "$mCheckedTime 18:30"

            view!!.find<TextView>(R.id.mTextStartTime).text = normalStartTime
            view!!.find<TextView>(R.id.mTextEndTime).text = normalEndTime

            startDate = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            endDate = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()

            // The strings are rebuilt from the Dates in the same pattern the pickers use, so both
            // paths send the same format.
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")

            // With both default Dates set, this checks them and requests the hours for the default
            // range straight away.
            compareTime()
            // Both calendars are moved to the checked day before the range shift below, so the
            // range is centred on that day and not on now.
            startCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
        }

        // The picker range runs from one month before the checked day (or today) to one year after it.
        startCalendar?.add(Calendar.MONTH, -1)
        endCalendar?.add(Calendar.YEAR, 1)
    }

    private fun initView() {
        // Both time rows open their own picker; the pickers share the range calendars set in
        // initCalendar.
        view!!.find<LinearLayout>(R.id.mLayoutStartTime).setOnClickListener { showStartTimePickView() }
        view!!.find<LinearLayout>(R.id.mLayoutEndTime).setOnClickListener { showEndTimePickView() }
        view!!.find<TextView>(R.id.mTextConfirm).setOnClickListener {
            if (endDate != null && startDate != null) {
                // Equal times are rejected as well as reversed ones, matching the red marking in
                // compareTime.
                if (endDate!!.time <= startDate!!.time) {
                    showToast("结束时间不能小于开始时间")
                    return@setOnClickListener
                }

                val reason = view!!.find<EditText>(R.id.mEditReason).text?.toString()
                if (reason.isNullOrEmpty()) {
                    showToast("请输入请假事由")
                    return@setOnClickListener
                }


                val phone = view!!.find<EditText>(R.id.mEditPhone).text?.toString()
                if (phone.isNullOrEmpty()) {
                    showToast("请输入联系电话")
                    return@setOnClickListener
                }

                // The non-null assertions hold because each string is assigned together with its
                // Date, and both Dates were checked above.
                mPresenter?.apply(startTime!!, endTime!!, 1, reason!!, phone!!)

            } else {
                showToast("请选择开始结束时间")
            }
        }
    }

    private fun showStartTimePickView() {
        if (startTimePickView == null) {
            val date = Calendar.getInstance()
            // The picker opens on 09:30 of the checked day, or on the current time when there is
            // none.
            if (!mCheckedTime.isNullOrEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            }

            // The callback's date shadows the local default; it updates the label, the string and
            // the Date, then rechecks the range.
            startTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, v ->
                view!!.find<TextView>(R.id.mTextStartTime).text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                startDate = date
                /*
                判断结束时间
                 */
                compareTime()

            })
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF)
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDate(date)
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .build()
        }
        // The soft keyboard is hidden before the picker is shown.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    /**
     * Same as the start picker, but it defaults to 18:30 of the checked day and writes to the end
     * fields.
     */
    private fun showEndTimePickView() {

        if (endTimePickView == null) {
            val date = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            }

            endTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, v ->
                view!!.find<TextView>(R.id.mTextEndTime).text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                endDate = date
                compareTime()
            })
                    .setType(booleanArrayOf(true, true, true, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF)
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .setDate(date)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    /**
     * 比较开始时间和结束时间
     * 及计算当前请假时长
     */
    private fun compareTime() {
        // The current end label is read first so the same text can be redrawn either struck
        // through or plain.
        val str = view!!.find<TextView>(R.id.mTextEndTime).text.toString()
        if (startDate != null && endDate != null) {
            // An end at or before the start shows the end label in red and struck through, and no
            // hours request is made, so mTextHours keeps its previous value.
            if (endDate!!.time <= startDate!!.time) {
                view!!.find<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                view!!.find<TextView>(R.id.mTextEndTime).setText(spanStrikethrough)
            } else {
                // A valid range restores the normal colour and plain text, which removes any
                // earlier strikethrough span.
                view!!.find<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.text_333))
                view!!.find<TextView>(R.id.mTextEndTime).text = str
                mPresenter?.getHours(startTime!!, endTime!!, 1)
            }

        }
    }

    /**
     * 显示可调休时间
     */
    private fun refreshLeaveTime() {
        // Does nothing until getLeaveTimeSuccess has stored a result.
        if (leaveTime != null) {
            val leaveTimeStringTips = "可调休时间还剩 "
            val leaveTimeString = leaveTime?.info?.off.toString()
            view!!.find<TextView>(R.id.mTextLeaveTimeTips).text = leaveTimeStringTips
            view!!.find<TextView>(R.id.mTextLeaveHours).text = leaveTimeString
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * 获取时间时长成功
     */
    override fun processGetHoursComplete(data: GetHoursApi) {
        // For example, an info value of 7.5 is shown as "7.5小时".
        val hours = "${mDecimalFormat.format(data.info)}小时"
        view!!.find<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        view!!.find<TextView>(R.id.mTextHours).setText(hours)
    }

    /**
     * A failure message is shown in red in the hours field.
     */
    override fun processGetHoursFail(data: String) {
        view!!.find<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            // DecimalFormat.format throws IllegalArgumentException for a String argument, so the
            // catch shows the raw message.
            view!!.find<TextView>(R.id.mTextHours).setText(mDecimalFormat.format(data))
        } catch (e: Throwable) {
            view!!.find<TextView>(R.id.mTextHours).setText(data)
        }

    }

    override fun processApplyComplete(data: ApplyApi) {
        // Only a toast is shown; the form fields are neither cleared nor closed here.
        showToastSuccess("申请成功,等待审批")
    }

    /**
     * 假期时间获取成功
     */
    override fun getLeaveTimeSuccess(data: LeaveTimeApi) {
        // The result is kept so refreshLeaveTime can read it.
        leaveTime = data
        refreshLeaveTime()
    }


}
