/*
 * Connects a paged interview list view to a presenter that either loads by page and type or
 * searches by page and text. Results arrive as adapter sections, so this contract depends on
 * InterViewListAdapter.
 */
package com.solmera.oa.business.contract

import com.solmera.oa.base.BasePresenter
import com.solmera.oa.base.BaseView
import com.solmera.oa.business.adapter.InterViewListAdapter

interface InterViewListContract {

    interface View : BaseView<Presenter> {
        fun showLoadingView()

        fun dismissLoadingView()

        fun processComplete(data: ArrayList<InterViewListAdapter.InterViewSection>)

        fun processFailure(msg: String)
    }

    interface Presenter: BasePresenter{

        fun getInterViewList(page: Int, type: Int)

        fun searchInterViewList(page: Int, search: String)
    }
}
