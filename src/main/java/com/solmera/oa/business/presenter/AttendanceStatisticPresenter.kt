/*
 * Registers itself with the statistic view and forwards a module name to the attendance data
 * source's statistic call. start does nothing, and statistic supplies no callback, so no result
 * comes back to the view through this class.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.repository.datasource.business.AttendanceDataSource
import com.solmera.data.repository.datasource.business.IAttendanceDataSource
import com.solmera.oa.business.contract.AttendanceStatisticContract

class AttendanceStatisticPresenter(private val mView: AttendanceStatisticContract.View) : AttendanceStatisticContract.Presenter {

    private val dataSource: IAttendanceDataSource = AttendanceDataSource()

    init {
        mView.setAttendanceStatisticPresenter(this)
    }

    override fun start() {

    }

    override fun statistic(module: String) {
        dataSource.statistic(module)
    }

}
