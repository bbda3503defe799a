/*
 * Lets the user fill in and submit a type 11 leave application for one checked day, using start
 * and end time pickers, a reason, a phone number and a due date. newInstance stores the day string
 * in the arguments. onViewCreated reads it, fills in 09:30–18:30 defaults and calls compareTime,
 * which asks for the leave hours whenever the end is after the start. initView wires the clicks
 * and, if the phone presenter has already arrived, requests the last phone and due date.
 * startDate/endDate and their formatted strings startTime/endTime are shared state: each picker
 * callback updates a pair together before compareTime reads them.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.solmera.common.util.DateFormatUtils
import com.solmera.common.util.InputMethodUtils
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM_dd_09_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_18_30_To_Date
import com.solmera.oa.format_yyyy_MM_dd_To_Date
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceApplyContract
import com.solmera.oa.business.contract.LastPhoneContract
import com.solmera.oa.business.presenter.AttendanceApplyPresenter
import com.solmera.oa.business.presenter.LastPhonePresenter

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * 11产检假申请表Fragment
 */
class Form11Fragment : KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {

    /**
     * Set only through setAttendanceApplyPresenter; while it is null, hour lookups and submission
     * do nothing because every use is a safe call.
     */
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    /**
     * Day string given to newInstance and parsed by the format_yyyy_MM_dd_* extensions; when null
     * or empty, no default times are set and the pickers open at the current time.
     */
    private var mCheckedTime: String? = null
    /**
     * The "yyyy-MM-dd HH:mm" form of the chosen start, sent to the presenter; it is always written
     * in the same step as startDate so the two stay in step.
     */
    private var startTime: String? = null
    private var endTime: String? = null
    private var startDate: Date? = null
    private var endDate: Date? = null
    /**
     * Keeps at most one fractional digit, e.g. 8.0 gives "8" and 7.5 gives "7.5".
     */
    private val mDecimalFormat = DecimalFormat("###.#")
    /**
     * Each picker is built on its first open and then reused, so later opens show the last
     * selection rather than the checked day.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null
    private var edcTimePickView: TimePickerView? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    companion object {
        /**
         * The "mCheckedTime" key must match the one read in onViewCreated.
         */
        fun newInstance(mCheckedTime: String): Form11Fragment {
            val args = Bundle()
            args.putString("mCheckedTime", mCheckedTime)
            val fragment = Form11Fragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The created presenters are not kept here; the fragment gets them only through
        // setAttendanceApplyPresenter and setLastPhonePresenter.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return inflater?.inflate(R.layout.fragment_attendance_form_11, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // arguments is dereferenced without a check, so the fragment has to be created with
        // newInstance.
        mCheckedTime = arguments.getString("mCheckedTime")
        if (!mCheckedTime.isNullOrEmpty()) {
            // These locals shadow the fields, which is why the fields below are written through
            // this.
            val startTime = "09:30"
            val endTime = "18:30"
            this.view!!.findViewById<TextView>(R.id.mTextStartTime).setText(startTime)
            this.view!!.findViewById<TextView>(R.id.mTextEndTime).setText(endTime)
            startDate = mCheckedTime?.format_yyyy_MM_dd_09_30_To_Date()
            endDate = mCheckedTime?.format_yyyy_MM_dd_18_30_To_Date()
            this.startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
            this.endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")
            // With 09:30 and 18:30 on the same day the end is later, so this normally issues an
            // initial hours request when mPresenter is already set.
            compareTime()
        }
        initView()
    }

