/*
 * Drives a leave-request form in which the user picks a start and end time, enters a reason and a
 * phone number, and submits with type code 14. The checked day passed through newInstance seeds
 * both times at 09:30 and 18:30 and bounds what the two pickers allow. Every change to either time
 * runs compareTime, which either marks the end time invalid or asks the attendance presenter for
 * the duration, shown later by processGetHoursComplete or processGetHoursFail. A second presenter
 * fills the phone field once the view is set up.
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
import kotlinx.android.synthetic.main.fragment_attendance_form_14.*

import java.text.DecimalFormat
import java.util.Calendar
import java.util.Date

/**
 * Both presenters reach this fragment only through setAttendanceApplyPresenter and
 * setLastPhonePresenter; until those run, every presenter call here is skipped by the safe call.
 */
class Form14Fragment: KnBaseFragment(), AttendanceApplyContract.View, LastPhoneContract.View {


    /**
     * Built lazily on first tap and then reused, so the range and preselected time are fixed at
     * build time.
     */
    private var startTimePickView: TimePickerView? = null
    private var endTimePickView: TimePickerView? = null

    /**
     * startDate and startTime (and endDate with endTime) are always assigned together, which is
     * what lets the confirm handler and compareTime use startTime!! and endTime!! once the dates
     * are non-null.
     */
    private var startDate: Date? = null
    private var endDate: Date? = null

    /**
     * Keeps at most one decimal and drops a trailing zero, so 8.0 hours shows as "8" and 7.5 as
     * "7.5".
     */
    private val mDecimalFormat = DecimalFormat("###.#")

    /**
     * Lower and upper bounds for both pickers; they stay at the current instant when no checked
     * day was given.
     */
    private var startCalendar: Calendar? = null
    private var endCalendar: Calendar? = null

    private var startTime: String? = null
    private var endTime: String? = null

    /**
     * Day string expected in yyyy-MM-dd form, since it is joined with " 09:30" and read back by
     * the format_yyyy_MM_dd_* helpers.
     */
    private var mCheckedTime: String? = null
    private var mPresenter: AttendanceApplyContract.Presenter? = null
    private var lastPresenter: LastPhoneContract.Presenter? = null

    companion object {
        /**
         * onViewCreated reads this argument, so the fragment needs to be created here rather than
         * with a bare constructor.
         */
        fun newInstance(mCheckedTime: String): Form14Fragment {
            val bundle = Bundle()
            bundle.putString("mCheckedTime", mCheckedTime)
            val fragment = Form14Fragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Only constructed here; the instances are kept through the setter callbacks, not through
        // these expressions.
        AttendanceApplyPresenter(this)
        LastPhonePresenter(this)
        return  inflater?.inflate(R.layout.fragment_attendance_form_14, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initCalendar and initView, which both branch on this value.
        mCheckedTime = arguments.getString("mCheckedTime")


        //初始化选择时间组件
        initCalendar()

        //初始化View
        initView()
    }



    /**
     * Both calendars are created even when the day is empty, because the pickers pass them to
     * setRangDate regardless.
     */
    private fun initCalendar() {
        startCalendar = Calendar.getInstance()
        endCalendar = Calendar.getInstance()


        val checkedTime = mCheckedTime
        if(!checkedTime.isNullOrEmpty()) {
            val normalStartTime = "$checkedTime 09:30"
            val normalEndTime = "$checkedTime 18:30"


            mTextStartTime.text = normalStartTime
            mTextEndTime.text = normalEndTime

            // The label text is written from the raw string above, while the Date and the
            // yyyy-MM-dd HH:mm strings sent to the presenter come from these parsed values.
            startDate = checkedTime?.format_yyyy_MM_dd_09_30_To_Date()
            endDate = checkedTime?.format_yyyy_MM_dd_18_30_To_Date()

            startTime = DateFormatUtils.formatDateToString(startDate, "yyyy-MM-dd HH:mm")
            endTime = DateFormatUtils.formatDateToString(endDate, "yyyy-MM-dd HH:mm")


            // Runs with both defaults set, so a valid preset immediately requests its hours.
            compareTime()


            // Both bounds start from midnight of the checked day and then move apart: the lower
            // bound one month back, the upper bound one year forward, so from day D the pickers
            // span D minus one month to D plus one year.
            startCalendar?.setTime(checkedTime?.format_yyyy_MM_dd_To_Date())
            endCalendar?.setTime(checkedTime?.format_yyyy_MM_dd_To_Date())


            startCalendar?.add(Calendar.MONTH, -1)
            endCalendar?.add(Calendar.YEAR, 1)
        }

    }


    /**
     * The phone lookup at the end is only sent if setLastPhonePresenter has already run.
     */
    private fun initView() {

        //获取开始时间
        mLayoutStartTime.setOnClickListener {
            showStartTimePickView()
        }

        //获取结束时间
        mLayoutEndTime.setOnClickListener {
            showEndTimePickView()
        }

        //点击确定
        mTextConfirm.setOnClickListener {
            // Copied into locals so the null checks smart-cast.
            val startDate = this.startDate
            val endDate = this.endDate

            if(endDate != null && startDate != null) {
                // Checked in order: both times chosen, end not before start, reason filled, phone
                // filled; only the first failing check shows its toast. Equal times pass.
                if(endDate.time < startDate.time) {
                    showToast("结束时间不能小于开始时间")
                } else {
                    val reason = mEditReason?.text?.toString()
                    val phone = mEditPhone?.text?.toString()

                    if(reason.isNullOrEmpty()) {
                        showToast("请输入请假事由")
                    } else if(phone.isNullOrEmpty()) {
                        showToast("请输入联系电话")
                    } else {
                        // The non-null assertions hold because each of these strings was checked
                        // or set alongside its date above.
                        mPresenter?.apply(startTime!!, endTime!!, 14, reason!!, phone!!)

                    }
                }
            } else {
                showToast("请选择开始结束时间")
            }
        }


        lastPresenter?.getLastPhone()

    }



    /**
     * The preselected time is 09:30 on the checked day, or the current time when no day was given.
     */
    private fun showStartTimePickView() {
        if (startTimePickView == null) {
            //默认选中时间
            val date =  Calendar.getInstance()
            val checkedTime = mCheckedTime
            if(!checkedTime.isNullOrEmpty()) {
                date.time = checkedTime?.format_yyyy_MM_dd_09_30_To_Date()
            }

            // The listener's date parameter shadows the local Calendar above; it is the picked
            // Date, which updates the label, the request string and startDate before
            // re-validating.
            startTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener {
                date, _ ->
                mTextStartTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                startTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                this.startDate = date
                compareTime()
            })
                    .setType(booleanArrayOf(true, true, true, true, true, false))// 默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                    .setContentSize(18) //滚轮文字大小
                    .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                    .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)//  根View，调用setDate（）时的基准view,最好是rootView。可以为null
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setSubCalSize(16)//确定和取消文字大小
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar) //起始终止年月日设定
                    .setDate(date) //设置默认选中项目时间
                    .build()
        }

