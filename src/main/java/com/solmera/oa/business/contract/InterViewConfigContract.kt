/*
 * Connects an interview scoring view to a presenter that initialises and loads config, loads an
 * address and submits a score. Each of these has its own view callback, and a loaded config may be
 * null.
 */
package com.solmera.oa.business.contract

import com.solmera.data.db.InterViewConfig
import com.solmera.oa.base.BasePresenter

interface InterViewConfigContract {
    interface View{
        fun setInterViewConfigPresenter(presenter: Presenter)

        fun showLoadingView()

        fun dismissLoadingView()

        fun processInterViewConfig(config: InterViewConfig?)

        fun processFailure(msg: String)

        fun processAddressComplete(address: String)

        fun actionInterViewComplete()
    }

    interface Presenter : BasePresenter{

        fun initInterViewConfig()

        fun getInterViewConfig(id: Int)

        /**
         * Takes the scores as a String-to-Int HashMap, together with text, state and type fields;
         * every parameter is non-null.
         */
        fun actionInterViewScore(dId: Int, paramsHashMap: HashMap<String,Int>, comment: String, result: String, addr: String
                                 , time: String, isSign: Boolean, surveyState: Int
                                 , surveyResult: String, suggestSalary: String, salaryRange: String, type: Int
        )

        fun getInterViewAddress(id: Int)
    }

}
