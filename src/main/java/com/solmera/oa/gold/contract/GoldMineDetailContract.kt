/*
 * Pages through detail records: getMineGoldDetail takes a page number, and the view receives each
 * page in processMineGoldDetailSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldMineDetailBean
import com.solmera.oa.base.BaseLoadView

interface GoldMineDetailContract {
    interface View : BaseLoadView {
        fun setGoldMineDetailPresenter(presenter: Presenter)
        fun processMineGoldDetailSuccess(data: GoldMineDetailBean)
    }

    interface Presenter {
        fun getMineGoldDetail(page: Int)
    }

}
