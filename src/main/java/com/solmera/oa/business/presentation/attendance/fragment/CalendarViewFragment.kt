/*
 * Shows one attendance cycle as a seven-column calendar grid and, below it, the selected day's
 * sign-in times, late or early minutes, absence state and application forms. onViewCreated reads
 * the cycle bean from the arguments, builds the presenter with this view and requests the
 * calendar. processCalendar or processCalendarFail receives the result. Selecting a day, by
 * default the day matching the current date, stores its date and day type in fields that the
 * "more", leave and fill-in buttons read later. EventBus intents with two specific actions trigger
 * a reload; registration happens in onCreateView and unregistration in onDestroy.
 */
package com.solmera.oa.business.presentation.attendance.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.oa.R
import com.solmera.oa.format_hh_mm
import com.solmera.oa.base.KnBaseFragment
import com.solmera.oa.business.contract.AttendanceCalendarContract
import com.solmera.oa.business.presentation.attendance.AttendanceDealDetailActivity
import com.solmera.oa.business.presentation.attendance.AttendanceFillActivity
import com.solmera.oa.business.presentation.attendance.AttendanceLeaveActivity
import com.solmera.oa.business.presentation.attendance.adapter.CalendarAdapter
import com.solmera.oa.business.presentation.attendance.adapter.CalendarAdapter.CalendarItem
import com.solmera.oa.business.presenter.AttendanceCalendarPresenter
import com.solmera.widget.dialgo.DateUtil

import java.text.DecimalFormat

