/*
 * Connects a view to a presenter with one no-argument request; its LastPhoneApi result may be null
 * and is passed to processLastPhoneComplete.
 */
package com.solmera.oa.business.contract

import com.solmera.data.model.bean.attendance.LastPhoneApi
import com.solmera.oa.base.BaseLoadView

interface LastPhoneContract {
    interface View : BaseLoadView {
        fun setLastPhonePresenter(presenter: Presenter)

        fun processLastPhoneComplete(data: LastPhoneApi?)

    }

    interface Presenter {

        /**
         * 手机签到开关请求
         */
        fun getLastPhone()
    }
}
