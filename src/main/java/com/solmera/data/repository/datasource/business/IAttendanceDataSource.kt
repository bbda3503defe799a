/*
 * Declares the attendance operations a data source must provide. These cover handling forms by id,
 * singly through deal or as an array through dealArray, and hour calculation and applications.
 * They also cover cycle, MAC, leave-time and calendar lookups, signing with a ts string, and the
 * sign list. All of them except statistic report asynchronously through an AppCallback typed to
 * the matching response bean.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.AttendanceCalendarApi
import com.solmera.data.model.bean.attendance.AttendanceCycleApi
import com.solmera.data.model.bean.attendance.AttendanceDealApi
import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.data.model.bean.attendance.AttendanceMacApi
import com.solmera.data.model.bean.attendance.AttendanceSignListApi
import com.solmera.data.model.bean.attendance.DealAllApi
import com.solmera.data.model.bean.attendance.DealListApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.data.model.bean.attendance.LeaveTimeApi

interface IAttendanceDataSource {

    fun deal(form_id:String,op:String,is_apply_man:String,callback: AppCallback<AttendanceDealApi>)
    fun dealArray(form_id:Array<String>,callback: AppCallback<DealAllApi>)

    fun getLastPhone(callback: AppCallback<LastPhoneApi>)
    /**
     * isHrDeal and status select which list is fetched, and page moves through it. How pages are
     * numbered is left to the implementation.
     */
    fun getDealList(isHrDeal:Boolean,status:String,page:Int,callback: AppCallback<DealListApi>)

    fun getDealDetail(form_id:String,callback: AppCallback<AttendanceDealDetailApi>)
    fun getHours(startTime: String, endTime: String, type: Int, callback: AppCallback<GetHoursApi>)
    fun apply(start_time: String, end_time: String, type: Int, reason: String, mobile: String, edc_date: String, callback: AppCallback<ApplyApi>)

    fun getCycleList(callback: AppCallback<AttendanceCycleApi>)

    fun getMacs(callback: AppCallback<AttendanceMacApi>)

    fun getLeaveTime(callback: AppCallback<LeaveTimeApi>)

    fun getCalendar(date: String, callback: AppCallback<AttendanceCalendarApi>)

    fun sign(ts: String, callback: AppCallback<CompatMsgBean>)

    fun getSignList(callback: AppCallback<AttendanceSignListApi>)

    /**
     * Takes no callback, so callers receive no result or error from it.
     */
    fun statistic(module: String)

}
