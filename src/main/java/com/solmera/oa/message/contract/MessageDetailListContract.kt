/*
 * Pairs a list view with its presenter: the presenter loads pages of messages by type and name and
 * triggers read-all, and the view shows results, errors and a loading state.
 */
package com.solmera.oa.message.contract

import com.solmera.data.model.bean.message.MessageDetailBean
import com.solmera.oa.base.BasePresenter

interface MessageDetailListContract {
    interface View {
        fun processFailure(msg: String)

        fun processListComplete(data: MessageDetailBean?)

        fun processActionComplete()

        fun setMessageDetailListPresenter(presenter: Presenter)

        fun showLoadingView()

        fun dismissLoadingView()
    }

    interface Presenter : BasePresenter {
        fun getList(type: Int,typename:String, page: Int)
        fun readAll(type: Int,typeName:String)
    }
}
