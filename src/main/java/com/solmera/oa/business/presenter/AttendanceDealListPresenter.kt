/*
 * Fetches one page of attendance approval items and inserts a date header before the first item of
 * each new day. The numeric type picks a fixed status label that is sent to the data source as the
 * action. timeList keeps the formatted create_time dates that already have a header. It persists
 * across pages and is cleared only when page 1 is requested. The view receives the flat list of
 * headers and items, or a failure call plus a toast.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.attendance.DealListApi
import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceDealListContract
import com.solmera.oa.format_yyyy_MM_dd

class AttendanceDealListPresenter(val mView: AttendanceDealListContract.View) : AttendanceDealListContract.Presenter {
    override fun getDealList(type: Int, page: Int, isHrDeal: Boolean) {
        // Any type other than 1 to 4 leaves action empty, so the method returns without a request
        // or any view callback.
        var action = ""
        when (type) {
            1 -> action = "待审批"
            2 -> action = "已审批"
            3 -> action = "已驳回"
            4 -> action = "已取消"
        }
        if (action == "")
            return
        //切换列表时需要清空缓存日期
        if (page == 1) {
            timeList.clear()
        }
        dataSource.getDealList(isHrDeal, action, page, object : AppCallback<DealListApi>() {
            override fun onSuccess(data: DealListApi) {
                val list = ArrayList<DealListApi.InfoBean.DataBean>()
                if (data.info.data != null) {
                    for (item in data.info.data) {

                        // For example, page 1 with two items from the same day gives a header and
                        // then both items. If page 2 starts on that same day, that date is already
                        // in timeList, so no second header is added.
                        if (!timeList.contains(item.create_time.format_yyyy_MM_dd())) {
                            timeList.add(item.create_time.format_yyyy_MM_dd())
                            // The header is a fresh DataBean that carries only item_type 2001 and
                            // the item's create_time.
                            val title = DealListApi.InfoBean.DataBean()
                            title.item_type = 2001
                            title.create_time = item.create_time
                            list.add(title)
                        }
                        list.add(item)
                    }
                }
                mView.processDealListSuccess(list)
            }

            override fun onFailure(data: String) {
                mView.processDealListFail()
                mView.showToast(data)
            }
        })
    }

    val timeList = ArrayList<String>()

    val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setAttendanceDealListPresenter(this)
    }

}
