/*
 * Screen for filing a business-trip attendance request by picking a start and end day, showing the
 * length in days and submitting it. showClass passes a checked day, which onInitParams stores and
 * initCalendar uses to prefill both days and anchor the picker range. Each picker selection
 * updates a Date and its yyyy-MM-dd string together, then compareTime either marks a reversed
 * range or asks the presenter for hours. Results come back through processGetHoursComplete or
 * processGetHoursFail, and the confirm button submits through the presenter once its checks pass.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StrikethroughSpan
import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.oa.R
import com.solmera.oa.base.KnBaseParamActivity
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import kotlinx.android.synthetic.main.activity_attendance_trip.*
import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * 出勤申请-出差
 */
class AttendanceTripActivity : KnBaseParamActivity(), AttendanceApplyContract.View {

    private var mPresenter: AttendanceApplyContract.Presenter? = null
    /**
     * At most one decimal is kept, so 1.5 prints as "1.5" and 2.0 as "2".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    /**
     * Day string in yyyy-MM-dd form; it is empty when the launching intent carried no day.
     */
    private var mCheckedTime: String? = null

    /**
     * Each Date is used for ordering checks, and the matching string beside it is what goes to the
     * presenter; both are always assigned together.
     */
    private var startDate: Date? = null
    private var startTime: String? = null
    private var startTimePickView: TimePickerView? = null
    private var endDate: Date? = null
    private var endTime: String? = null
    private var endTimePickView: TimePickerView? = null
    /**
     * Bounds of the picker range, shared by both pickers and read when each picker is first built.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_trip)
        // mPresenter is assigned only in setAttendanceApplyPresenter, not from this constructor's
        // result.
        AttendanceApplyPresenter(this)
        setTitle(getString(R.string.title_attendance_trip))
        initCalendar()
        initView()
    }

    override fun onInitParams(bundle: Bundle) {
        mCheckedTime = bundle.getString("mCheckedTime", "")
    }

    /**
     * Reads mCheckedTime, so it relies on onInitParams having run first. With a checked day, start
     * and end are both set to that day, so compareTime sees equal dates and requests hours
     * straight away.
     */
    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()
        if (!mCheckedTime.isNullOrEmpty()) {
            val normalStartTime = mCheckedTime!!
            val normalEndTime = mCheckedTime!!

            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime

            startDate = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endDate = mCheckedTime?.format_yyyy_MM_dd_To_Date()

            // Formatting the parsed Date back gives the yyyy-MM-dd string that the presenter calls
            // receive.
            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")

            compareTime()

            // Anchors both range bounds to the checked day before they are shifted below; without
            // a day they stay at today.
            startCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            endCalendar?.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
        }

        // Selectable range: one month back to one year ahead
        startCalendar?.add(Calendar.MONTH, -1)
        // The picker range runs from one month before the checked day (or today, without one) to
        // one year after it.
        endCalendar?.add(Calendar.YEAR, 1)
    }

    private fun initView() {
        mLayoutStartTime.setOnClickListener { showStartTimePickView() }
        mLayoutEndTime.setOnClickListener { showEndTimePickView() }
        // Checks run in order: both days chosen, end not before start (equal days pass), then a
        // non-empty reason. Only then is apply called with type 4. startTime and endTime are set
        // together with their dates, so the date check covers them.
        mTextConfirm.setOnClickListener {
            val endD = endDate
            val startD = startDate
            if ((endD != null) && (startD != null)) {
                if (endD.time < startD.time) {
                    showToast("结束时间不能小于开始时间")
                } else {
                    val reason = mEditReason?.text?.toString()
                    if (reason.isNullOrEmpty()) {
                        showToast("请输入请假事由")
                    } else {
                        mPresenter?.apply(startTime!!, endTime!!, 4, reason!!, "")
                    }
                }
            } else {
                showToast("请选择开始结束时间")
            }
        }
    }

    /**
     * The picker is built on first use and reused afterwards. It opens on the checked day or on
     * today, and it is limited to startCalendar and endCalendar as they stood at build time.
     */
    private fun showStartTimePickView() {
        if (startTimePickView == null) {
            val date = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            }

            // Only the year, month and day columns are shown. A pick updates the label, the string
            // and the Date, then revalidates the range.
            startTimePickView = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, _ ->
                mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startDate = date
                compareTime()
            })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false).setDividerColor(Color.LTGRAY)
                    .setContentSize(18).setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF)
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDate(date)
                    .setSubCalSize(16)
                    .setRangDate(startCalendar, endCalendar)
                    .build()
        }
        InputMethodUtils.hideSoftInput(this)
        startTimePickView?.show()
    }

    /**
     * Built on first use like the start picker, with the same range. Its selections feed endDate
     * and endTime.
     */
    private fun showEndTimePickView() {
        if (endTimePickView == null) {
            val date = Calendar.getInstance()
            if (!mCheckedTime.isNullOrEmpty()) {
                date.time = mCheckedTime?.format_yyyy_MM_dd_To_Date()
            }

            endTimePickView = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, _ ->
                mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endDate = date
                compareTime()
            })
                    .setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false).setDividerColor(Color.LTGRAY)
                    .setContentSize(18).setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF)
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .setDate(date)
                    .setRangDate(startCalendar, endCalendar)
                    .build()
        }
        InputMethodUtils.hideSoftInput(this)
        endTimePickView?.show()
    }

    /**
     * Reads the end label before restyling it. For example, a start on the 10th and an end on the
     * 8th turn the end red and strike it through. When end is on or after start, the colour is
     * restored, the plain string replaces any earlier span, and hours are requested. Nothing
     * happens while either date is null.
     */
    private fun compareTime() {
        val str = mTextEndTime.text.toString()
        val startD = startDate
        val endD = endDate

        if (startD != null && endD != null) {
            if (endD.time < startD.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = spanStrikethrough
            } else {
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                mTextEndTime.text = str
                // Hours are requested only for a valid range. The answer arrives asynchronously
                // through the process callbacks.
                mPresenter?.getHours(startTime!!, endTime!!, 4)
            }
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    private var isClose = false

    override fun processGetHoursComplete(data: GetHoursApi) {
        // The returned hours are divided by 8 to get days. For example, 16 gives 2, shown as "2天".
        val str = mDecimalFormat.format(data.info!!.div(8)).toString() + "天"
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.text_333))
        mTextHours.text = str
    }

    /**
     * The failure message is shown in red. If formatting it throws, the raw text is shown instead.
     */
    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(this, R.color.red_500))
        try {
            mTextHours.text = mDecimalFormat.format(data)
        } catch (e: Throwable) {
            mTextHours.text = data
        }
    }

    /**
     * After the success toast, finish closes the screen.
     */
    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
        isClose = true
        finish()
    }

    companion object {

        /**
         * Puts the day under the "mCheckedTime" key that onInitParams reads back.
         */
        fun showClass(paramsActivity: Activity, mCheckedTime: String) {
            val intent = Intent(paramsActivity, AttendanceTripActivity::class.java)
            intent.putExtra("mCheckedTime", mCheckedTime)
            paramsActivity.startActivity(intent)
        }
    }
}