import kotlinx.android.synthetic.main.fragment_attendance_calendar.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CalendarViewFragment : KnBaseFragment(), AttendanceCalendarContract.View {
    var mMoreBusinessFragment: MoreBusinessFragment? = null
    /**
     * The selected day's day_type and date stay 0 and "" until a day is selected, and they are
     * what the dialog and the leave and fill-in screens receive.
     */
    private var mCheckWorkType = 0
    private var mCheckedTime = ""
    private var mPresenter: AttendanceCalendarContract.Presenter? = null
    var itemBean: AttendanceCycleApi.InfoBean? = null
    /**
     * Formats hours with at most one decimal, so 8.0 becomes "8" and 2.5 stays "2.5".
     */
    private val mDecimalFormat: DecimalFormat = DecimalFormat("###.#")
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // EventBus throws if the same subscriber registers twice, and onCreateView can run again
        // on this instance before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        return inflater?.inflate(R.layout.fragment_attendance_calendar, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AttendanceCalendarPresenter(this)
        // Seven columns make each grid row one week.
        mRecyclerView.layoutManager = GridLayoutManager(mActivity, 7)
        // Requires the bundle written by newInstance; without it this line throws.
        itemBean = arguments!!.getSerializable("itemBean") as AttendanceCycleApi.InfoBean
        mLayoutMore.setOnClickListener {
            // The dialog gets the selected date, the day type and the time range currently shown.
            mMoreBusinessFragment =
                    MoreBusinessFragment.newInstance(mCheckedTime, mCheckWorkType, mTextTimeSE.text.toString())
            mMoreBusinessFragment?.show(mActivity.fragmentManager, "more")
        }
        mLoadingView.startAnim(800)
        mLoadingView.setViewColor(mActivity.getColors(R.color.text_acac))
        // mPresenter is filled only through setAttendanceCalendarPresenter, so the request is
        // skipped if it is still null.
        itemBean?.let { mPresenter?.getCalendar(it.date) }
    }

    override fun setAttendanceCalendarPresenter(presenter: AttendanceCalendarContract.Presenter) {
        mPresenter = presenter
    }

    @Deprecated("unused")
    override fun processCycleList(data: AttendanceCycleApi) {

    }

    override fun processCalendar(data: AttendanceCalendarApi) {
        // Safe calls mean nothing breaks if the view is already gone when the result arrives.
        mLoadingView?.stopAnim()
        mLayoutLoading?.visibility = View.GONE
        mScrollView?.visibility = View.VISIBLE
        data.info?.list?.let {
            // An empty list keeps whatever adapter was set before.
            if (it.size > 0) {
                val list = arrayListOf<CalendarItem>()
                data.info.list
                        .forEach { item ->
                            list.add(
                                    CalendarItem(isToday(item.date).apply {
                                        if (this) {
                                            mCheckedTime = item.date
                                            mCheckWorkType = item.day_type
                                            refreshBottom(item)
                                            processAttendance(item)
                                        }
                                    } && true, isToday(item.date), data = item))
                                }
                // A tap repeats the same selection steps as the today case: store the date and
                // type, refresh the bottom bar, redraw the details.
                mRecyclerView?.adapter = CalendarAdapter(list,
                        object : CalendarAdapter.OnItemClickListener {
                            override fun onItemClick(item: AttendanceCalendarApi.InfoBean.ListBean, isWaning: Boolean) {
                                mCheckedTime = item.date
                                mCheckWorkType = item.day_type

                                refreshBottom(item)
                                processAttendance(item)
                            }
                        })

                    }
                }
        }

    /**
     * Only the loading state is cleared; unlike the success path, the scroll view is not made
     * visible.
     */
    override fun processCalendarFail() {
        mLoadingView?.stopAnim()
        mLayoutLoading?.visibility = View.GONE
    }

    private fun processAttendance(item: AttendanceCalendarApi.InfoBean.ListBean) {
        // With neither time recorded, a nonzero is_absebce shows the absence tip and the secondary
        // tip line. Otherwise the sign panel is hidden entirely.
        if (item.begin_time.isNullOrEmpty() && item.end_time.isNullOrEmpty()) {
            if (item.is_absebce != 0) {
                mLayoutSign?.visibility = View.VISIBLE
                mTextTips?.text = "缺勤"
                mTextTimeSE?.visibility = View.GONE
                mTextTips2?.visibility = View.VISIBLE
                //缺勤
            } else {
                mLayoutSign?.visibility = View.GONE
            }

            mTextTimeSE?.text = ""
        } else {
            mTextTips2?.visibility = View.GONE
            mTextTimeSE?.visibility = View.VISIBLE
            // With later_time 5 and leave_earlier_time 10 the tip reads "迟到5分钟   早退10分钟". A zero
            // or negative count adds nothing, so the tip can be empty.
            var timeSE = format_hh_mm(item.begin_time) + " - " + format_hh_mm(item.end_time)
            var tips = ""
            if (item.later_time > 0) {
                tips = "迟到" + item.later_time + "分钟" + "   "
            }
            if (item.leave_earlier_time > 0) {
                tips += "早退" + item.leave_earlier_time + "分钟"
            }
            mTextTips?.text = tips
            mTextTimeSE?.text = timeSE
            mLayoutSign?.visibility = View.VISIBLE
        }


        // Old rows are removed first, so switching days never stacks forms from different days.
        if (item.apply_form != null && item.apply_form.size > 0) {
            mLayoutWarnAdd?.removeAllViews()
            mLayoutWarn?.visibility = View.VISIBLE
            mTextEmptyLayout?.visibility = View.GONE
            item.apply_form.forEach { applyItem ->
                var inflate = LayoutInflater.from(mActivity).inflate(R.layout.layout_calendar_warn, null)
                inflate.setOnClickListener {
                    // Each row opens that form's detail screen by its apply_form_id.
                    AttendanceDealDetailActivity.showClass(mActivity as Activity, applyItem.apply_form_id.toString(),
                            AttendanceDealDetailActivity.From_Personal)

                }

                val mTextTitle = inflate.findViewById<View>(R.id.mTextTitle) as TextView
                val mTextStatus = inflate.findViewById<View>(R.id.mTextStatus) as TextView
                val mTextReason = inflate.findViewById<View>(R.id.mTextReason) as TextView
                mTextTitle.text = getTitle(applyItem)
                mTextStatus.text = getStatus(applyItem)
                // The reason line is hidden when getReason returns an empty string, which happens
                // for type 3.
                mTextReason.text = getReason(applyItem).apply {
                    if (this == "") {
                        mTextReason.visibility = View.GONE
                    } else {
                        mTextReason.visibility = View.VISIBLE
                    }
                }

                mLayoutWarnAdd?.addView(inflate)
            }
        } else {
            // With no forms, the empty layout shows only when the day has no times and is not
            // marked absent.
            mLayoutWarn?.visibility = View.GONE
            //没有签到签退时间且非缺勤时显示空布局
            if (item.begin_time.isNullOrEmpty() && item.end_time.isNullOrEmpty() && item.is_absebce == 0) {
                mTextEmptyLayout?.visibility = View.VISIBLE
            } else {
                mTextEmptyLayout?.visibility = View.GONE
            }
        }


        // The listeners are replaced on every selection, so the leave screen always gets the
        // latest mCheckedTime.
        mLayoutLeave?.setOnClickListener {
            AttendanceLeaveActivity.showClass(mActivity as Activity, mCheckedTime)
        }
        mLayoutForget?.setOnClickListener {
            var attendanceDate = "-"
            // The fill-in screen gets "begin - end" only when both times exist and the day is not
            // absent; otherwise it gets "-".
            if (!item.begin_time.isNullOrEmpty() && !item.end_time.isNullOrEmpty() && item.is_absebce == 0) {
                attendanceDate = format_hh_mm(item.begin_time) + " - " + format_hh_mm(item.end_time)
            }
            AttendanceFillActivity.showClass(mActivity as Activity, mCheckedTime, attendanceDate)
        }
    }

    /**
     * Types 1, 2, 7, 8, 9, 12, 13 and 14 and any unlisted type get the leave-reason prefix. Type 3
     * gets no reason line, and 10, 11 and 15 get a remarks prefix.
     */
    private fun getReason(it: AttendanceCalendarApi.InfoBean.ListBean.ApplyForm): String {
        return when (it.apply_form_type) {
            1, 2, 7, 8, 9, 12, 13, 14 -> "请假原因：" + it.reason
            3 -> ""
            4 -> "出差原因：" + it.reason
            5 -> "外出原因：" + it.reason
            6 -> "加班内容：" + it.reason
            10, 11, 15 -> "备注：" + it.reason
            else -> "请假原因：" + it.reason
        }
    }
    /**
     * Maps approval state codes to labels such as completed, pending manager or HR, cancelled and
     * rejected. Unknown codes give an empty status.
     */
    private fun getStatus(it: AttendanceCalendarApi.InfoBean.ListBean.ApplyForm): String {
        return when (it.apply_form_state) {
            4 -> "已完成"
            12 ->  "直属上司审批"
            13 -> "hr审批"
            21 ->  "申请人取消"
            23 -> "hr取消"
            32 ->  "直属上司驳回"
            33 -> "hr驳回"
            34 -> "系统自动驳回"
            else-> ""
        }
    }
    /**
     * Builds the type name with its hours, for example type 2 with longX 8.0 gives "年假(8小时）". An
     * unknown type still shows the hours.
     */
    private fun getTitle(it: AttendanceCalendarApi.InfoBean.ListBean.ApplyForm): String {
        return when (it.apply_form_type) {
            1 -> "调休(" + mDecimalFormat.format(it.longX) + "小时）"
            2 -> "年假(" + mDecimalFormat.format(it.longX) + "小时）"
            3 -> "忘打卡(" + mDecimalFormat.format(it.longX) + "小时）"
            4 -> "出差申请单(" + mDecimalFormat.format(it.longX) + "小时）"
            5 -> "外出申请单(" + mDecimalFormat.format(it.longX) + "小时）"
            6 -> "加班申请单(" + mDecimalFormat.format(it.longX) + "小时）"
            7 -> "事假(" + mDecimalFormat.format(it.longX) + "小时）"
            8 -> "病假(" + mDecimalFormat.format(it.longX) + "小时）"
            9 -> "婚假(" + mDecimalFormat.format(it.longX) + "小时）"
            10 -> "产假(" + mDecimalFormat.format(it.longX) + "小时）"
            11 -> "产检假(" + mDecimalFormat.format(it.longX) + "小时）"
            12 -> "父亲假(" + mDecimalFormat.format(it.longX) + "小时）"
            13 -> "丧假(" + mDecimalFormat.format(it.longX) + "小时）"
            14 -> "通宵加班调休(" + mDecimalFormat.format(it.longX) + "小时）"
            15 -> "难产假(" + mDecimalFormat.format(it.longX) + "小时）"
            else -> "未知(" + mDecimalFormat.format(it.longX) + "小时）"
        }
    }


    /**
     * The bottom action bar shows only when is_lock is 0; any other value hides it.
     */
    private fun refreshBottom(mBean: AttendanceCalendarApi.InfoBean.ListBean) {
        if (mBean.is_lock == 0) {
            mLayoutBottom?.visibility = View.VISIBLE
        } else {
            mLayoutBottom?.visibility = View.GONE
        }
    }

    /**
     * Plain string equality, so the calendar dates must use the same format as
     * DateUtil.getCurrentTime() or no day is preselected.
     */
    private fun isToday(time: String): Boolean = DateUtil.getCurrentTime() == time
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: Intent) {
        // Either of the two actions reloads the same cycle. This runs on the main thread, so
        // processCalendar can update views directly.
        if ((event.action=="com.solmera.oa.attendance.apply"||event.action=="com.solmera.oa.attendance.action")&&itemBean != null) {
            itemBean?.let { mPresenter?.getCalendar(it.date) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreateView so the bus holds no reference after
        // destruction.
        EventBus.getDefault().unregister(this)
    }


    companion object {
        /**
         * Stores the bean under the "itemBean" key that onViewCreated reads back.
         */
        fun newInstance(itemBean: AttendanceCycleApi.InfoBean): CalendarViewFragment =
                CalendarViewFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("itemBean", itemBean)
                    }
                }
    }
}
