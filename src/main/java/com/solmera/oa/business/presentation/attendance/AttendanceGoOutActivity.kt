/*
 * Screen for filing a go-out attendance request. It reads a checked date and a clock-in time from
 * launch parameters, pre-fills a 09:30 to 18:30 range on that date, and lets the user change
 * either end through one of two time pickers that share the same allowed range. Each change runs
 * compareTime, which marks an end time that is not after the start, or else asks the presenter for
 * the hour count with type 5. Confirm checks the times and the reason, then submits through the
 * presenter. The presenter's callbacks fill the hours field or close the screen.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import kotlinx.android.synthetic.main.activity_attendance_go_out.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class AttendanceGoOutActivity : KnBaseParamActivity(), AttendanceApplyContract.View {

    //选择的日期
    private var mCheckedTime: String? = null
    private var attendanceDate: String? = null

    private var startDate: Date? = null
    private var endDate: Date? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Keeps at most one fractional digit and drops a trailing zero: 7.25 shows as "7.2" (HALF_EVEN
     * rounding) and 8.0 as "8".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    //时间选择器
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    /**
     * Set only through setAttendanceApplyPresenter; while it is null, the ?. calls to getHours and
     * apply do nothing.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null

    private var isClose: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_go_out)
        AttendanceApplyPresenter(this)
        setTitle(getString(R.string.title_attendance_go_out))
        initCalendar()
        initView()
    }

    /*******************************************初始化*************************************/

    override fun onInitParams(bundle: Bundle) {
        // A missing key gives an empty string, which initCalendar and initView treat the same as
        // no value.
        mCheckedTime = bundle.getString("mCheckedTime", "")
        attendanceDate = bundle.getString("attendanceDate", "")
    }

    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()

        // Without a checked date nothing is pre-filled, and startDate and endDate stay null until
        // both pickers have been used.
        if (!mCheckedTime.isNullOrEmpty()) {
            val normalStartTime = mCheckedTime + " 09:30"
            val normalEndTime = mCheckedTime + " 18:30"

            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime

            startDate = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            endDate = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()


            // startTime and endTime are always set together with startDate and endDate, which the
            // !! in confirm and compareTime rely on.
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")

            // The default 09:30 to 18:30 range is valid, so this requests the hour count at once.
            compareTime()

            // Moves both range bases to the checked date so the offsets below are counted from it
            // and not from today.
            startCalendar?.setTime(mCheckedTime?.format_yyyy_MM_dd_To_Date())
            endCalendar?.setTime(mCheckedTime?.format_yyyy_MM_dd_To_Date())
        }
        // The pickers may choose from one month before to one year after the checked date (or
        // today, without one).
        startCalendar?.add(Calendar.MONTH, -1) // 设置为所选日期前一月
        endCalendar?.add(Calendar.YEAR, 1)//设置为所选日期后一年

    }

    private fun initView() {
        if (attendanceDate.isNullOrEmpty()) {
            mTextAttendanceTime.visibility = View.GONE
        } else {
            mTextAttendanceTime.visibility = View.VISIBLE
            // The clock-in time is shown only when one was passed in.
            val showAttendanceTime = "打卡时间: " + attendanceDate
            mTextAttendanceTime.text = showAttendanceTime
        }

        mLayoutStartTime.setOnClickListener {
            showStartTimePickView()
        }

        mLayoutEndTime.setOnClickListener {
            showEndTimePickView()
        }

        mTextConfirm.setOnClickListener {
            if (endDate != null && startDate != null) {
                // Equal times are rejected too, which matches the strike-through rule in
                // compareTime.
                if (endDate!!.time <= startDate!!.time) {
                    showToast("结束时间不能小于开始时间")
                } else {
                    val reason = mEditReason?.text?.toString()
                    // A null EditText text also counts as empty. Whitespace-only input passes.
                    if (reason.isNullOrEmpty()) {
                        showToast("请输入请假事由")
                    } else {
                        // Type 5 matches the getHours request. The last argument is always an
                        // empty string here.
                        mPresenter?.apply(startTime!!, endTime!!, 5, reason!!, "")

                    }

                }

            } else {
                showToast("请选择开始结束时间")
            }
        }

    }

    private fun showStartTimePickView() {
        // The picker is built on first open only. Its initial date and range are fixed then, and
        // later opens reuse it.
        if (startTimePickView == null) {
            val date = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                // Opens at 09:30 on the checked date, or at the current time without one.
                date.time = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            }
            startTimePickView = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    startDate = date
                    compareTime()
                }
            }).setType(booleanArrayOf(true, true, true, true, true, false)).setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setDate(Calendar.getInstance()).setBackgroundId(0x00FFFFFF).setDecorView(null).setCancelText("取消").setSubmitText("确定").setDate(date).is30Minutes(true).setRangDate(startCalendar, endCalendar).setSubCalSize(16).build()
        }
        // Hides the soft keyboard the reason field may have opened before the picker appears.
        InputMethodUtils.hideSoftInput(this)
        startTimePickView?.show()

    }

    /**
     * Mirrors showStartTimePickView, but defaults to 18:30 on the checked date.
     */
    private fun showEndTimePickView() {
        if (endTimePickView == null) {
            val date = Calendar.getInstance()

            if (!mCheckedTime.isNullOrEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            }

            endTimePickView = TimePickerView.Builder(this, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date, v: View) {
                    mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    endDate = date
                    compareTime()
                }
            }).setType(booleanArrayOf(true, true, true, true, true, false)).setLabel("年", "月", "日", "时", "分", "").isCenterLabel(false).setDividerColor(Color.LTGRAY).setContentSize(18).setDate(Calendar.getInstance()).setBackgroundId(0x00FFFFFF).setDecorView(null).setCancelText("取消").setSubmitText("确定").setSubCalSize(16).is30Minutes(true).setRangDate(startCalendar, endCalendar).setDate(date).build()
        }
        InputMethodUtils.hideSoftInput(this)
        endTimePickView?.show()
    }

    private fun compareTime() {
        // Read before any restyling, so later spans are built from the plain text.
        val time = mTextEndTime.text.toString()
        if (startDate != null && endDate != null) {
            if (endDate!!.time <= startDate!!.time) {
                mTextEndTime.setTextColor(ContextCompat.getColor(this, R.color.red_500))
                val spanStrikethrough = SpannableString(time)
                val stSpan = StrikethroughSpan()
                // The span covers the whole string, so the entire end time is struck through.
                spanStrikethrough.setSpan(stSpan, 0, time.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough

            } else {
                mTextEndTime.setTextColor(ContextCompat.getColor(this, R.color.text_333))
                // Setting the plain string again removes a strike-through left by an earlier
                // invalid choice.
                mTextEndTime.text = time
                // Only a valid range triggers a request. After an invalid choice, mTextHours keeps
                // its previous value.
                mPresenter?.getHours(startTime!!, endTime!!, 5)
            }
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        this.mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // For example, info 7.25 becomes "7.2小时".
        val hours = mDecimalFormat.format(data.info) + "小时"
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.text_333))
        mTextHours.text = hours
    }

    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.red_500))
        try {
            // If formatting throws, the catch shows the failure text unchanged, still in red.
            mTextHours.text = mDecimalFormat.format(data)
        } catch (t: Throwable) {
            mTextHours.text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
        // Set just before finish so the flag is already true when the screen closes after a
        // successful request.
        isClose = true
        finish()
    }


    companion object {
        /**
         * 打开外出申请页面
         *
         * @param paramsActivity 启动的activity
         */
        fun showClass(paramsActivity: Activity, mCheckedTime: String, attendanceDate: String) {
            // The extra keys must match the ones read in onInitParams.
            val intent = Intent(paramsActivity, AttendanceGoOutActivity::class.java)
            intent.putExtra("mCheckedTime", mCheckedTime)
            intent.putExtra("attendanceDate", attendanceDate)
            paramsActivity.startActivity(intent)
        }
    }
}
