/*
 * Loads the user list for picking an "@" mention and passes it to the view. The constructor
 * registers the presenter with the view, so the view can call getUsers.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldAtContract

class GoldAtPresenter(private val mView: GoldAtContract.View) : GoldAtContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldAtPresenter(this)
    }

    override fun getUsers() {
        dataSource.getUsers(object : AppCallback<GoldUserBean>() {
            override fun onSuccess(data: GoldUserBean) {
                // The whole GoldUserBean goes to the view. On failure only a toast is shown, with
                // no loading indicator either way.
                mView.processUserSuccess(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
