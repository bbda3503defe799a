/*
 * Defines the two roles in patch checking: the presenter asks the view for a context and a
 * download folder, and the view receives the presenter.
 */
package com.solmera.oa.mine.contract

import android.content.Context

import com.solmera.oa.base.BasePresenter

interface PatchContract {

    interface View {
        fun setPatchPresenter(presenter: Presenter)
        fun provideContext(): Context
        fun providePatchPath(): String
    }


    interface Presenter : BasePresenter {

        fun checkPatch(version: String)
    }
}
