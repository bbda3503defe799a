/*
 * Pairs a search view with its presenter, which runs a paged text search and hands the view a
 * possibly null result or an error message.
 */
package com.solmera.oa.message.contract

import com.solmera.data.model.bean.message.MessageSearchBean
import com.solmera.oa.base.BasePresenter

class MessageSearchContract {
    interface View {
        fun processFailure(msg: String)

        fun processCountComplete(data: MessageSearchBean?)

        fun setMessageSearchListPresenter(presenter: Presenter)

    }

    interface Presenter : BasePresenter {
        fun search(search: String, page: Int)
    }
}
