/*
 * Implements IAttendanceDataSource by sending each call as one HTTP request through
 * AppCompatRepository and turning the answer into a single callback. Every typed method takes the
 * same path: append a path to root, add params, and execute with an AppCompatListCallback. In
 * onComplete, a parsed response with code 1 goes to onSuccess. A parsed response with another
 * code, a message-only body, an unreadable body and a transport error each go to onFailure with a
 * text. The class keeps no state. statistic is the one method that reports nothing back.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.R
import com.solmera.data.callback.AppCallback
import com.solmera.data.callback.AppCompatListCallback
import com.solmera.data.callback.AppCompatUniversalCallback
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
import com.solmera.data.model.model.DataResult
import com.solmera.data.repository.AppCompatRepository
import com.solmera.data.repository.UserStatusManager
import com.solmera.data.shared.UserSharedPreferences
import okhttp3.Call

/**
 * 假勤: leave/overtime/trip/forgotten-punch forms and their approval, the attendance calendar and
 * Wi-Fi clock-in, on the HRM host. Every typed request succeeds only on code 1; every other path
 * ends in one onFailure. POSTs carry the csrf token as _token.
 */
class AttendanceDataSource : IAttendanceDataSource {

    /**
     * root must keep its trailing slash, because every path below is appended to it directly, as
     * in root + "attendance/staff/calendar".
     */
    private val root = "https://hrm.company.example/"

