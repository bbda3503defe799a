/*
 * Shows the attendance calendar as a ViewPager of monthly pages, with the user's name and avatar
 * above it. The presenter loads the attendance cycles. processCycleList turns them into an
 * index-keyed SparseArray that backs both the PagerAdapter and the year-month header. The arrow
 * buttons, the page listener and initHeaderTime share mCurrentItemIndex and mSelectDate. Those two
 * values only have meaning after processCycleList has filled mDateList.
 */
package com.solmera.oa.business.presentation.attendance

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.util.SparseArray
import android.view.View
import android.widget.ImageView

import com.solmera.common.util.CalendarUtil
import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.data.shared.UserSharedPreferences
import com.solmera.oa.R
import com.solmera.oa.format_yyyy_MM
import com.solmera.oa.base.ImageViewUtils
import com.solmera.oa.base.KnBaseActivity
import com.solmera.oa.business.contract.AttendanceCalendarContract
import com.solmera.oa.business.presentation.attendance.adapter.PagerAdapter
import com.solmera.oa.business.presenter.AttendanceCalendarPresenter
import kotlinx.android.synthetic.main.activity_attendance_cal.*

/**********************************
 * <p>
 * 考勤日历
 * <p>
 ***********************************/
class AttendanceCalActivity : KnBaseActivity(), AttendanceCalendarContract.View {

    /**
     * mPresenter  考勤日历的 Presenter
     */
    private var mPresenter: AttendanceCalendarContract.Presenter? = null
    /**
     * mCurrentItemIndex  当前的pager 的ViewPager的index
     */
    private var mCurrentItemIndex: Int = 0
    /**
     * mSelectDate  当前的选择日期
     */
    private var mSelectDate: AttendanceCycleApi.InfoBean? = null
    /**
     * 数据源 数据集合 这里放 AttendanceCycleApi.InfoBean
     */
    private var mDateList = SparseArray<AttendanceCycleApi.InfoBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attendance_cal)
        title = getString(R.string.title_attendance_calendar)

        // mPresenter is filled only through setAttendanceCalendarPresenter; if that has not
        // happened by the end of onCreate, the safe call to getCycleList below does nothing.
        AttendanceCalendarPresenter(this)

        mTextName.text = UserSharedPreferences.getString("account_name", "")
        ImageViewUtils.bindImageView((findViewById(R.id.mImageHeader) as ImageView), UserSharedPreferences.getString("user_header", ""))

        //点击左边图标切换到上一页 -- < 1 的时候已经是第一页
        mImageCalLeft.setOnClickListener {
            // Moves one key lower in mDateList; the swipe listener then updates the index and
            // header.
            if (mCurrentItemIndex < 1) {
                showToast("当前已经是第一页")
            } else {
                mViewPager.setCurrentItem(mCurrentItemIndex - 1, true)
            }
        }

        //点击右边图标切换到下一页 -- 当mCurrentItemIndex >= mDateList.size - 1 时已经是最后一页
        mImageCalRight.setOnClickListener {
            // Before any data arrives mDateList is empty, so size() - 1 is -1 and every tap shows
            // the last-page toast.
            if (mCurrentItemIndex >= mDateList.size() - 1) {
                showToast("当前已经是最后一页")
            } else {
                mViewPager.setCurrentItem(mCurrentItemIndex + 1, true)
            }
        }

        //加载考勤周期列表
        mPresenter?.getCycleList()
    }

    /**
     * set Presenter
     */
    override fun setAttendanceCalendarPresenter(presenter: AttendanceCalendarContract.Presenter) {
        this.mPresenter = presenter
    }

    /**
     * ########implements AttendanceCalendarContract.View #############
     */
    override fun processCycleList(data: AttendanceCycleApi) {
        if (data.info != null && data.info.isNotEmpty()) {
            //存在 应该展示布局
            mLayoutShow.visibility = View.VISIBLE
            dismissEmptyView()
            mDateList.clear()
            /**
             * 将数据反转后按顺序放入数据集
             */
            data.info.reverse()
            // reverse() has already reordered data.info in place, so the caller's object changes
            // too; key 0 gets its first element and key n-1 its last, which becomes the base date
            // below.
            for (index in 0..(data.info.size - 1)) {
                mDateList.put(index, data.info[index])
            }

            //获取最后一个为默认选择状态
            mSelectDate = mDateList.get(mDateList.size() - 1)

            //在最新日期之后补充12个月的数据
            var index = 0
            // The range is fixed when the loop starts: with n cycles it runs i = n-1..n+10, twelve
            // passes, writing keys n..n+11 with month offsets 1..12 from the base date, so keys
            // stay contiguous from 0.
            for (i in mDateList.size() - 1..mDateList.size() + 10) {
                mDateList.put(i + 1, AttendanceCycleApi.InfoBean(CalendarUtil.addMonth(mSelectDate?.date, ++index)))
            }
            //设置默认的当前时间
            mSelectDate = mDateList.get(mDateList.size() - 12)
            //设置当前Index
            mCurrentItemIndex = mDateList.size() - 12
            // After appending, size is n+12, so both the index and the selection point to key n,
            // the first added month; e.g. with 3 cycles the pager opens on key 3, one month after
            // the base date, and the header shows that month.
            initHeaderTime()

            //设置Adapter
            var mAdapter = PagerAdapter(supportFragmentManager, mDateList)
            mViewPager.adapter = mAdapter
            //设置当前的Index
            mViewPager.setCurrentItem(mCurrentItemIndex, false)
            // Keeps mSelectDate, mCurrentItemIndex and the header in step with swipes and with the
            // arrow buttons, since those only call setCurrentItem.
            mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    mSelectDate = mDateList.get(position)
                    mCurrentItemIndex = position
                    initHeaderTime()
                }
            })
        } else {
            //没有  应该展示EmptyView
            mLayoutShow.visibility = View.GONE
            showEmptyView()
        }
    }

    private fun initHeaderTime() {
        // With no selection or no date, the chain yields null and the header text is cleared.
        mTextYearMonth.text = mSelectDate?.date?.format_yyyy_MM()
    }


    @Deprecated("unused")
    override fun processCalendarFail() {
    }

    @Deprecated("unused")
    override fun processCalendar(data: AttendanceCalendarApi) {
    }
}
