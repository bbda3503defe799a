/*
 * Connects a process search screen to the process data source. Each search is handed to the data
 * source asynchronously, and its success or failure result is passed on to the view. The menu
 * search also shows a loading indicator while it runs.
 */
package com.solmera.oa.process.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.ProcessWaitListBean
import com.solmera.data.model.bean.process.SearchMenuApi
import com.solmera.data.repository.datasource.process.IProcessDataSource
import com.solmera.data.repository.datasource.process.ProcessDataSource
import com.solmera.oa.process.contract.ProcessResultSearchContract

@Suppress("NAME_SHADOWING")
class ProcessResultSearchPresenter(val mView: ProcessResultSearchContract.View) : ProcessResultSearchContract.Presenter {
    val dataSource: IProcessDataSource

    init {
        dataSource = ProcessDataSource()
        // The presenter registers itself with the view during construction, so the view holds it
        // as soon as the presenter exists.
        mView.setPresenter(this)
    }

    override fun start() {

    }

    override fun searchMenuProcessList(keyword: String, userName: String, state: String) {

        // Both callbacks dismiss this loading view after they deliver the result or the error
        // message.
        mView.showLoadingView()
        dataSource.searchMenuList(keyword, userName, state, object : AppCallback<SearchMenuApi>() {
            override fun onSuccess(data: SearchMenuApi) {
                mView.getMenuListComplete(data)
                mView.dismissLoadingView()
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
                mView.dismissLoadingView()
            }
        })
    }

    override fun searchProcessList(keyword: String, userName: String, state: String, menu_type: String, page: Int, pid: String, tid: String) {

        // Unlike the menu search, this call shows no loading view, and failures go to the same
        // processFailure handler.
        dataSource.getSearchItem(keyword, userName, state, menu_type, pid, page, object : AppCallback<ProcessWaitListBean>() {
            override fun onSuccess(data: ProcessWaitListBean) {
                mView.getListComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
