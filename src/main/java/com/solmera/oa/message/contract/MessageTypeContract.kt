/*
 * Pairs the message-type list view with its presenter, which pins or unpins a type by its number;
 * the view also supplies a Context.
 */
package com.solmera.oa.message.contract

import android.content.Context
import com.solmera.data.model.bean.message.MessageTypeBean
import com.solmera.oa.base.BasePresenter

interface MessageTypeContract {
    interface View {
        fun processFailure(msg: String)

        fun processCountComplete(data: MessageTypeBean?)

        fun setMessageTypeListPresenter(presenter: Presenter)

        fun provideContext(): Context
    }

    interface Presenter : BasePresenter {
        fun setTop(type: Int)
        fun cancelTop(type: Int)
    }
}
