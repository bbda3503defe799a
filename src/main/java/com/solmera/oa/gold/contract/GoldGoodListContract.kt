/*
 * Connects a goods list view to a presenter that loads one page filtered by category and
 * can_receive, delivering the result to processGoodListComplete.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoodListBean
import com.solmera.oa.base.BaseLoadView

interface GoldGoodListContract {
    interface View : BaseLoadView {
        fun setGoldGoodListPresenter(presenter: Presenter)
        fun processGoodListComplete(data: GoodListBean)
    }

    interface Presenter {
        fun getGoodList(page: Int, category: String, can_receive: Boolean)
    }

}
