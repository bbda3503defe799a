/*
 * A view praises a task by id through praiseTask and is told of completion by praiseTaskComplete.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldPraiseTaskContract {
    interface View : BaseLoadView {
        fun setGoldPraisePresenter(presenter: Presenter)
        fun praiseTaskComplete()
    }

    interface Presenter {
        fun praiseTask(taskId: String)
    }

}