    private fun initView() {
        // 开始时间
        view!!.findViewById<LinearLayout>(R.id.mLayoutStartTime).setOnClickListener { showStartTimePickView() }
        // 结束时间
        view!!.findViewById<LinearLayout>(R.id.mLayoutEndTime).setOnClickListener { showEndTimePickView() }
        // 确认
        view!!.findViewById<TextView>(R.id.mTextConfirm).setOnClickListener {
            // Checks run in this order: both times chosen, end strictly after start, phone not
            // empty, due date not empty; the reason may be empty.
            if (endDate != null && startDate != null) {
                // Equal times are rejected too, e.g. 09:30 to 09:30.
                if (endDate!!.time <= startDate!!.time) {
                    showToast("结束时间不能小于开始时间")
                } else {
                    val reason = view!!.findViewById<EditText>(R.id.mEditReason)?.text?.toString()
                    val phone = view!!.findViewById<EditText>(R.id.mEditPhone)?.text?.toString()
                    val edcDate = view!!.findViewById<TextView>(R.id.mTextEdcDate)?.text?.toString()
                    if (phone.isNullOrEmpty()) {
                        showToast("请输入联系电话")
                        return@setOnClickListener
                    }
                    if (edcDate.isNullOrEmpty()) {
                        showToast("请选择预产期")
                        return@setOnClickListener
                    }
                    // The same type value 11 is passed to getHours in compareTime.
                    mPresenter?.apply(startTime!!, endTime!!, 11, reason!!, phone!!, edcDate!!)
                }
            } else showToast("请选择开始结束时间")
        }
        view!!.findViewById<TextView>(R.id.mTextDayTime).text = mCheckedTime
        // The last phone request is made only when the presenter has been set by this point.
        if (lastPresenter != null) {
            lastPresenter?.getLastPhone()
        }
    }

    // 开始时间
    private fun showStartTimePickView() {
        if (startTimePickView == null) {
            val selectedDate = Calendar.getInstance()//系统当前时间
            // The picker opens at 09:30 on the checked day, or at the current time when no day was
            // given.
            if (!mCheckedTime.isNullOrEmpty()) selectedDate.time = mCheckedTime!!.format_yyyy_MM_dd_09_30_To_Date()
            //时间选择器
            startTimePickView = TimePickerView.Builder(mActivity, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    view!!.findViewById<TextView>(R.id.mTextStartTime).setText(DateFormatUtils.formatDateToString(date, "HH:mm"))
                    // Both the string and the Date are updated before compareTime, which needs
                    // both.
                    startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    startDate = date
                    compareTime()
                }
            }).setType(booleanArrayOf(false, false, false, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .setDate(selectedDate)
                    .is30Minutes(true)
                    .build()
        }
        // The keyboard is hidden before the picker is shown.
        InputMethodUtils.hideSoftInput(mActivity as Activity?)
        startTimePickView?.show()
    }

    // 结束时间
    private fun showEndTimePickView() {
        if (endTimePickView == null) {
            val selectedDate = Calendar.getInstance()//系统当前时间
            // The picker opens at 18:30 on the checked day, or at the current time when no day was
            // given.
            if (!mCheckedTime.isNullOrEmpty()) selectedDate.time = mCheckedTime!!.format_yyyy_MM_dd_18_30_To_Date()
            //时间选择器
            endTimePickView = TimePickerView.Builder(mActivity, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    view!!.findViewById<TextView>(R.id.mTextEndTime).setText(DateFormatUtils.formatDateToString(date, "HH:mm"))
                    endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                    endDate = date
                    compareTime()
                }
            }).setType(booleanArrayOf(false, false, false, true, true, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .setDate(selectedDate)
                    .is30Minutes(true)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity as Activity?)
        endTimePickView?.show()
    }

