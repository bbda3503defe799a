package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.ApplyApi
import com.solmera.data.model.bean.attendance.GetHoursApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceApplyContract {
    interface View : BaseLoadView {
        fun setAttendanceApplyPresenter(presenter: Presenter)

        fun processApplyComplete(data: ApplyApi)

        fun processGetHoursComplete(data: GetHoursApi)

        fun processGetHoursFail(data: String)
    }

    /**
     * apply's edc_date defaults to an empty string, so callers outside maternity leave can omit
     * it; getHours takes the same start, end and type.
     */
    interface Presenter {
        /**
         * 申请
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @param type 假期类型
         * @param reason 原因
         * @param mobile 手机
         * @param edc_date 预产期（产假专用）
         */
        fun apply(startTime: String, endTime: String, type: Int, reason: String, mobile: String, edc_date: String = "")

        /**
         * 获取请假时长
         * @param startTime 开始时间
         * @param endTime 结束时间
         * @param type 假期类型
         */
        fun getHours(startTime: String, endTime: String, type: Int)
    }
}
