/*
 * Covers check-in: sign returns a GoldSignBean to signComplete, and the presenter's
 * getGoldSignRecord yields a CheckInByDayBean that arrives in the view method of the same name.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.CheckInByDayBean
import com.solmera.data.model.bean.gold.GoldSignBean
import com.solmera.oa.base.BaseLoadView

interface GoldSignContract {
    interface View : BaseLoadView {
        fun setGoldSignPresenter(presenter: Presenter)
        fun signComplete(data: GoldSignBean)
        fun getGoldSignRecord(data: CheckInByDayBean)
    }

    interface Presenter {
        fun sign()
        fun getGoldSignRecord()
    }

}