    /**
     * op is pass, reject or cancel; is_apply_man tells whether the applicant acts (true/false).
     */
    override fun deal(form_id: String, op: String, is_apply_man: String, callback: AppCallback<AttendanceDealApi>) {
        // The token is read from UserSharedPreferences each time the map is built, so a newly
        // stored token takes effect on the next call. With none stored, "" is sent and the server
        // decides what happens.
        AppCompatRepository.post().url(root + "attendance/ApplyForm/operate")
                .params(hashMapOf("form_id" to form_id,
                        "op" to op,
                        "is_apply_man" to is_apply_man,
                        "_token" to UserSharedPreferences.getString("csrf_token", "")))
                .build()
                .execute(object : AppCompatListCallback<AttendanceDealApi>() {
                    // Both arguments may be null. response is the body read as the typed bean, and
                    // bean is a plain message form of it. Because response is tested first, a
                    // typed body wins when both are present.
                    override fun onComplete(response: AttendanceDealApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                // info is turned into text with toString, so the failure text
                                // depends on info's type. A string info arrives unchanged.
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            // There is no typed body but there is a message one, so its info text
                            // becomes the failure.
                            callback.onFailure(bean.info)
                        } else {
                            // Neither form could be read, so the caller gets the format-error text
                            // from the resources rather than any part of the body.
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        // Every transport failure ends here. Neither e nor id is passed on, so the
                        // caller sees the same load-failure text whatever went wrong.
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * Passes all forms at once; the ids go comma-separated.
     */
    override fun dealArray(form_id: Array<String>, callback: AppCallback<DealAllApi>) {
        // joinToString turns ["12", "15"] into "12,15", and an empty array sends form_id as "". No
        // op is sent with the batch.
        AppCompatRepository.post().url(root + "attendance/ApplyForm/batch_operate")
                .params(hashMapOf("form_id" to form_id.joinToString(","),
                        "_token" to UserSharedPreferences.getString("csrf_token", "")))
                .build()
                .execute(object : AppCompatListCallback<DealAllApi>() {
                    override fun onComplete(response: DealAllApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                // A code other than 1 fails the whole batch for the caller;
                                // nothing here says which form ids were handled.
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * A plain GET with no parameters and no token. Its result still goes through the same code-1
     * check as the POSTs.
     */
    override fun getLastPhone(callback: AppCallback<LastPhoneApi>) {
        AppCompatRepository.get().url(root + "attendance/ApplyForm/getLastPhone")
                .build()
                .execute(object : AppCompatListCallback<LastPhoneApi>() {
                    override fun onComplete(response: LastPhoneApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * status is the list's label (待审批, 已审批, 已驳回, 已取消); is_hr asks for the HR step's list.
     */
    override fun getDealList(isHrDeal: Boolean, status: String, page: Int, callback: AppCallback<DealListApi>) {
        // is_hr is sent as "1" or "0", while deal's is_apply_man is passed through as the caller's
        // text. showNum is always UserStatusManager.PAGE_NUM, so only page changes between calls;
        // page is sent as its decimal text, so 2 becomes "2".
        AppCompatRepository.get().url(root + "attendance/ApplyForm/getList")
                .params(hashMapOf("is_hr" to if (isHrDeal) "1" else "0",
                        "status" to status,
                        "page" to page.toString(),
                        "showNum" to UserStatusManager.PAGE_NUM.toString()))
                .build()
                .execute(object : AppCompatListCallback<DealListApi>() {
                    // The branching is the same as deal's: code 1 goes to onSuccess, and every
                    // other outcome goes to exactly one onFailure.
                    override fun onComplete(response: DealListApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    override fun getDealDetail(form_id: String, callback: AppCallback<AttendanceDealDetailApi>) {
        // form_id goes unchanged as a query parameter; nothing here checks it for empty.
        AppCompatRepository.get().url(root + "attendance/ApplyForm/flowDetail")
                .params(hashMapOf("form_id" to form_id))
                .build()
                .execute(object : AppCompatListCallback<AttendanceDealDetailApi>() {
                    override fun onComplete(response: AttendanceDealDetailApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * The working hours a form of this type would cover.
     */
    override fun getHours(startTime: String, endTime: String, type: Int, callback: AppCallback<GetHoursApi>) {
        // The two times are passed through as strings, so their format is up to the caller. type
        // is sent as its decimal text.
        AppCompatRepository.get().url(root + "attendance/ApplyForm/getTime")
                .params(hashMapOf("start_time" to startTime,
                        "end_time" to endTime,
                        "type" to type.toString()))
                .build()
                .execute(object : AppCompatListCallback<GetHoursApi>() {
                    override fun onComplete(response: GetHoursApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            // Only the code is checked; the hour values inside are handed over
                            // exactly as parsed.
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * Files a form; edc_date (expected date of confinement) is "" except for maternity leave.
     */
    override fun apply(start_time: String, end_time: String, type: Int, reason: String, mobile: String, edc_date: String, callback: AppCallback<ApplyApi>) {
        // All seven fields go as form text, including edc_date when it is "", and type is sent as
        // its decimal text. The form counts as filed only when the server answers code 1.
        AppCompatRepository.post().url(root + "attendance/ApplyForm/apply")
                .params(hashMapOf("start_time" to start_time,
                        "end_time" to end_time,
                        "type" to type.toString(),
                        "reason" to reason,
                        "mobile" to mobile,
                        "edc_date" to edc_date,
                        "_token" to UserSharedPreferences.getString("csrf_token", "")))
                .build()
                .execute(object : AppCompatListCallback<ApplyApi>() {
                    // Any outcome other than code 1 reaches onFailure, including a body that
                    // parsed but carries no ApplyApi.
                    override fun onComplete(response: ApplyApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    override fun getCycleList(callback: AppCallback<AttendanceCycleApi>) {
        // No parameters are sent, so the cycles returned depend on the request alone. They are
        // passed on after the code-1 check.
        AppCompatRepository.get().url(root + "attendance/staff/cycle_list")
                .build()
                .execute(object : AppCompatListCallback<AttendanceCycleApi>() {
                    override fun onComplete(response: AttendanceCycleApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * The office access points (BSSIDs) clock-in is allowed at.
     */
    override fun getMacs(callback: AppCallback<AttendanceMacApi>) {
        AppCompatRepository.get().url(root + "attendance/app/get_mac_addr")
                .build()
                .execute(object : AppCompatListCallback<AttendanceMacApi>() {
                    override fun onComplete(response: AttendanceMacApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            // The list is passed on as received; matching the current access point
                            // against it is left to the caller.
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    override fun getLeaveTime(callback: AppCallback<LeaveTimeApi>) {
        // A parameterless GET on the staff path, like getCycleList, with the same handling of
        // every outcome.
        AppCompatRepository.get().url(root + "attendance/staff/later_leave_early")
                .build()
                .execute(object : AppCompatListCallback<LeaveTimeApi>() {
                    override fun onComplete(response: LeaveTimeApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    override fun getCalendar(date: String, callback: AppCallback<AttendanceCalendarApi>) {
        // date is sent as given, so the caller sets its format; each date needs its own request.
        AppCompatRepository.get().url(root + "attendance/staff/calendar")
                .params(hashMapOf("date" to date))
                .build()
                .execute(object : AppCompatListCallback<AttendanceCalendarApi>() {
                    override fun onComplete(response: AttendanceCalendarApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * Clocks in at ts (seconds).
     */
    override fun sign(ts: String, callback: AppCallback<CompatMsgBean>) {
        // ts is already text in seconds and travels in the POST body alongside the token.
        AppCompatRepository.post().url(root + "attendance/app/clock_in")
                .params(hashMapOf("ts" to ts,
                        "_token" to UserSharedPreferences.getString("csrf_token", "")))
                .build()
                .execute(object : AppCompatListCallback<CompatMsgBean>() {
                    // The reply is read as CompatMsgBean itself, so that one type can arrive as
                    // either response or bean. Only code 1 means the clock-in was accepted.
                    override fun onComplete(response: CompatMsgBean?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                // A refused clock-in yields the server's info text, which the
                                // caller can show as it stands.
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * Today's punches.
     */
    override fun getSignList(callback: AppCallback<AttendanceSignListApi>) {
        // No date is sent, so the server picks the day by its own clock, not the device's.
        AppCompatRepository.get().url(root + "attendance/app/get_log")
                .build()
                .execute(object : AppCompatListCallback<AttendanceSignListApi>() {
                    override fun onComplete(response: AttendanceSignListApi?, bean: CompatMsgBean?) {
                        if (response != null) {
                            if (response.code == 1) {
                                callback.onSuccess(response)
                            } else {
                                callback.onFailure(response.info.toString())
                            }
                        } else if (bean != null) {
                            callback.onFailure(bean.info)
                        } else {
                            callback.onFailure(AppCompatRepository.getString(R.string.load_data_format_error))
                        }
                    }

                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        callback.onFailure(AppCompatRepository.getString(R.string.load_data_failure))
                    }
                })
    }

    /**
     * Counts one use of a module (e.g. 考勤打卡) on the OA host; nothing is reported back.
     */
    override fun statistic(module: String) {
        // This uses a full address instead of root, so the request goes to another host and
        // carries no token.
        AppCompatRepository.get().url("https://oa.company.example/visitor_statis/app/attendance/statistic")
                .addParam("module", module)
                .build()
                .execute(object : AppCompatUniversalCallback() {
                    override fun onComplete(data: DataResult?) {
                    }
                })
    }
}
