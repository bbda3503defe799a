/*
 * Links a view of a paged list of attendance items to be handled with its presenter, which takes a
 * type, a page and an HR flag. The view receives only the inner DataBean list rather than the
 * whole DealListApi, or a failure with no details.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.DealListApi
import com.solmera.oa.base.BaseLoadView

interface AttendanceDealListContract {
    interface View : BaseLoadView {
        fun setAttendanceDealListPresenter(presenter: Presenter)

        fun processDealListSuccess(data: List<DealListApi.InfoBean.DataBean>)

        fun processDealListFail()

    }

    interface Presenter {

        /**
         * 获取待处理列表
         * @param type 处理待处理/已处理
         * @param page 页码
         * @param isHrDeal 是否是HR处理
         */
        fun getDealList(type: Int, page: Int, isHrDeal: Boolean)
    }
}
