/*
 * Runs the overtime application screen: the launching screen passes the chosen day and that day's
 * clock-in text as extras. initView fills the default start and end times, and each time picker
 * updates its time string and Date before calling compareTime. When the end is after the start,
 * compareTime asks the presenter for the hour count, which comes back through
 * processGetHoursComplete or processGetHoursFail. The confirm button checks the times and the
 * reason before sending the application; success closes the screen.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.View

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.oa.R
import com.solmera.oa.formatTime_HH_mm
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import kotlinx.android.synthetic.main.activity_attendance_work_over.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * 加班申请
 */
class AttendanceWorkOverActivity : KnBaseParamActivity(), AttendanceApplyContract.View {

    /**
     * Day in the form the format_yyyy_MM_dd helpers parse; it is also the date prefix of every
     * time string sent to the presenter.
     */
    private var mCheckedTime: String? = null //选择的日期
    /**
     * Time of day as HH:mm, joined with mCheckedTime and a space before it is sent.
     */
    private var startTime: String? = null // 开始时间
    private var endTime: String? = null // 结束时间
    /**
     * 下面的2个时间用于判断结束时间是否大于开始时间
     */
    private var startDate: Date? = null // 开始时间
    /**
     * startDate and endDate are compared by epoch millis, so a null in either one blocks both the
     * hour request and submission.
     */
    private var endDate: Date? = null // 结束时间
    private var attendanceDate:String? = null //当天打卡时间，只用于界面显示
    /**
     * Set to true only on successful submission, just before finish.
     */
    private var isClose = false
    private var endTimePickView: TimePickerView? = null
    private var startTimePickView: TimePickerView? = null
    /**
     * Keeps at most one fraction digit and drops a trailing zero: 9.0 becomes "9" and 8.5 stays
     * "8.5".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    /**
     * Filled only by setAttendanceApplyPresenter; until then every mPresenter?. call does nothing.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null

    companion object {
        /**
         * Keys must match the ones onInitParams reads.
         */
        fun showClass(paramsActivity: Activity, mCheckedTime:String, attendanceDate:String) {
            val intent = Intent(paramsActivity, AttendanceWorkOverActivity::class.java)
            intent.putExtra("mCheckedTime", mCheckedTime)
            intent.putExtra("attendanceDate", attendanceDate)
            paramsActivity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because initView uses the synthetic view
        // properties.
        setContentView(R.layout.activity_attendance_work_over)
        AttendanceApplyPresenter(this)
        setTitle(getString(R.string.title_attendance_work_over))
        initView()
    }

    override fun onInitParams(bundle: Bundle) {
        // A missing extra becomes "", which initView still treats as a date because let only skips
        // null.
        mCheckedTime = bundle.getString("mCheckedTime", "")
        attendanceDate = bundle.getString("attendanceDate", "")
    }


    private fun initView() {
        mTextTime.text = mCheckedTime
        mTextAttendanceTime.text = "当天打卡时间: ${attendanceDate}"
        mCheckedTime?.let {
            val d = Calendar.getInstance()
            // Clock fields not set below are kept from the parsed date.
            d.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()

            // HOUR is the 12-hour field, so moving it from 9 to 18 adds nine hours on the lenient
            // calendar, e.g. 09:30 then 18:30.
            d.set(Calendar.HOUR, 9)
            d.set(Calendar.MINUTE, 30)
            startDate = d.time
            d.set(Calendar.HOUR, 18)
            endDate = d.time

            startTime = startDate?.formatTime_HH_mm()
            endTime = endDate?.formatTime_HH_mm()
            mTextStartTime.text = startTime
            mTextEndTime.text = endTime
            //结束时间不晚于开始时间时，结束时间加删除线
            compareTime()
        }

        mLayoutStartTime.setOnClickListener({
            showStartTimePickView()
        })
        mLayoutEndTime.setOnClickListener({
            showEndTimePickView()
        })
        mTextConfirm.setOnClickListener {
            // Repeats the compareTime checks at submit time, so a struck-out end time cannot be
            // sent.
            if (endDate != null && startDate != null) {
                if (endDate!!.time <= startDate!!.time) {
                    showToast("结束时间不能小于开始时间")
                } else {
                    val reason = mEditReason?.text?.toString()
                    if (reason.isNullOrEmpty()) {
                        showToast("请输入请假事由")
                    } else {
                        // The 6 is the same code passed to getHours; the last argument is sent
                        // empty.
                        mPresenter?.apply("$mCheckedTime ${startTime!!}", "$mCheckedTime ${endTime!!}", 6, reason!!, "")
                    }
                }
            } else {
                showToast("请选择开始结束时间")
            }
        }

    }


