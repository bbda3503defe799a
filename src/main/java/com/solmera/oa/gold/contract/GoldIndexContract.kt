/*
 * Ties a home view to a presenter whose getGoldHome fetch is handed back through the view's
 * getGoldHome(data).
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldHomeBean
import com.solmera.oa.base.BaseLoadView

interface GoldIndexContract {
    interface View : BaseLoadView {
        fun setGoldIndexPresenter(presenter: Presenter)
        fun getGoldHome(data: GoldHomeBean)
    }

    interface Presenter {
        fun getGoldHome()
    }

}
