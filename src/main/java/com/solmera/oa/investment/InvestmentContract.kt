/*
 * Pairs an investment info view with a presenter that loads info by proID; the view learns of
 * completion and failure through separate calls.
 */
package com.solmera.oa.investment

import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.oa.base.BaseLoadView

interface InvestmentContract {

    interface View : BaseLoadView {
        fun setInvestmentPresenter(presenter: Presenter)
        fun processInfoComplete(data: InvestmentInfoBean)
        fun processFail()
    }

    interface Presenter {
        fun getInfo(proID: String)
    }
}
