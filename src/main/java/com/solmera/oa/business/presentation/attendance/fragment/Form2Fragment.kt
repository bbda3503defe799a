/*
 * Shows a form for an annual-leave request, with start and end pickers, a reason, a phone number
 * and the hours the request would use. The day chosen before opening arrives as the mCheckedTime
 * argument. It presets the times to 09:30 and 18:30 on that day and bounds both pickers. Each time
 * a valid start and end pair is set, the hours are requested from the apply presenter. The
 * remaining balance and the last-used phone number are loaded once the view exists, and the
 * confirm button checks the inputs before submitting.
 */
package com.solmera.oa.business.presentation.attendance.fragment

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
import kotlinx.android.synthetic.main.fragment_attendance_form_1.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * 年假fragment
 */
class Form2Fragment : KnBaseFragment(), AttendanceApplyContract.View, AttendanceLeaveTimeContract.View, LastPhoneContract.View {

    /**
     * Lower and upper bounds shared by both pickers; both are set once in initCalendar before
     * either picker is built.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Built lazily on first tap and then reused, so their bounds and initial dates stay as first
     * computed.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null

    /**
     * startTime/endTime hold the "yyyy-MM-dd HH:mm" strings sent to the presenters, while
     * startDate/endDate hold the same moments for comparison; each pair is always assigned
     * together.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * These are filled only by the set...Presenter callbacks below, so every call through them is
     * null-safe and does nothing until they are set.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var mLeaveTimePresenter: AttendanceLeaveTimeContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    private var leaveTime: LeaveTimeApi? = null

    private var mCheckedTime: String? = null
    /**
     * Keeps at most one decimal and drops a trailing zero; 8.0 gives "8", 7.5 gives "7.5", and
     * 7.25 gives "7.2" under the default half-even rounding.
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenters are created without keeping the result; the fragment receives them only
        // through the set...Presenter methods.
        AttendanceApplyPresenter(this)
        AttendanceLeaveTimePresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_1, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be read before initCalendar, which derives the preset times and picker bounds
        // from it; the key matches the one written in newInstance.
        mCheckedTime = arguments.getString("mCheckedTime")
        initCalendar()
        initView()
        mLeaveTimePresenter?.getLeaveTime()
        lastPresenter?.getLastPhone()
    }

    /**
     * When a day is given, it fills in 09:30 to 18:30 on that day and runs compareTime, which can
     * already request hours before any tap.
     */
    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        if (null != mCheckedTime && mCheckedTime!!.isNotEmpty()) {
            val normalStartTime = mCheckedTime + " 09:30"
            val normalEndTime = mCheckedTime + " 18:30"
            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime
            startDate = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            endDate = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")
            compareTime()

            // The pickers allow from one month before the checked day (or today, without one) to
            // one year after it.
            startCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
        }
        // These shift the calendars in place after their time was set, so with no checked day the
        // range runs from one month before now to one year after now.
        startCalendar?.add(Calendar.MONTH, -1)
        endCalendar?.add(Calendar.YEAR, 1)
    }

    private fun initView() {
        mLayoutStartTime.setOnClickListener { showStartTimePickView() }
        mLayoutEndTime.setOnClickListener { showEndTimePickView() }
        mTextConfirm.setOnClickListener {
            // Checks run in order (both times set, end after start, reason, phone), and only the
            // first failing check shows a toast.
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
            } else if (endDate!!.time <= startDate!!.time) {
                showToast("结束时间不能小于开始时间")
            } else {
                val reason = mEditReason?.text?.toString()
                if (reason.isNullOrEmpty()) {
                    showToast("请输入请假事由")
                } else {
                    val phone = mEditPhone?.text?.toString()
                    if (phone.isNullOrEmpty()) {
                        showToast("请输入联系电话")
                    } else {
                        // The !! on startTime and endTime hold because those strings are set
                        // whenever their dates are non-null.
                        mPresenter?.apply(startTime!!, endTime!!, 2, reason!!, phone!!)
                    }
                }
            }
        }
    }

    /**
     * 显示开始时间选择器
     */
    private fun showStartTimePickView() {
        // The initial wheel position is the checked day at 09:30, or now if there is no checked
        // day.
        if (startTimePickView == null) {
            val date = Calendar.getInstance()
            if (null != mCheckedTime && mCheckedTime!!.isNotEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            }
            startTimePickView = TimePickerView.Builder(mActivity, object : TimePickerView.OnTimeSelectListener {
                override
                fun onTimeSelect(date: Date, v: View) {
                    mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    startDate = date
                    compareTime()
                }
            })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(-0x333334)
                .setContentSize(18)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF)
                .setDecorView(null)
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubCalSize(16)
                .is30Minutes(true)
                .setRangDate(startCalendar, endCalendar)
                .setDate(date)
                .build()
        }
        // The soft keyboard is hidden first, in case the reason or phone field was being edited.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    /**
     * 显示结束时间选择器
     */
    private fun showEndTimePickView() {
        // Same setup as the start picker, except the initial position is 18:30 on the checked day.
        if (endTimePickView == null) {
            val date = Calendar.getInstance()
            if (null != mCheckedTime && mCheckedTime!!.isNotEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            }
            endTimePickView = TimePickerView.Builder(mActivity, object : TimePickerView.OnTimeSelectListener {
                override
                fun onTimeSelect(date: Date, v: View) {
                    mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    endDate = date
                    compareTime()
                }
            })
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(-0x333334)
                .setContentSize(18)
                .setDate(Calendar.getInstance())
                .setBackgroundId(0xFFFFFF)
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
     * 比较开始结束时间大小
     * 并在小于时改变结束时间显示为红色删除线
     * 在时间都选择时获取请假时间
     */
    private fun compareTime() {
        // This local copy of the displayed text shadows the endTime field, so the field is reached
        // below as this.endTime.
        val endTime = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            // An end at or before the start, such as 09:30 to 09:30, turns the end text red and
            // strikes it through; hours are not requested then.
            if (endDate!!.time <= startDate!!.time) {
                mTextEndTime.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))

                val spanStrikethrough = SpannableString(endTime)
                val stSpan = StrikethroughSpan()
                // The span covers the whole text, from index 0 to its length.
                spanStrikethrough.setSpan(stSpan, 0, endTime.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
                // Resetting the text as a plain string removes any strikethrough left by an
                // earlier invalid choice.
                mTextEndTime.text = endTime

                // The same code 2 is sent here and in apply on confirm.
                mPresenter?.getHours(startTime!!, this.endTime!!, 2)

            }
        }
    }

    /**
     * 更新请假时间
     */
    private fun refreshLeaveTime() {
        // This does nothing until getLeaveTimeSuccess has stored a response.
        if (null != leaveTime) {
            val leaveTimeStringTips = "可用年假还剩"
            val leaveTimeString = leaveTime?.info?.annual_leave_num.toString()
            mTextLeaveTimeTips.text = leaveTimeStringTips
            mTextLeaveHours.text = leaveTimeString
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // The numeric hours are formatted with mDecimalFormat and followed by the hours unit, e.g.
        // 7.5 shows as "7.5小时".
        val hours = mDecimalFormat.format(data.info).toString() + "小时"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours.text = hours
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            // The failure text is first passed to the decimal formatter; if it throws, the raw
            // message is shown instead, in red either way.
            mTextHours.text = mDecimalFormat.format(data)
        } catch (t: Throwable) {
            mTextHours.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        // Only a success toast is shown; the form fields are left as they are.
        showToastSuccess("申请成功,等待审批")
    }

    override fun setAttendanceLeaveTimePresenter(presenter: AttendanceLeaveTimeContract.Presenter) {
        mLeaveTimePresenter = presenter
    }

    /**
     * The response is stored so that refreshLeaveTime can read it.
     */
    override fun getLeaveTimeSuccess(data: LeaveTimeApi) {
        leaveTime = data
        refreshLeaveTime()
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // This prefills the phone field with the last mobile number returned, which the user can
        // still edit before confirming.
        mEditPhone.setText(data?.info?.mobile)
    }

    companion object {
        /**
         * The day is stored under the same key that onViewCreated reads, so both strings must stay
         * equal.
         */
        fun newInstance(mCheckedTime : String): Form2Fragment {
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)
            val fragment = Form2Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
