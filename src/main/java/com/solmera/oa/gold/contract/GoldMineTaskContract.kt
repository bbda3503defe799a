/*
 * Pages a task list: results of getMineTasks(page) reach the view in processMineTaskComplete, and
 * the presenter arrives through setGoldPresenter.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldMineTaskBean
import com.solmera.oa.base.BaseLoadView

interface GoldMineTaskContract {
    interface View : BaseLoadView {
        fun setGoldPresenter(presenter: Presenter)
        fun processMineTaskComplete(data: GoldMineTaskBean)
    }

    interface Presenter {
        fun getMineTasks(page: Int)
    }

}
