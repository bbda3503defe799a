/*
 * Links a view that loads a user list to its presenter; the getUsers result arrives in
 * processUserSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldUserBean
import com.solmera.oa.base.BaseLoadView

interface GoldAtContract {
    interface View : BaseLoadView {
        fun setGoldAtPresenter(presenter: Presenter)
        fun processUserSuccess(data: GoldUserBean)
    }

    interface Presenter {
        fun getUsers()
    }

}
