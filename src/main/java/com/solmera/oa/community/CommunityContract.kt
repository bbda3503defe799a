/*
 * Pairs a presenter that asks for a user's community message count with a view that receives the
 * result bean or a failure message. The view also extends BaseLoadView.
 */
package com.solmera.oa.community

import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.oa.base.BaseLoadView

interface CommunityContract {
    interface Presenter {
        fun getCommunityMsgCount(username: String)
    }

    interface View : BaseLoadView {
        fun setCommunityPresenter(presenter: Presenter)
        fun processFailure(msg: String)
        fun processCommunityMsgComplete(data: CompatMsgBean)
    }
}
