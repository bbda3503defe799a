/*
 * A leave-style attendance application form with the fixed type code 7: the user picks a start and
 * end time, enters a reason and a phone number, and submits through the apply presenter. Each
 * accepted time pick updates the shown text and the matching Date and string fields, then calls
 * compareTime, which either marks an invalid end time or asks the presenter for the hours. The
 * hour result or error comes back through processGetHoursComplete or processGetHoursFail. The
 * phone field is pre-filled from the last-phone presenter once the view is created. Both
 * presenters reach this fragment only through the set…Presenter callbacks; until those run, every
 * presenter call is skipped by the safe calls.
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
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import kotlinx.android.synthetic.main.fragment_attendance_form_7.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form7Fragment :
        KnBaseFragment(),
        AttendanceApplyContract.View,
        LastPhoneContract.View {

    companion object {
        /**
         * Bundle key for the day passed to newInstance, expected in yyyy-MM-dd form because it is
         * joined with " 09:30" and given to the yyyy-MM-dd parsers.
         */
        private const val KEY_CHECKED_TIME = "mCheckedTime"


        fun newInstance(mCheckedTime: String): Form7Fragment {
            val args = Bundle()
            args.putString(KEY_CHECKED_TIME, mCheckedTime)
            val fragment = Form7Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * startDate/endDate and startTime/endTime are always assigned together, so when both dates are
     * non-null the two strings are too, which the !! uses rely on.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    private var startTime: String? = null
    private var endTime: String? = null

    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null

    /**
     * Lower and upper bounds passed to both pickers; if no day was passed, both stay at the time
     * of initCalendar.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    /**
     * Keeps at most one decimal and drops a trailing zero, e.g. 7.5 becomes "7.5" and 8.0 becomes
     * "8".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    private var mCheckedTime: String? = null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenters are not kept here; mPresenter and lastPresenter are filled only through
        // setAttendanceApplyPresenter and setLastPhonePresenter.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_7, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read before initCalendar and initView, which both depend on mCheckedTime being set.
        mCheckedTime = arguments.getString(KEY_CHECKED_TIME)
        initCalendar()
        initView()
        lastPresenter?.getLastPhone()
    }


    //初始化日历
    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        // With a day such as 2020-03-10, the form starts at 2020-03-10 09:30 to 2020-03-10 18:30,
        // and the pickers range from 2020-02-10 to 2021-03-10.
        if (!mCheckedTime.isNullOrEmpty()) {
            mCheckedTime?.also { normalTimeStr ->
                val normalStartTime = "$normalTimeStr 09:30"
                val normalEndTime = "$normalTimeStr 18:30"

                mTextStartTime.text = normalStartTime
                mTextEndTime.text = normalEndTime
                startDate = format_yyyy_MM_dd_09_30_To_Date(normalTimeStr)
                endDate = format_yyyy_MM_dd_18_30_To_Date(normalTimeStr)

                startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
                endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")

                // The defaults are valid, so this requests hours right away if mPresenter is
                // already set.
                compareTime()
                //限制显示的范围 起始为签到日的前一个月，结束为签到日的后一年
                startCalendar?.time = format_yyyy_MM_dd_To_Date(normalTimeStr)
                endCalendar?.time = format_yyyy_MM_dd_To_Date(normalTimeStr)
                // The bounds are moved only after both are set to the day's midnight date, so the
                // range is measured from that date and not from now.
                startCalendar?.add(Calendar.MONTH, -1)
                endCalendar?.add(Calendar.YEAR, 1)
            }
        }


    }

    private fun initView() {
        mLayoutStartTime.setOnClickListener {
            showStartTimePickView()
        }
        mLayoutEndTime.setOnClickListener {
            showEndTimePickView()
        }

        mTextConfirm.setOnClickListener {
            // Repeats the compareTime check because a user can confirm without ever opening a
            // picker or after choosing an invalid end.
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
                return@setOnClickListener
            }
            if (endDate!!.time <= startDate!!.time) {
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
            // The fixed type code 7 is also sent with getHours; the !! are safe here because the
            // checks above returned on null or empty values.
            mPresenter?.apply(startTime!!, endTime!!, 7, reason!!, phone!!)
        }
    }

    //开始时间选择器
    private fun showStartTimePickView() {
        // Each picker is built once and reused, so its default date and range come from the state
        // at first open.
        if (startTimePickView == null) {
            //默认选中当前时间
            val selectedDate = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                mCheckedTime?.also { normalTimeStr ->
                    selectedDate.time = format_yyyy_MM_dd_09_30_To_Date(normalTimeStr)
                }
            }
            //时间选择器
            startTimePickView = TimePickerView.Builder(mActivity,
                    TimePickerView.OnTimeSelectListener { date, v ->
                        //选中事件回调
                        mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                        // The picker returns a Date, which is stored both as text for the
                        // presenter and as a Date for the comparisons.
                        startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                        startDate = date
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
                    .setDate(selectedDate)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .build()
        }
        // The keyboard is hidden first so that it does not cover the picker when the user was
        // typing in a text field.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    //结束时间选择器
    private fun showEndTimePickView() {
        // The default selection is 18:30 on the passed day, matching the end time set in
        // initCalendar.
        if (endTimePickView == null) {
            //默认选中当前时间
            val selectedDate = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                mCheckedTime?.also { normalTimeStr ->
                    selectedDate.time = format_yyyy_MM_dd_18_30_To_Date(normalTimeStr)
                }
            }
            //时间选择器
            endTimePickView = TimePickerView.Builder(mActivity,
                    TimePickerView.OnTimeSelectListener { date, v ->
                        //选中事件回调
                        mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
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
                    .setDate(selectedDate)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    /**
     * 比较开始时间和结束时间
     */
    private fun compareTime() {
        // Captured before any change so that the span can be applied to, or removed from, the same
        // text.
        val str = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            // An end equal to the start also counts as invalid, so the minimum accepted length is
            // one picker step.
            if (endDate!!.time <= startDate!!.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500));
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333));
                // Setting the plain String replaces any strikethrough span left by an earlier
                // invalid pick.
                mTextEndTime.text = str
                mPresenter?.getHours(startTime!!, endTime!!, 7)
            }
        }
    }


    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // data.info is formatted with mDecimalFormat, so 9.0 shows as "9小时".
        val str = "${mDecimalFormat.format(data.info)}小时"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours.text = str
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        // DecimalFormat.format given a String throws IllegalArgumentException, so a non-numeric
        // error message is shown as it is through the catch.
        try {
            mTextHours.text = mDecimalFormat.format(data)
        } catch (t: Throwable) {
            mTextHours.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        this.lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // A null result or a missing info or mobile gives a null phone, which leaves the field
        // empty.
        val phone = data?.info?.mobile;
        mEditPhone.setText(phone)
    }


}
