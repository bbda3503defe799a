/*
 * Runs an attendance application form of type 10 that collects a date range, a reason and a
 * contact phone, and shows the range's length in days. onCreateView passes the fragment to two
 * presenter constructors and keeps only the presenters that come back through the set...Presenter
 * callbacks. onViewCreated seeds the range from the "mCheckedTime" argument, wires the clicks and
 * asks for the last phone. A returned edc date then replaces the range. Every change to the range
 * goes through compareTime, which either marks the end date as invalid or requests the hours for
 * the range.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.SpannableString
import android.text.Spanned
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
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.formatTime_yyyy_MM_dd
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

class Form10Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {
    /**
     * The pattern "###.#" prints at most one fractional digit and drops a trailing ".0", so 6.5
     * prints as "6.5" and 6.0 prints as "6".
     */
    private val mDecimalFormat = DecimalFormat("###.#")
    /**
     * startDate and endDate are the Date values used for comparisons, and startTime and endTime
     * are the matching yyyy-MM-dd strings sent to the presenter. Each code path that sets one of a
     * pair also sets the other.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null
    private var mCheckedTime: String? = null
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    private var startTime: String? = null
    private var endTime: String? = null
    /**
     * These two calendars bound what the pickers allow the user to select; they are not the
     * selected dates themselves.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null


    companion object {
        /**
         * 新建页面
         */
        fun newInstance(
            mCheckedTime: String
        ): Form10Fragment {
            // The key "mCheckedTime" must match the key read in onViewCreated, where arguments!!
            // assumes the fragment was created through this factory.
            val args = Bundle()
            args.putString("mCheckedTime", mCheckedTime)
            val fragment = Form10Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The presenter fields are filled only when setAttendanceApplyPresenter and
        // setLastPhonePresenter are called, so until then every mPresenter?. and lastPresenter?.
        // call does nothing.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_10, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mCheckedTime = arguments!!.getString("mCheckedTime")
        // Both calls run here rather than in onCreateView because they use view!!, which is
        // non-null only after inflation.
        initCalendar()
        initView()
    }

    private fun initCalendar() {

        // If mCheckedTime is null or empty, both bounds stay at the current moment, so the picker
        // range is collapsed to today.
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()


        mCheckedTime?.apply {
            if (isNotEmpty()) {
                val calendar = Calendar.getInstance()
                calendar.time = format_yyyy_MM_dd_To_Date(this)
                //结束时间向后累加137天
                calendar.add(Calendar.DAY_OF_YEAR, 137)

                // The range starts on the checked day and ends on the checked day plus 137 days.
                // The labels, the Date values and the strings are all filled from the same values,
                // so they agree.
                val start = this
                val end = calendar.time.formatTime_yyyy_MM_dd()

                view!!.findViewById<TextView>(R.id.mTextStartTime).text = start
                view!!.findViewById<TextView>(R.id.mTextEndTime).text = end

                startDate = format_yyyy_MM_dd_To_Date(this)
                endDate = calendar.time
                startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd")
                endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd")

                // Because the end date is 137 days after the start, this call takes the valid
                // branch and requests the hours straight away.
                compareTime()

                // The pickers may select from one month before the checked day up to one year
                // after it.
                startCalendar?.time = format_yyyy_MM_dd_To_Date(this)
                endCalendar?.time = format_yyyy_MM_dd_To_Date(this)


                startCalendar?.add(Calendar.MONTH, -1)
                endCalendar?.add(Calendar.YEAR, 1)

            }
        }
    }

    private fun initView() {


        view!!.findViewById<LinearLayout>(R.id.mLayoutStartTime).setOnClickListener {
            showStartTimePickView()
        }
        view!!.findViewById<LinearLayout>(R.id.mLayoutEndTime).setOnClickListener {
            showEndTimePickView()
        }

        view!!.findViewById<TextView>(R.id.mTextConfirm).setOnClickListener {
            // The fields are copied into locals so the null checks smart-cast them, which Kotlin
            // does not allow for mutable properties.
            val endDate = endDate
            val startDate = startDate
            if (endDate != null && startDate != null) {
                // Only a strictly earlier end date is rejected, so a range of a single day is
                // accepted.
                if (endDate.time < startDate.time) {
                    showToast("结束时间不能小于开始时间")
                    return@setOnClickListener
                }
            } else {
                showToast("请选择开始结束时间")
                return@setOnClickListener
            }
            // Only the phone is checked for emptiness; the reason and edc date texts are passed on
            // as they are found.
            val reason = view!!.findViewById<EditText>(R.id.mEditReason)?.text?.toString()
            val phone = view!!.findViewById<EditText>(R.id.mEditPhone)?.text?.toString()
            val edcDate = view!!.findViewById<TextView>(R.id.mTextEdcDate)?.text?.toString()

            if (phone.isNullOrEmpty()) {
                showToast("请输入联系电话")
                return@setOnClickListener
            }

            // Type code 10 is the same code that compareTime passes to getHours.
            mPresenter?.apply(startTime!!, endTime!!, 10, reason!!, phone!!, edcDate!!)
        }

        // The result arrives in processLastPhoneComplete, which fills the phone and the edc date
        // and may reset the date range.
        lastPresenter?.getLastPhone()
    }

    /**
     * 开始日期选择器
     */
    private fun showStartTimePickView() {
        // The picker opens on the current start date, or on today if none is set yet.
        val checkCalendar = Calendar.getInstance()
        startDate?.let { checkCalendar.time = it }
        // A new picker is built each time it opens. A selection updates the label, the string and
        // the Date together, then calls compareTime to check the range again.
        startTimePickView = TimePickerView.Builder(
            mActivity,
            TimePickerView.OnTimeSelectListener { date, _ ->
                view!!.findViewById<TextView>(R.id.mTextStartTime).text =
                    DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                startDate = date
                compareTime()
            }).apply {
            // Only the year, month and day columns are shown; the hour, minute and second columns
            // are off.
            setType(booleanArrayOf(true, true, true, false, false, false))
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
                .setRangDate(startCalendar, endCalendar)


        }.build()
        // The soft keyboard from the reason or phone field is closed before the picker appears.
        InputMethodUtils.hideSoftInput(mActivity)
        startTimePickView?.show()
    }

    /**
     * 结束日期选择器
     */
    private fun showEndTimePickView() {
        val checkCalendar = Calendar.getInstance()
        endDate?.let { checkCalendar.time = it }
        // This is the same as the start picker but writes the end fields. It shares the same
        // startCalendar and endCalendar bounds.
        endTimePickView = TimePickerView.Builder(
            mActivity,
            TimePickerView.OnTimeSelectListener { date, _ ->
                view!!.findViewById<TextView>(R.id.mTextEndTime).text =
                    DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd")
                endDate = date

                compareTime()
            }).apply {
            setType(booleanArrayOf(true, true, true, false, false, false))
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
                .setRangDate(startCalendar, endCalendar)

        }.build()
        InputMethodUtils.hideSoftInput(mActivity)
        endTimePickView?.show()
    }

    /**
     * 不能小于开始日期
     */
    private fun compareTime() {
        // The end text is read before it is restyled. The valid branch writes it back as plain
        // text, which removes any strikethrough left by an earlier invalid range.
        val endStr = view!!.findViewById<TextView>(R.id.mTextEndTime).text.toString()
        // If either date is missing, nothing is checked and no hours are requested.
        if (startDate != null && endDate != null) {
            if (endDate!!.time < startDate!!.time) {
                view!!.findViewById<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(endStr)
                val stSpan = StrikethroughSpan()
                // The span covers the whole end-date string, so the full label appears struck
                // through in red.
                spanStrikethrough.setSpan(stSpan, 0, endStr.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                view!!.findViewById<TextView>(R.id.mTextEndTime).text = spanStrikethrough
            } else {
                view!!.findViewById<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.text_333))
                view!!.findViewById<TextView>(R.id.mTextEndTime).text = endStr
                // The !! calls rely on startTime and endTime being set whenever startDate and
                // endDate are set, which every setter path in this class does.
                mPresenter?.getHours(startTime!!, endTime!!, 10)
            }
        }
    }


    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // The hours in info are divided by 8 and shown as days, with the "天" suffix.
        val timeStr = mDecimalFormat.format(data.info / 8).toString() + "天"
        view!!.findViewById<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        view!!.findViewById<TextView>(R.id.mTextHours).text = timeStr
    }

    override fun processGetHoursFail(data: String) {
        view!!.findViewById<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            // DecimalFormat.format given a String throws IllegalArgumentException, so the catch
            // branch shows the raw failure text in red.
            view!!.findViewById<TextView>(R.id.mTextHours).text = mDecimalFormat.format(data)
        } catch (t: Throwable) {
            view!!.findViewById<TextView>(R.id.mTextHours).text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        // Only a toast is shown; the form fields are not cleared.
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // If data or info is null, both fields are set from null values.
        view!!.findViewById<TextView>(R.id.mTextEdcDate).text = data?.info?.edc_date
        view!!.findViewById<EditText>(R.id.mEditPhone).setText(data?.info?.mobile)

        // With an edc date, the start becomes edc minus 15 days and the end becomes start plus 137
        // days, which is edc plus 122 days. The same calendars also become the picker bounds, so
        // later picks stay inside this window.
        if (!data?.info?.edc_date.isNullOrEmpty()) {
            startCalendar?.time = format_yyyy_MM_dd_To_Date(data?.info?.edc_date!!)
            startCalendar?.add(Calendar.DAY_OF_YEAR,-15)

            // Calendar.getTime returns a new Date, so adding days to endCalendar afterwards does
            // not move startCalendar.
            endCalendar?.time = startCalendar?.time
            endCalendar?.add(Calendar.DAY_OF_YEAR,137)

            view!!.findViewById<TextView>(R.id.mTextStartTime).text = startCalendar?.time?.formatTime_yyyy_MM_dd()
            view!!.findViewById<TextView>(R.id.mTextEndTime).text = endCalendar?.time?.formatTime_yyyy_MM_dd()

            startDate = startCalendar?.time
            startTime = startCalendar?.time?.formatTime_yyyy_MM_dd()

            endDate = endCalendar?.time
            endTime = endCalendar?.time?.formatTime_yyyy_MM_dd()

            // This runs the check again and requests the hours for the replaced range.
            compareTime()
        }
    }

}
