/*
 * Connects an interview detail view, typed to this Presenter through BaseView, to a presenter that
 * loads one interview by Int id. The view also handles loading state and a failure message.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.interview.InterViewDetail
import com.solmera.oa.base.BasePresenter
import com.solmera.oa.base.BaseView

interface InterViewDetailContract {

    interface View : BaseView<Presenter> {
        fun showLoadingView()

        fun dismissLoadingView()

        fun processComplete(data: InterViewDetail)

        fun processFailure(msg: String)
    }

    interface Presenter: BasePresenter{

        fun getInterViewDetail(id : Int)
    }
}
