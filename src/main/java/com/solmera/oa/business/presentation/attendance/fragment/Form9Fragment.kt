/*
 * Drives a leave-application form whose requests all carry type 9: a start day, an end day, a
 * reason and a phone number. The start day comes from the fragment arguments, and the end day
 * defaults to nine days later. Changing the start day moves the end day and limits the end picker
 * to the window between them. Every valid pair of days asks the presenter for hours, which are
 * shown as days. The presenters are stored only when they are handed back through
 * setAttendanceApplyPresenter and setLastPhonePresenter, so calls made before that do nothing.
 */
package com.solmera.oa.business.presentation.attendance.fragment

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
import com.solmera.oa.formatTime_yyyy_MM_dd
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter
import kotlinx.android.synthetic.main.fragment_attendance_form_9.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form9Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {

    companion object {

        /**
         * The value is stored under "mCheckedTime", which onViewCreated reads back, and it must be
         * in yyyy-MM-dd form because initCalendar parses it with format_yyyy_MM_dd_To_Date.
         */
        fun newInstance(mCheckedTime: String): Form9Fragment {
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)

            val form9Fragment = Form9Fragment()
            form9Fragment.arguments = bundle
            return form9Fragment
        }
    }

    /**
     * Keeps at most one fractional digit, so 4.5 prints as "4.5" and 5.0 prints as "5".
     */
    private val mDecimalFormat = DecimalFormat("###.#")


    private var mPresenter: AttendanceApplyContract.Presenter? = null
    /**
     * startDate and endDate are used for comparing days, while startTime and endTime hold the same
     * days as strings for the presenter, so every setter updates both together.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var mCheckedTime: String? = null
    private var startTime: String? = null
    private var endTime: String? = null

    // 可选时间
    private var startCalendar: Calendar? = null
    /**
     * These act as the minimum and maximum bounds passed to the end picker's setRangDate.
     */
    private var endCalendar: Calendar? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    /**
     * The presenter instances are not kept here; the fragment holds them only once their
     * set...Presenter callbacks run.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AttendanceApplyPresenter(this)

        LastPhonePresenter(this)

        return inflater?.inflate(R.layout.fragment_attendance_form_9, container,false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs the fragment to be built through newInstance; otherwise arguments is null and
        // this line throws.
        mCheckedTime = arguments.getString("mCheckedTime")

        initView()
        initCalendar()

        // Runs after initView so that the phone field exists when processLastPhoneComplete fills
        // it.
        lastPresenter?.getLastPhone()
    }

    /**
     * Both calendars are created even when no day was passed in, so the end picker always has
     * bounds; the dates then stay null and Confirm shows a toast instead.
     */
    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        if (mCheckedTime.isNullOrEmpty())
            return
        val calendar = Calendar.getInstance()
        calendar.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
        // For example, the 25th of a 30-day month becomes the 4th of the next month.
        calendar.add(Calendar.DAY_OF_YEAR, 9)

        val mCheckedTimeStr = mCheckedTime
        val mCheckedAferTimeStr = calendar.time.formatTime_yyyy_MM_dd()

        mTextStartTime.text = mCheckedTimeStr
        mTextEndTime.text = mCheckedAferTimeStr

        startDate = mCheckedTime?.format_yyyy_MM_dd_To_Date()
        endDate = calendar.time

        startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
        endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")

        // refreshRange derives the same end day again and sets the calendar bounds; compareTime
        // then requests the hours.
        refreshRange()
        compareTime()
    }

    /**
     * The end day is always reset to start + 9 days, and that same day becomes the end picker's
     * upper bound. The two Calendar objects are separate, so adding to endCalendar leaves
     * startCalendar unchanged. This is only called after startDate has been set.
     */
    private fun refreshRange() {
        startCalendar?.time = startDate
        endCalendar?.time = startDate
        endCalendar?.add(Calendar.DAY_OF_YEAR, 9)

        mTextEndTime.text = endCalendar?.time?.formatTime_yyyy_MM_dd()
        endDate = endCalendar?.time
        endTime = endCalendar?.time?.formatTime_yyyy_MM_dd()
    }

    private fun initView() {

        mLayoutStartTime.setOnClickListener {
            showStartTimePickView()
        }

        mLayoutEndTime.setOnClickListener {
            showEndTimePickView()
        }

        // Checks run in order: both days set, end not before start, a reason, then a phone; only
        // the first failure is shown.
        mTextConfirm.setOnClickListener {
            if (endDate==null || startDate==null) {
                showToast("请选择开始结束时间")
                return@setOnClickListener
            }
            if (endDate!!.time < startDate!!.time) {
                showToast("结束时间不能小于开始时间")
                return@setOnClickListener
            }

            val reason = mEditReason?.text?.toString()
            if (reason.isNullOrEmpty()) {
                showToast("请输入请假事由")
                return@setOnClickListener
            }
            val phone = mEditPhone?.text?.toString()
            if (phone.isNullOrEmpty()) {
                showToast("请输入联系电话")
                return@setOnClickListener
            }

            // startTime and endTime are assigned wherever the dates are, so these !! assertions
            // hold once the date check has passed.
            mPresenter?.apply(startTime!!, endTime!!, 9, reason!!, phone!!)
        }
    }

    /**
     * The picker opens on the current start day, or on today when none is set, and shows only
     * year, month and day.
     */
    private fun showStartTimePickView() {
        val checkCalendar = Calendar.getInstance()
        startDate?.let { checkCalendar.time = it }

        startTimePickView = TimePickerView.Builder(mActivity as Context, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startDate = date
                // Choosing a new start day moves the end day, so compareTime checks the new pair.
                refreshRange()
                compareTime()
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false)).setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setBackgroundId(0x00FFFFFF)
                .setDecorView(null).setCancelText("取消").setSubmitText("确定")
                .setSubCalSize(16).setDate(checkCalendar)
                .build()

        // 隐藏键盘
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    /**
     * The range is limited to startCalendar and endCalendar, so with the default window only the
     * start day through start + 9 days can be chosen.
     */
    private fun showEndTimePickView() {
        val checkCalendar = Calendar.getInstance()
        endDate?.let { checkCalendar.time = it }

        endTimePickView = TimePickerView.Builder(mActivity as Context, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) {
                mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endDate = date
                // refreshRange is left out here so that picking an end day keeps the window
                // anchored to the start day.
                compareTime()
            }
        })
                .setType(booleanArrayOf(true, true, true, false, false, false)).setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setDate(checkCalendar).setBackgroundId(0x00FFFFFF)
                .setDecorView(null).setCancelText("取消").setSubmitText("确定")
                .setSubCalSize(16).setRangDate(startCalendar, endCalendar)
                .build()

        // 隐藏键盘
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    /**
     * The text is read before the null check so the span or the plain text below can reuse it.
     */
    private fun compareTime() {
        // 开始时间 结束时间比较
        val endText = mTextEndTime.text.toString()
        if (startDate==null || endDate==null)
            return
        // When the end is earlier, it is shown struck through in red and no hours request is sent.
        if (endDate!!.time < startDate!!.time) {
            mTextEndTime.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.red_500))
            val spanStrikethrough = SpannableString(endText)
            val stSpan = StrikethroughSpan()
            spanStrikethrough.setSpan(stSpan, 0, endText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            mTextEndTime.text = spanStrikethrough
        } else {
            mTextEndTime.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_333))
            mTextEndTime.text = endText

            // Every valid pair sends a request, so each picker selection causes another call.
            mPresenter?.getHours(startTime!!, endTime!!, 9)
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // info is divided by 8 and shown as days; for example, an info of 40 shows "5天".
        val txt = "${mDecimalFormat.format(data.info/8)}天"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.text_333))
        mTextHours.text = txt
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity as Context, R.color.red_500))
        try {
            // data is a String, which DecimalFormat cannot format as a number, so the catch shows
            // the message unchanged.
            mTextHours.text = mDecimalFormat.format(data)
        } catch (e: Throwable) {
            mTextHours.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {

        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // 初始化手机号
        mEditPhone.setText(data?.info?.mobile)
        // Each response appends the notice and "。" to the existing tip text instead of replacing
        // it.
        tv_tips9.text = tv_tips9.text.toString() + data?.info?.notice + "。"
    }
}
