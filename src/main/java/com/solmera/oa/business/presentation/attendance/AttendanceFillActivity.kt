/*
 * Lets the user request a make-up attendance entry for a single day. The launching screen passes a
 * date string and attendance text as extras, and those prefill a default start and end time. Each
 * time can be changed through an hour/minute picker, and every change runs compareTime.
 * compareTime strikes out an end time that is not after the start, and otherwise asks the
 * presenter for hours. Confirm checks the two Dates again and submits through the presenter, and a
 * successful apply sets isClose so the overridden finish closes without asking. Until
 * setAttendanceApplyPresenter runs, mPresenter is null and every presenter call is skipped by the
 * safe call.
 */
package com.solmera.oa.business.presentation.attendance

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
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
import com.solmera.widget.dialgo.DialogCallBack
import com.solmera.widget.dialgo.KnDialogPlus

import java.util.Calendar
import java.util.Date

/**
 * 考勤补签
 */
class AttendanceFillActivity : KnBaseParamActivity(), AttendanceApplyContract.View {

    /**
     * Date string from the extras, parsed into the default Dates and joined with a space to each
     * HH:mm text when the request is submitted.
     */
    private var mCheckedTime: String? = null
    private var attendanceDate: String? = null
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    /**
     * startDate and endDate are compared in milliseconds, while startTime and endTime are the
     * HH:mm texts sent to the presenter; every picker callback updates each pair together.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * Set only after a successful apply so that finish skips the confirmation dialog.
     */
    private var isClose = false

