/*
 * Drives a message view with four paged feeds: replies, marks, likes and system notices. Each
 * presenter getter takes a page number, and its result arrives in the view callback that takes the
 * matching bean type.
 */
package com.solmera.oa.gold.contract

import com.solmera.data.model.bean.gold.GoldMessageLikeBean
import com.solmera.data.model.bean.gold.GoldMessageMarkBean
import com.solmera.data.model.bean.gold.GoldMessageReplyBean
import com.solmera.data.model.bean.gold.GoldMessageSystemBean
import com.solmera.oa.base.BaseLoadView

interface GoldMessageContract {
    interface View : BaseLoadView {
        fun setGoldMessagePresenter(presenter: Presenter)
        fun processRepliesComplete(data: GoldMessageReplyBean)
        /**
         * Receives the getMarks result, which is typed as GoldMessageMarkBean.
         */
        fun processMakesComplete(data: GoldMessageMarkBean)
        fun processLikesComplete(data: GoldMessageLikeBean)
        fun processSystemInfoComplete(data: GoldMessageSystemBean)
    }

    interface Presenter {
        fun getReplies(page: Int)
        fun getMarks(page: Int)
        fun getLikes(page: Int)
        fun getSystemInfo(page: Int)
    }

}
