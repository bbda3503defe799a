/*
 * Loads the details of one project ID for an InvestmentContract.View, using its own
 * InvestDataSource. Creating it registers it with the view through setInvestmentPresenter. Success
 * hands the InvestmentInfoBean to processInfoComplete; failure shows the message as a toast and
 * then calls processFail.
 */
package com.solmera.oa.investment

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.investment.InvestmentInfoBean
import com.solmera.data.repository.datasource.investment.IInvestmentDataSource
import com.solmera.data.repository.datasource.investment.InvestDataSource

class InvestmentPresenter(private val mView: InvestmentContract.View) : InvestmentContract.Presenter {

    private val dataSource: IInvestmentDataSource = InvestDataSource()

    init {
        mView.setInvestmentPresenter(this)
    }

    override fun getInfo(proID: String) {
        dataSource.getInfoData(proID, object : AppCallback<InvestmentInfoBean>() {
            override fun onSuccess(data: InvestmentInfoBean) {
                mView.processInfoComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                mView.processFail()
            }
        })
    }

}
