/*
 * Pages a task list: getTaskList takes a page number, and each result reaches the view in
 * processTaskListComplete.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldTaskListBean
import com.solmera.oa.base.BaseLoadView

interface GoldTaskListContract {
    interface View : BaseLoadView {
        fun setGoldTaskListPresenter(presenter: Presenter)
        fun processTaskListComplete(data: GoldTaskListBean)
    }

    interface Presenter {
        fun getTaskList(page: Int)
    }

}
