/*
 * Loads the current user's gold account info and passes it to the view, which receives either the
 * bean or null.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldUserInfoBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldUserInfoContract

class GoldUserInfoPresenter(private val mView: GoldUserInfoContract.View) :
    GoldUserInfoContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldUserInfoPresenter(this)
    }

    override fun getUserInfo() {
        dataSource.getGoldUserInfo(object : AppCallback<GoldUserInfoBean>() {
            override fun onSuccess(data: GoldUserInfoBean) {
                mView.processUserInfoSuccess(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
                // After the toast, the view is still called, with null, so it gets a completion
                // call on both paths and must handle a missing bean.
                mView.processUserInfoSuccess(null)
            }
        })
    }
}
