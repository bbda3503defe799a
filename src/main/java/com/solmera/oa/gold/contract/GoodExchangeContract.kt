/*
 * Exchanges an item by id; the view declares only the presenter setter and no success callback of
 * its own.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoodExchangeContract {
    interface View : BaseLoadView {
        fun setGoldExchangePresenter(presenter: Presenter)
    }

    interface Presenter {
        fun exchange(id: String)
    }

}
