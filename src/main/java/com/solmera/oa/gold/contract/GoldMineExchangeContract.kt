/*
 * Covers an exchange list and its cancellation. getMineExchanges loads a page into
 * processMineExchangeComplete, and cancelExchange takes an id and reports back through
 * cancelExchangeSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldMineExchangeBean
import com.solmera.oa.base.BaseLoadView

interface GoldMineExchangeContract {
    interface View : BaseLoadView {
        fun setGoldMineExchangePresenter(presenter: Presenter)
        fun processMineExchangeComplete(data: GoldMineExchangeBean)
        fun cancelExchangeSuccess()

    }

    interface Presenter {
        fun getMineExchanges(page: Int)
        fun cancelExchange(id: String)
    }

}
