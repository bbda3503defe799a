/*
 * Links an attendance approval view with a presenter that loads one form's detail or acts on one
 * form or many. Results come back through the view's detail, deal-success and deal-fail callbacks,
 * and the view answers isApplyMan with a Boolean.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.AttendanceDealDetailApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceDealContract {
    interface View : BaseLoadView {
        fun setAttendanceDealPresenter(presenter: Presenter)

        fun processDetailSuccess(data: AttendanceDealDetailApi)

        fun processDealSuccess(op: String)

        fun processDealFail()

        fun isApplyMan():Boolean
    }

    interface Presenter {

        fun getDetail(form_id: String)

        fun deal(form_id: String, op: String)

        fun dealAll(form_id: Array<String>)
    }
}
