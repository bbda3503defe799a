/*
 * Fetches one task's detail by taskId through getTaskDetail and hands the GoldTaskDetailBean to
 * processTaskDetailComplete.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldTaskDetailBean
import com.solmera.oa.base.BaseLoadView

interface GoldTaskDetailContract {
    interface View : BaseLoadView {
        fun setGoldTaskDetailPresenter(presenter: Presenter)
        fun processTaskDetailComplete(data: GoldTaskDetailBean)
    }

    interface Presenter {
        fun getTaskDetail(taskId: String)
    }

}