    /**
     * Each picker is built on first use and reused afterwards, so its default selection is
     * computed only once.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null


    companion object {

        /**
         * @param mCheckedTime 打卡时间
         */
        fun showClass(paramsActivity: Activity, mCheckedTime: String, attendanceDate: String) {
            // These extra keys must match the ones read in onInitParams.
            val intent = Intent(paramsActivity, AttendanceFillActivity::class.java)
            intent.putExtra("mCheckedTime", mCheckedTime)
            intent.putExtra("attendanceDate", attendanceDate)
            paramsActivity.startActivity(intent)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_fill)
        // The presenter is not stored here; mPresenter is filled only through
        // setAttendanceApplyPresenter.
        AttendanceApplyPresenter(this)
        setTitle(getString(R.string.title_attendance_fill))
        // initView reads mCheckedTime and attendanceDate, so both fields must be filled before it
        // runs.
        initView()
    }

    override fun onInitParams(bundle: Bundle) {
        // With a default given, getString returns "" when the key is absent, so neither field is
        // null after this.
        mCheckedTime = bundle.getString("mCheckedTime", "")
        attendanceDate = bundle.getString("attendanceDate", "")
    }

    private fun initView() {
        val textView = (findViewById(R.id.mTextTime) as TextView)
        textView.text = mCheckedTime
        if (mCheckedTime != null) {
            val start = Calendar.getInstance()
            start.time = if (mCheckedTime != null) format_yyyy_MM_dd_To_Date(mCheckedTime!!) else null
            // Sets the default start to 9:30 on the checked date; the end keeps minute 30 from
            // this step, so it is 30 minutes past the hour set below.
            start.set(Calendar.HOUR, 9)
            start.set(Calendar.MINUTE, 30)
            startDate = start.time
            start.set(Calendar.HOUR, 18)
            endDate = start.time
            startTime = if (startDate != null) formatTime_HH_mm(startDate!!) else null
            endTime = if (endDate != null) formatTime_HH_mm(endDate!!) else null

            startTime = DateFormatUtils.formatDateToString(startDate, "HH:mm")
            endTime = DateFormatUtils.formatDateToString(endDate, "HH:mm")
            // Runs the same end-after-start check as a picker change, so the default range also
            // triggers an hours request.
            compareTime()
            (findViewById(R.id.mTextStartTime) as TextView).text = startTime
            (findViewById(R.id.mTextEndTime) as TextView).text = endTime
        }
        (findViewById(R.id.mTextSignTime) as TextView?)?.text = "当天考勤时间: $attendanceDate"
        (findViewById(R.id.mLayoutStartTime) as LinearLayout).setOnClickListener { showStartTimePickView() }
        (findViewById(R.id.mLayoutEndTime) as LinearLayout).setOnClickListener { showEndTimePickView() }
        (findViewById(R.id.mTextConfirm) as TextView).setOnClickListener {
            // Repeats the compareTime rule at submit time; equal times are rejected too, as well
            // as an end before the start.
            if (endDate == null || startDate == null) {
                showToast("请选择开始结束时间")
            } else if (endDate!!.time <= startDate!!.time) {
                showToast("结束时间不能小于开始时间")
            } else {
                // Sends the checked date plus a space plus each HH:mm text; the !! is reached only
                // when both Dates are set, and each Date is always set together with its text.
                mPresenter?.apply(mCheckedTime + " " + startTime!!, mCheckedTime.toString() + " " + endTime!!, 3, "", "")
            }
        }

    }

    //  开始时间
    private fun showStartTimePickView() {
        if (startTimePickView == null) {
            //默认选中时间
            val calendar = Calendar.getInstance()
            // Only a non-empty date gives a preselected 09:30 on that day; otherwise the picker
            // opens at the current time.
            if (!(mCheckedTime == null || mCheckedTime!!.isEmpty())) {
                calendar.time = if (mCheckedTime != null) format_yyyy_MM_dd_09_30_To_Date(mCheckedTime!!) else null
            }
            // Stores the picked value as both HH:mm text and Date, then re-checks the range
            // against the end time.
            startTimePickView = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->

                (findViewById(R.id.mTextStartTime) as TextView).text = DateFormatUtils.formatDateToString(date, "HH:mm")
                startTime = DateFormatUtils.formatDateToString(date, "HH:mm")
                startDate = date
                compareTime()

            }).setType(booleanArrayOf(false, false, false, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")//默认设置为年月日时分秒
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())//起始时间
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setDate(calendar)
                    .setSubCalSize(16)
                    .is30Minutes(true)
                    .build()
        }
        startTimePickView?.show()
    }

    //    结束时间
    private fun showEndTimePickView() {
        // Same lazy build as the start picker, but preselecting 18:30 on the checked date.
        if (endTimePickView == null) {
            //默认选中时间
            val calendar = Calendar.getInstance()
            if (!(mCheckedTime == null || mCheckedTime!!.isEmpty())) {
                calendar.time = if (mCheckedTime != null) format_yyyy_MM_dd_18_30_To_Date(mCheckedTime!!) else null
            }
            // Writes the end text before compareTime, which reads that text back to style it.
            endTimePickView = TimePickerView.Builder(this, TimePickerView.OnTimeSelectListener { date, v ->

                (findViewById(R.id.mTextEndTime) as TextView).text = DateFormatUtils.formatDateToString(date, "HH:mm")
                endTime = DateFormatUtils.formatDateToString(date, "HH:mm")
                endDate = date
                compareTime()
            }).setType(booleanArrayOf(false, false, false, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")//默认设置为年月日时分秒
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())//起始时间
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .setDate(calendar)
                    .is30Minutes(true)
                    .build()
        }
        endTimePickView?.show()
    }


    /**
     * Gives feedback on the chosen range. For example, start 09:30 and end 09:00 fails endDate >
     * startDate, so the end time turns red and is struck through. With start 09:30 and end 18:30
     * it gets normal color and plain text, and an hours request is sent.
     */
    private fun compareTime() {
        val textEndTime = (findViewById(R.id.mTextEndTime) as TextView)

        // Reads the displayed end text so it can be re-set with or without a span; when either
        // Date is null, nothing changes.
        val text = textEndTime.text.toString()
        if (startDate != null && endDate != null) {
            if (endDate!!.time <= startDate!!.time) {
                (findViewById(R.id.mTextEndTime) as TextView).setTextColor(resources.getColor(R.color.red_500))
                //设置删除线
                val spanStrikethrough = SpannableString(text)
                val stSpan = StrikethroughSpan()
                // The span runs from 0 to text.length, so the whole end time is struck through.
                spanStrikethrough.setSpan(stSpan, 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                (findViewById(R.id.mTextEndTime) as TextView).text = spanStrikethrough
            } else {
                (findViewById(R.id.mTextEndTime) as TextView).setTextColor(resources.getColor(R.color.text_333))
                (findViewById(R.id.mTextEndTime) as TextView).text = text
                // Reached only when both Dates are set, and each Date is set together with its
                // HH:mm text, so the !! holds.
                mPresenter?.getHours(startTime!!, endTime!!, 1)
            }
        }
    }

    /**
     * Callback that hands this view its presenter.
     */
    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * Hours results and failures are received, but nothing is done with them.
     */
    override fun processGetHoursComplete(data: GetHoursApi) {
    }

    override fun processGetHoursFail(data: String) {
    }

    /**
     * isClose must be set before finish is called, or the discard dialog would appear after a
     * successful apply.
     */
    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
        isClose = true
        finish()
    }

    /**
     * Any close before a successful apply shows a confirmation dialog; the activity closes only
     * through the positive button.
     */
    override fun finish() {
        if (!isClose) {
            val plus = KnDialogPlus()
            plus.showDialog(this, "提示", getStrings(R.string.dialog_attendance_edit),
                    getStrings(R.string.dialog_confirm), getStrings(R.string.dialog_cancel), DialogCallBack { which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The qualified super call reaches Activity.finish from inside the
                            // lambda instead of calling this override again.
                            super@AttendanceFillActivity.finish()
                        }
                    })
        } else {
            super.finish()
        }

    }

}
