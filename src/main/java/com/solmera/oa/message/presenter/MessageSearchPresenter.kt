/*
 * Passes a paged text search to the message data source and hands the result, possibly null, or
 * the failure text straight to the view; start does nothing.
 */
package com.solmera.oa.message.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.message.MessageSearchBean
import com.solmera.data.repository.datasource.message.IMessageDataSource
import com.solmera.data.repository.datasource.message.MessageDataSource
import com.solmera.oa.message.contract.MessageSearchContract

class MessageSearchPresenter(val mView: MessageSearchContract.View) :
        MessageSearchContract.Presenter {
    /**
     * Declared before the init block, so it is already set when the view receives this presenter.
     */
    val dataSource: IMessageDataSource = MessageDataSource()

    init {
        mView.setMessageSearchListPresenter(this)
    }

    override fun search(search: String, page: Int) {
        dataSource.searchMessage(search, page, object : AppCallback<MessageSearchBean>() {
            override fun onSuccess(data: MessageSearchBean?) {
                mView.processCountComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })

    }

    override fun start() {
    }

}