        //隐藏键盘
        InputMethodUtils.hideSoftInput(mActivity)

        startTimePickView?.show()
    }



    /**
     * Mirrors showStartTimePickView, preselecting 18:30 and writing the end fields instead.
     */
    private fun showEndTimePickView() {
        if (endTimePickView == null) {

            //默认选中时间
            val date =  Calendar.getInstance()
            val checkedTime = mCheckedTime
            if(!checkedTime.isNullOrEmpty()) {
                date.time = checkedTime?.format_yyyy_MM_dd_18_30_To_Date()
            }

            // Updates endTime and endDate from the picked value, then compareTime redraws the end
            // label.
            endTimePickView = TimePickerView.Builder(mActivity, TimePickerView.OnTimeSelectListener {
                date, _ ->
                mTextEndTime.text = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")
                endTime = DateFormatUtils.formatDateToString(date, "yyyy-MM-dd HH:mm")

                this.endDate = date
                compareTime()
            })
                    .setType(booleanArrayOf(true, true, true, true, true, false))// 默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "")
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                    .setContentSize(18) //滚轮文字大小
                    .setDate(Calendar.getInstance())// 如果不设置的话，默认是系统时间
                    .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                    .setDecorView(null)//  根View，调用setDate（）时的基准view,最好是rootView。可以为null
                    .setCancelText("取消")//取消按钮文字
                    .setSubmitText("确定")//确认按钮文字
                    .setSubCalSize(16)//确定和取消文字大小
                    .is30Minutes(true)
                    .setRangDate(startCalendar, endCalendar) //起始终止年月日设定
                    .setDate(date) //设置默认选中项目时间
                    .build()
        }

        //隐藏键盘
        InputMethodUtils.hideSoftInput(mActivity)

        endTimePickView?.show()
    }



    /**
     * Does nothing until both dates exist.
     */
    private fun compareTime() {
        // The current label text is read first so it can be re-set either as a struck-through span
        // or as plain text, which also removes a strike applied by an earlier call.
        val strikeThroughStr = mTextEndTime.text.toString()
        val startDate = this.startDate
        val endDate = this.endDate

        //比较年月日时分秒
        if(startDate != null && endDate != null) {
            // Strictly earlier only; an end equal to the start goes to the else branch and still
            // requests hours.
            if(endDate.time < startDate.time) {
                mTextEndTime.setTextColor(resources.getColor(R.color.red_500))
                val sp = SpannableString(strikeThroughStr)
                val stSpan = StrikethroughSpan()
                sp.setSpan(stSpan, 0, strikeThroughStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                mTextEndTime.text = sp

            } else {
                // Only a valid range triggers the duration request, so the hours label keeps its
                // previous value while the end time is struck through.
                mTextEndTime.setTextColor(resources.getColor(R.color.text_333))
                mTextEndTime.text = strikeThroughStr


                //获取时长
                mPresenter?.getHours(startTime!!, endTime!!, 14)
            }
        }
    }


    override fun setAttendanceApplyPresenter(presenter: AttendanceApplyContract.Presenter) {
        mPresenter = presenter
    }

    /**
     * data.info is passed through the one-decimal format and suffixed with the hours unit, in the
     * normal text colour.
     */
    override fun processGetHoursComplete(data: GetHoursApi) {
        val hours = mDecimalFormat.format(data.info) + "小时"
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.text_333))
        mTextHours.text = hours
    }

    /**
     * The message is shown in red.
     */
    override fun processGetHoursFail(data: String) {
        mTextHours.setTextColor(ContextCompat.getColor(mActivity, R.color.red_500))
        // DecimalFormat throws on a String argument, so the catch is what puts the raw message in
        // the label.
        try {
            mTextHours.text = mDecimalFormat.format(data)
        } catch (throwable: Throwable) {
            mTextHours.text = data
        }
    }

    /**
     * Only a toast is shown; the form fields and state stay as they were.
     */
    override fun processApplyComplete(data: ApplyApi) {
        showToastSuccess("申请成功,等待审批")
    }

    override fun setLastPhonePresenter(presenter: LastPhoneContract.Presenter) {
        this.lastPresenter = presenter
    }

    /**
     * A null response or missing mobile leaves the field empty through the safe-call chain.
     */
    override fun processLastPhoneComplete(data: LastPhoneApi?) {
        mEditPhone.setText(data?.info?.mobile)
    }


}
