/*
 * Fetches a page of messages for a type and runs read-all through a message data source, passing
 * each callback outcome to the view. Construction registers the presenter with the view at once.
 * Only readAll drives the loading view, and its success also posts a MessageEventBus on the
 * default EventBus.
 */
package com.solmera.oa.message.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.message.MessageDetailBean
import com.solmera.data.repository.datasource.message.IMessageDataSource
import com.solmera.data.repository.datasource.message.MessageDataSource
import com.solmera.oa.eventbus.MessageEventBus
import com.solmera.oa.message.contract.MessageDetailListContract
import org.greenrobot.eventbus.EventBus

class MessageDetailListPresenter(val mView: MessageDetailListContract.View) :
        MessageDetailListContract.Presenter {

    /**
     * Property initializers run before the init block, so the data source exists before the view
     * receives this presenter.
     */
    val dataSource: IMessageDataSource = MessageDataSource()

    init {
        mView.setMessageDetailListPresenter(this)
    }

    override fun getList(type: Int, title: String, page: Int) {
        dataSource.getMessageListFromType(type, title, page, object : AppCallback<MessageDetailBean>() {
            override fun onSuccess(data: MessageDetailBean?) {
                mView.processListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }

    override fun readAll(type: Int, typeName: String) {
        mView.showLoadingView()
        dataSource.readAll(type, typeName, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                // Both callback paths dismiss the loading view before reporting, so it is never
                // left shown once a result arrives.
                mView.dismissLoadingView()
                mView.processActionComplete()
                EventBus.getDefault().post(MessageEventBus(4, ""))
            }

            override fun onFailure(data: String) {
                mView.dismissLoadingView()
                mView.processFailure(data)
            }
        })
    }

    override fun start() {

    }
}