    private fun showEdcTimePickView() {
        if (edcTimePickView == null) {
            val selectedDate = Calendar.getInstance()//系统当前时间
            // Year, month and day are shown, starting from the checked day.
            if (!mCheckedTime.isNullOrEmpty()) selectedDate.time = mCheckedTime!!.format_yyyy_MM_dd_To_Date()
            //时间选择器
            edcTimePickView = TimePickerView.Builder(mActivity, object : TimePickerView.OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    // Only the label is updated; submission reads the due date back from this
                    // label, so no field holds it.
                    view!!.findViewById<TextView>(R.id.mTextEdcDate).setText(DateFormatUtils.formatDateToString(date, "yyyy-MM-dd"))
                }
            }).setType(booleanArrayOf(true, true, true, false, false, false))
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false)
                    .setDividerColor(Color.LTGRAY)
                    .setContentSize(18)
                    .setDate(Calendar.getInstance())
                    .setBackgroundId(0x00FFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)
                    .setCancelText("取消")
                    .setSubmitText("确定")
                    .setSubCalSize(16)
                    .setDate(selectedDate)
                    .build()
        }
        InputMethodUtils.hideSoftInput(mActivity as Activity?)
        edcTimePickView?.show()
    }

    private fun compareTime() {
        // The text is captured before restyling. When the end is not after the start, e.g. start
        // 10:00 and end 09:30, "09:30" is drawn red with a strikethrough. Otherwise the plain
        // string replaces any earlier span, the normal color is restored and hours are requested.
        val str = view!!.findViewById<TextView>(R.id.mTextEndTime).text.toString()
        if (startDate != null && endDate != null) {
            if (endDate!!.time <= startDate!!.time) {
                view!!.findViewById<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.red_500))
                val spanStrikethrough = SpannableString(str)
                val stSpan = StrikethroughSpan()
                spanStrikethrough.setSpan(stSpan, 0, str.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                view!!.findViewById<TextView>(R.id.mTextEndTime).text = spanStrikethrough
            } else {
                view!!.findViewById<TextView>(R.id.mTextEndTime).setTextColor(resources.getColor(R.color.text_333))
                view!!.findViewById<TextView>(R.id.mTextEndTime).text = str
                // No request is made while the range is invalid, so mTextHours keeps its previous
                // value.
                mPresenter?.getHours(startTime!!, endTime!!, 11)
            }
        }
    }

    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    override fun processGetHoursComplete(data: GetHoursApi) {
        // For example, an info of 7.5 is shown as "7.5小时".
        val hours = "${mDecimalFormat.format(data.info)}小时"
        view!!.findViewById<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        view!!.findViewById<TextView>(R.id.mTextHours).text = hours
    }

    override fun processGetHoursFail(data: String) {
        // The red color marks a failure, and if formatting throws, the raw message is shown.
        view!!.findViewById<TextView>(R.id.mTextHours).setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        try {
            view!!.findViewById<TextView>(R.id.mTextHours).text = mDecimalFormat.format(data)
        } catch (e: Throwable) {
            view!!.findViewById<TextView>(R.id.mTextHours).text = data
        }
    }

    override fun processApplyComplete(data: ApplyApi) {
        // Only a toast is shown; the form fields keep their values.
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        lastPresenter = presenter
    }

    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        // Both fields are overwritten from the response, so null data or info leaves them empty.
        view!!.findViewById<TextView>(R.id.mTextEdcDate).text = data?.info?.edc_date
        view!!.findViewById<EditText>(R.id.mEditPhone).setText(data?.info?.mobile)
        // 当预产期信息为空时，设置点击事件
        if (view!!.findViewById<TextView>(R.id.mTextEdcDate).text.toString().isEmpty()) {
            view!!.findViewById<ImageView>(R.id.mImageEdcDateEnter).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.mLayoutEdcDate).setOnClickListener {
                showEdcTimePickView()
            }
        }
        // The notice from the response is inserted after the dash in the fixed tips text.
        view!!.findViewById<TextView>(R.id.tv_tips11).run {
            data?.info?.notice.let {
                this.text = "请及时提交假单并通过审批，否则按照旷工处理。" +
                        "请在一周内将《产检证明》原件及复印件提供给人力资源部-$it。\n" +
                        "首次填写产检假时，请携带相关证明（孕妇联系手册）至公司人力资源部登记。"
            }
        }
    }

}
