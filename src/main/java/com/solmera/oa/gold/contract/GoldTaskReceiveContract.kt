/*
 * Accepts a task by id with an array of answers and refreshes that task's receive status; the view
 * gets an integer status in receiveTaskSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldTaskReceiveContract {
    interface View : BaseLoadView {
        fun setGoldReceivePresenter(presenter: Presenter)
        fun receiveTaskSuccess(status: Int)
    }

    interface Presenter {
        fun refreshReceiveTaskStatus(taskId: String)
        fun receiveTask(taskId: String, answers: Array<String>)
    }

}
