/*
 * Runs a form for an attendance application of type 8 for one checked day. It starts with 09:30 to
 * 18:30 on that day and lets two time pickers change the start and end. Whenever the range is
 * valid, it asks the presenter for the hour count, and on confirm it submits the range, reason and
 * phone. Each time is stored twice, as a Date used for comparison and as a "yyyy-MM-dd HH:mm"
 * string sent to the presenter. initCalendar, both picker callbacks and compareTime keep those
 * pairs in step.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.annotation.SuppressLint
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
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import kotlinx.android.synthetic.main.fragment_attendance_form_8.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * Acts as the view for two presenters: one handles hour counts and applications, the other handles
 * the last used phone number.
 */
class Form8Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    /**
     * Bounds shared by both pickers. initCalendar sets them to one month before the checked day
     * and one year after it.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null
    /**
     * Keeps at most one decimal digit and drops a trailing zero, so 8.0 becomes "8" and 7.46
     * becomes "7.5".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    // parameters
    private var mCheckedTime: String? = null
    /**
     * startTime and endTime are the strings passed to getHours and apply. startDate and endDate
     * are the values compared, and each pair changes together.
     */
    private var startTime: String? = null
    private var startDate: Date? = null
    private var endTime: String? = null
    private var endDate: Date? = null

    companion object {
        /**
         * Stores the day under the key that onViewCreated reads back. That value is later passed
         * to the format_yyyy_MM_dd helpers.
         */
        fun newInstance(mCheckedTime: String): Form8Fragment {
            val fragment = Form8Fragment()
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both presenters are built with this fragment, but the fields are only filled when
        // setAttendanceApplyPresenter or setLastPhonePresenter is called. Until then, every ?.
        // call on them does nothing.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_8, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mCheckedTime must be read before initCalendar and the pickers use it.
        mCheckedTime = arguments.getString("mCheckedTime")
        initView()
        // initCalendar ends in compareTime, which may request hours, so it runs after the views
        // are wired.
        initCalendar()
        lastPresenter?.getLastPhone()
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        // default time
        val normalStartTime = "${mCheckedTime} 09:30"
        // Sets the default labels by plain concatenation, so they match the format of the picker
        // output.
        val normalEndTime = "${mCheckedTime} 18:30"
        mTextStartTime.text = normalStartTime
        mTextEndTime.text = normalEndTime
        // format time
        startDate = mCheckedTime?.let { format_yyyy_MM_dd_09_30_To_Date(it) }
        endDate = mCheckedTime?.let { format_yyyy_MM_dd_18_30_To_Date(it) }
        // server:time
        startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
        endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")
        // The default range of 09:30 to 18:30 is valid, so this at once requests the hour count
        // for the default day.
        compareTime()
        // Date
        if (mCheckedTime != null && !mCheckedTime.isNullOrEmpty()) {
            startCalendar?.time = format_yyyy_MM_dd_To_Date(mCheckedTime!!)
            endCalendar?.time = format_yyyy_MM_dd_To_Date(mCheckedTime!!)
            startCalendar?.add(Calendar.MONTH, -1)
            endCalendar?.add(Calendar.YEAR, 1)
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
            // Checks run in a fixed order, and the first failure shows its toast and stops the
            // submit.
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
                return@setOnClickListener
            }
            // Equal start and end times are rejected as well, which matches the rule in
            // compareTime.
            if (endDate!!.time <= startDate!!.time) {
                showToast("结束时间不能小于开始时间")
                return@setOnClickListener
            }

            if (mEditReason?.text.isNullOrEmpty()) {
                showToast("请输入请假事由")
                return@setOnClickListener
            }
            if (mEditPhone?.text.isNullOrEmpty()) {
                showToast("请输入联系电话")
                return@setOnClickListener
            }
            // Uses the same type code 8 that compareTime passes to getHours.
            mPresenter?.apply(startTime!!, endTime!!, 8, mEditReason?.text.toString(), mEditPhone?.text.toString())
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showStartTimePickView() {
        // The picker is built only on first use, so its range and default come from the state at
        // that moment and later opens reuse them.
        if (startTimePickView == null) {
            val default = Calendar.getInstance()
            if (mCheckedTime != null && !mCheckedTime.isNullOrEmpty()) {
                // The picker opens on 09:30 of the checked day rather than on the current start
                // choice.
                default.time = format_yyyy_MM_dd_09_30_To_Date(mCheckedTime!!)
            }
            startTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, _ ->
                mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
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
                    .setBackgroundId(0xFFFFFF) // 设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .setDate(default)
                    .build()
        }
        // Hides the keyboard before the picker is shown.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showEndTimePickView() {
        if (endTimePickView == null) {
            val default = Calendar.getInstance()
            if (mCheckedTime != null && !mCheckedTime.isNullOrEmpty()) {
                // The end picker opens on 18:30 of the checked day.
                default.time = format_yyyy_MM_dd_18_30_To_Date(mCheckedTime!!)
            }

            endTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener { date, _ ->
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
                    .setBackgroundId(0xFFFFFF) // 设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar)
                    .setDate(default)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    private fun compareTime() {
        // Reading the text through toString drops any earlier strikethrough span. Setting str
        // again in the valid branch therefore clears the red, crossed-out look.
        val str = mTextEndTime?.text.toString()
        if (startDate != null && endDate != null) {
            // If the end is not after the start, the end label turns red and is struck through. No
            // hours request is sent, so mTextHours keeps its last value.
            if (endDate!!.time <= startDate!!.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                // 删除线
                val spanStrikethrough: SpannableString = SpannableString(str)
                val stSpan: StrikethroughSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                mTextEndTime.text = str
                // Hours are requested only for a valid range, whether it came from the defaults or
                // from a picker.
                mPresenter?.getHours(startTime!!, endTime!!, 8)
            }
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // For example, an info of 9.0 shows as "9小时".
        var temp = mDecimalFormat.format(data.info) + "小时"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours.text = temp
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            // Tries to show the failure text as a number. If formatting throws, the raw message is
            // shown instead, still in red.
            mTextHours.text = mDecimalFormat.format(data)
        } catch (error: Throwable) {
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
        // Prefills the phone field with the last mobile number the presenter returned, which the
        // user can still edit.
        mEditPhone.setText(data?.info?.mobile)
        // Appends the notice and a full stop to the current tip text, so each call adds to what is
        // already there.
        tv_tips8.text = tv_tips8.text.toString() + data?.info?.notice + "。"
    }

}
