/*
 * Defines the investment list pairing: the Presenter fetches by page, search and stage, and the
 * View receives its presenter, a loaded page or a failure.
 */
package com.solmera.oa.investment

import com.solmera.data.model.bean.investment.InvestmentListBean
import com.solmera.oa.base.BaseLoadView

interface InvestmentListContract {
    interface View : BaseLoadView {
        fun setInvestmentListPresenter(presenter: Presenter)
        fun processInvestmentListComplete(data: InvestmentListBean)
        fun processFail()
    }

    interface Presenter {
        fun getInvestmentList(page: Int, search: String, stage: String)
    }
}
