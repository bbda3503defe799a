/*
 * Loads the gold home screen data for the index view, which receives the presenter through
 * setGoldIndexPresenter when the presenter is created.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldHomeBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldIndexContract

class GoldIndexPresenter(private val mView: GoldIndexContract.View) : GoldIndexContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldIndexPresenter(this)
    }

    override fun getGoldHome() {
        dataSource.getHomeData(object : AppCallback<GoldHomeBean>() {
            override fun onSuccess(data: GoldHomeBean) {
                // The bean goes to the view's getGoldHome, a view callback despite its name.
                // Failures only toast.
                mView.getGoldHome(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
