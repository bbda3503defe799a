/*
 * A view passes a comment id to likeClick and is notified through clickLikeSuccess.
 */
package com.solmera.oa.gold.contract

import com.solmera.oa.base.BaseLoadView

interface GoldLikeContract {
    interface View : BaseLoadView {
        fun setGoldLikePresenter(presenter: Presenter)
        fun clickLikeSuccess()
    }

    interface Presenter {
        fun likeClick(commentId: String)
    }

}
