/*
 * Loads the message types in start, caches them, and hands the view a copy with pinned types
 * first. Pinning and unpinning go to the data source and then rebuild the shown list from the
 * cached bean instead of loading again, with pin state read from AppSetSharedPreferences.
 */
package com.solmera.oa.message.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.message.MessageTypeBean
import com.solmera.data.repository.datasource.message.IMessageDataSource
import com.solmera.data.repository.datasource.message.MessageDataSource
import com.solmera.data.shared.AppSetSharedPreferences
import com.solmera.oa.message.contract.MessageTypeContract

class MessageTypePresenter(val mView: MessageTypeContract.View) :
        MessageTypeContract.Presenter {
    var mMessageTypeBean: MessageTypeBean? = null
    val dataSource: IMessageDataSource = MessageDataSource()

    init {
        mView.setMessageTypeListPresenter(this)
    }

    override fun start() {
        dataSource.getMessageTypeList(object : AppCallback<MessageTypeBean>() {
            override fun onSuccess(data: MessageTypeBean?) {
                mMessageTypeBean = data
                mView.processCountComplete(this@MessageTypePresenter.getShowData())
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }

    override fun setTop(type: Int) {
        dataSource.setTopEnable(type, true)
        mView.processCountComplete(this@MessageTypePresenter.getShowData())
    }

    override fun cancelTop(type: Int) {
        dataSource.setTopEnable(type, false)
        mView.processCountComplete(this@MessageTypePresenter.getShowData())
    }

    // Marks the pinned message types and moves them to the front of the list
    private fun getShowData(): MessageTypeBean {
        val showData = MessageTypeBean()
        val tops = AppSetSharedPreferences.getMessageTop()
        if (tops == null) {
            // With no stored pin list the cached bean is returned unchanged, so it must be
            // non-null by then.
            return mMessageTypeBean!!
        }
        mMessageTypeBean?.info?.forEach { mBean ->
            mBean.isTop = tops.any {
                it == mBean.type.toString()
            }
            showData.info.add(mBean)
        }
        if (showData.info.size > 1) {
            // Pinned items get the key false, which sorts before true, and sortBy is stable, so A,
            // pinned B, C becomes B, A, C.
            showData.info.sortBy {
                !it.isTop
            }
        }
        return showData
    }
}
