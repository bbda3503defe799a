/*
 * Presenter for the recruitment feedback history screen. It registers with the view through
 * setRecruitListPresenter and fetches one record's feedback history from the recruit data source.
 * It then passes the RecruitFbHistoryBean, or the error text, to the view.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.recruit.RecruitFbHistoryBean
import com.solmera.data.repository.datasource.business.IRecruitDataSource
import com.solmera.data.repository.datasource.business.RecruitDataSource
import com.solmera.oa.business.contract.RecruitFbHistoryContract

/**
 * 招聘反馈记录presenter
 */
class RecruitFbHistoryPresenter(private val mView: RecruitFbHistoryContract.View) : RecruitFbHistoryContract.Presenter {

    private val dataSource: IRecruitDataSource

    init {
        dataSource = RecruitDataSource()
        mView.setRecruitListPresenter(this)
    }

    override fun start() {
    }

    /**
     * Unlike the other loaders here, this request shows no loading view, so the view must handle
     * any waiting state itself.
     */
    override fun getDate(id: String) {
        dataSource.getRecruitFbHistory(id, object : AppCallback<RecruitFbHistoryBean>() {
            override fun onSuccess(data: RecruitFbHistoryBean) {
                mView.processListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
