/*
 * Fetches investment list pages for an InvestmentListContract.View through an InvestDataSource
 * that belongs to this presenter. The init block registers the presenter with its view, so
 * constructing it wires up both sides. Success passes the bean to processInvestmentListComplete;
 * failure shows the message with showToast and then calls processFail.
 */
package com.solmera.oa.investment

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.investment.InvestmentListBean
import com.solmera.data.repository.datasource.investment.IInvestmentDataSource
import com.solmera.data.repository.datasource.investment.InvestDataSource

class InvestmentListPresenter(private val mView: InvestmentListContract.View) : InvestmentListContract.Presenter {

    private val dataSource: IInvestmentDataSource = InvestDataSource()

    init {
        mView.setInvestmentListPresenter(this)
    }

    override fun getInvestmentList(page: Int, search: String, stage: String) {
        dataSource.getInvestmentListData(page, search, stage, object : AppCallback<InvestmentListBean>() {
            override fun onSuccess(data: InvestmentListBean) {
                mView.processInvestmentListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processFail()
            }
        })
    }

}
