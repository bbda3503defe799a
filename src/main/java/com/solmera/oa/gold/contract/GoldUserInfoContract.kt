/*
 * Fetches user info with getUserInfo. The result reaches processUserInfoSuccess as a nullable
 * bean, so the view must handle null.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldUserInfoBean
import com.solmera.oa.base.BaseLoadView

interface GoldUserInfoContract {
    interface View : BaseLoadView {
        fun setGoldUserInfoPresenter(presenter: Presenter)
        fun processUserInfoSuccess(data: GoldUserInfoBean?)
    }

    interface Presenter {
        fun getUserInfo()
    }

}
