/*
 * Makes a new CalendarViewFragment for each page from the cycle stored under that page's index in
 * the SparseArray. SparseArray.get looks up by key, not by index, so the keys must run from 0 to
 * size-1; a missing key hands null to newInstance.
 */
package com.solmera.oa.business.presentation.attendance.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.util.SparseArray

import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.oa.business.presentation.attendance.fragment.CalendarViewFragment

/**
 * The attendance calendar's months: page i is the calendar of the cycle under key i. A state
 * adapter, since the cycles and the twelve months after them make many pages.
 */
class PagerAdapter(fm: FragmentManager, private val mDateList: SparseArray<AttendanceCycleApi.InfoBean>) :
        FragmentStatePagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = CalendarViewFragment.newInstance(mDateList.get(position))

    override fun getCount(): Int = mDateList.size()
}