    private fun showStartTimePickView() {
        // Each picker is built once and then reused, so later opens keep the last chosen value.
        if (startTimePickView == null) {
            val calendar: Calendar = Calendar.getInstance()
            //设置选择器初始时间
            if(!mCheckedTime.isNullOrEmpty()){
                // Opens the picker on the chosen day at 09:30; because the later setDate(calendar)
                // runs last, it replaces setDate(Calendar.getInstance()).
                calendar.time = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            }
            startTimePickView = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                // Keeps the label, the string and the Date in step before compareTime reads them.
                override fun onTimeSelect(date: Date, v: View) {
                    mTextStartTime.text = DateFormatUtils.formatDateToString(date, "HH:mm")
                    startTime = DateFormatUtils.formatDateToString(date, "HH:mm")
                    startDate = date
                    compareTime()
                }
            })
                    .setType(booleanArrayOf(false, false, false, true, true, false))// 只显示时、分
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(-0x333334)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0xFFFFFF)
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDate(calendar)
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .build()
        }
        // Hides the keyboard from the reason field so it does not cover the picker.
        InputMethodUtils.hideSoftInput(this)
        startTimePickView?.show()
    }

    private fun showEndTimePickView() {
        if (endTimePickView == null) {
            val calendar: Calendar = Calendar.getInstance()
            //设置选择器初始时间
            if(!mCheckedTime.isNullOrEmpty()){
                // Opens the end picker at 18:30 on the chosen day.
                calendar.time = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            }
            endTimePickView = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    mTextEndTime.text = DateFormatUtils.formatDateToString(date, "HH:mm")
                    endTime = DateFormatUtils.formatDateToString(date, "HH:mm")
                    endDate = date
                    compareTime()
                }
            })
                    .setType(booleanArrayOf(false, false, false, true, true, false))// 只显示时、分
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
                    .setDate(calendar)
                    .is30Minutes(true)
                    .build()
        }
        InputMethodUtils.hideSoftInput(this)
        endTimePickView?.show()
    }

    /**
     * 对比结束时间和开始时间的距离
     * 1.结束时间 小于或等于 开始时间 ，给出提示
     * 2.计算结束时间与开始时间的时间差
     */
    private fun compareTime() {
        // Reads the plain text before any span is applied, so the strikethrough can be removed by
        // setting it back.
        val str = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            // Equal times count as invalid, e.g. start 18:30 and end 18:30.
            if (endDate!!.time <= startDate!!.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                // The span covers the whole label, from 0 to its length.
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                //去掉删除线
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                // Setting the plain string drops the earlier span.
                mTextEndTime.text = str
                //计算开始时间和结束时间的范围
                mPresenter?.getHours("$mCheckedTime ${startTime!!}", "$mCheckedTime ${endTime!!}", 6)
            }
        }
    }


    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * 计算开始结束时间的加班时长成功
     */
    override fun processGetHoursComplete(data: GetHoursApi) {
        // For example, an info of 8.25 formats as "8.2" under DecimalFormat's default HALF_EVEN
        // rounding, giving "8.2小时".
        val hours = "${mDecimalFormat.format(data.info)}小时"
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.text_333))
        mTextHours.text = hours
    }

    /**
     * 计算开始结束时间的加班时长失败
     */
    override fun processGetHoursFail(data: String) {
        // Red text marks the failure; if formatting throws, the catch shows the message as given.
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.red_500))
        try {
            mTextHours.text = mDecimalFormat.format(data)
        } catch (e: Throwable) {
            mTextHours.text = data
        }
    }

    /**
     * 申请提交成功
     */
    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
        // isClose is set before finish closes the screen.
        isClose = true
        finish()
    }
}
