/*
 * Runs a leave-application form of type 12: the user picks a start and end day, sees the length in
 * days and submits a reason and phone number. A start day passed in the arguments seeds a span
 * ending nine days later. Each new start resets the end to start plus nine days and bounds the end
 * picker to that span. compareTime marks an end before the start in red strikethrough, and
 * otherwise asks the presenter for the hours. Presenter calls are null-safe, so nothing is sent
 * until the set…Presenter callbacks have stored a presenter.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.app.Activity
import android.content.Context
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
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.formatTime_yyyy_MM_dd
import kotlinx.android.synthetic.main.fragment_attendance_form_12.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form12Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // These presenters are built with this fragment; the fragment only keeps them once the
        // setter callbacks receive them.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_12, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mCheckedTime = arguments.getString(ARG_SELECT_START_TIME)
        initCalendar()
        initView()
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        // With no start day given, every date stays null, so confirm shows the choose-times toast
        // and both pickers open on today.
        if (!mCheckedTime.isNullOrEmpty()) {
            val calendar = Calendar.getInstance()
            calendar.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            // Start day N gives end day N+9, which is ten calendar days counting both ends.
            calendar.add(Calendar.DAY_OF_YEAR, 9)

            val normalStartTime = mCheckedTime
            val normalEndTime = calendar.time.formatTime_yyyy_MM_dd()

            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime

            startDate = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endDate = calendar.time

            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")

            // refreshRange recomputes the same end but also sets the picker bounds, and
            // compareTime then requests the hours.
            refreshRange()
            compareTime()
        }
    }

    //更新endTime的范围
    private fun refreshRange() {
        // These two calendars are the bounds that setRangDate gives the end picker, so an end can
        // only be chosen from start to start plus nine days.
        startCalendar?.time = startDate
        endCalendar?.time = startDate
        // Any earlier end choice is overwritten here each time the start changes.
        endCalendar?.add(Calendar.DAY_OF_YEAR, 9)

        mTextEndTime.text = endCalendar?.time?.formatTime_yyyy_MM_dd()
        endDate = endCalendar?.time
        endTime = endCalendar?.time?.formatTime_yyyy_MM_dd()
    }

    private fun initView() {
        mLayoutStartTime.setOnClickListener { showStartTimePickView() }
        mLayoutEndTime.setOnClickListener { showEndTimePickView() }
        mTextConfirm.setOnClickListener {
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
            } else if (endDate!!.time < startDate!!.time) {
                showToast("结束时间不能小于开始时间")
            } else {
                val reason = mEditReason?.text?.toString()
                val phone = mEditPhone?.text?.toString()

                if (reason.isNullOrEmpty()) {
                    showToast("请输入请假事由")
                } else if (phone.isNullOrEmpty()) {
                    showToast("请输入联系电话")
                } else {
                    // 12 is the form type, also sent to getHours. startTime and endTime are set
                    // wherever startDate and endDate are, so the non-null assertions hold once the
                    // dates check has passed.
                    mPresenter?.apply(startTime!!, endTime!!, 12, reason!!, phone!!)
                }
            }
        }
        // Pre-fills the phone field from the last successful submission.
        lastPresenter?.getLastPhone()
    }

    // 开始时间点击
    private fun showStartTimePickView() {
        val checkCalendar = Calendar.getInstance()
        // The picker opens on the current start, or on today if none is set.
        startDate?.let { checkCalendar.time = it }
        startTimePickView = TimePickerView.Builder(mActivity as Context, TimePickerView.OnTimeSelectListener { date, _ ->
            mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
            startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
            startDate = date
            // refreshRange must run before compareTime so that the comparison and the hours
            // request use the reset end.
            refreshRange() //刷新范围
            compareTime()
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(18)
                .setDate(checkCalendar)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(16)
                .build()
        InputMethodUtils.hideSoftInput(mActivity as Activity)
        startTimePickView?.show()
    }

    // 结束时间点击
    private fun showEndTimePickView() {
        val checkCalendar = Calendar.getInstance()
        // The picker opens on the current end, or on today if none is set.
        endDate?.let { checkCalendar.time = it }
        endTimePickView = TimePickerView.Builder(mActivity as Context, TimePickerView.OnTimeSelectListener { date, _ ->
            mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
            endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
            endDate = date
            compareTime()
        })
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .setContentSize(18)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(16)
                .setRangDate(startCalendar, endCalendar)
                .setDate(checkCalendar)
                .build()
        InputMethodUtils.hideSoftInput(mActivity as Activity)
        endTimePickView?.show()
    }

    private fun compareTime() {
        // The plain text is read before any span is applied, so the else branch can restore it.
        val str = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            if (endDate!!.time < startDate!!.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                // The strikethrough covers the whole end-date string.
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                // Assigning the plain string drops any strikethrough left from an earlier invalid
                // pick.
                mTextEndTime.text = str
                //获取时长
                mPresenter?.getHours(startTime!!, endTime!!, 12)
            }
        }
    }

    /**
     * Set through setAttendanceApplyPresenter; while null, apply and getHours calls are skipped.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    private val mDecimalFormat: DecimalFormat = DecimalFormat("###.#")
    override fun processGetHoursComplete(data: GetHoursApi) {
        // Divides info by 8 to get days. The pattern ###.# keeps at most one decimal digit, so 2.5
        // shows as 2.5天 and 3.0 as 3天.
        val hours = mDecimalFormat.format(data.info / 8) + "天"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_333))
        mTextHours.text = hours
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.red_500))
        try {
            // The failure text is shown in red; if formatting it as a number throws, the raw text
            // is shown instead.
            mTextHours.text = mDecimalFormat.format(data)
        } catch (e: Throwable) {
            mTextHours.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
    }

    /* 上次提交成功后的电话 */
    private var lastPresenter: LastPhoneContract.Presenter? = null
    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        mEditPhone.setText(data?.info?.mobile)
        // Appends the notice to whatever the tips view already shows, so each callback adds
        // another sentence.
        tv_tips12.text = tv_tips12.text.toString() + data?.info?.notice + "。"
    }

    /**
     * Rebuilt on each click, so every picker reflects the dates and bounds current at that moment.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Compared by timestamp in compareTime and on confirm.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * The yyyy-MM-dd strings sent to the presenter, kept in step with startDate and endDate.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var mCheckedTime: String? = null

    companion object {
        /**
         * The same key is written by newInstance and read in onViewCreated.
         */
        private val ARG_SELECT_START_TIME = "mCheckedTime"

        /**
         * The string is parsed by format_yyyy_MM_dd_To_Date in initCalendar; an empty string
         * leaves the form with no dates.
         */
        fun newInstance(mCheckedTime: String): Form12Fragment {
            val fragment = Form12Fragment()
            val bundle = Bundle()
            bundle.putString(ARG_SELECT_START_TIME, mCheckedTime)
            fragment.arguments = bundle
            return fragment
        }
    }
}
