/*
 * Fetches the community message count for a username through the community data source. It hands
 * either the whole result bean or the failure text to the view. The presenter registers itself
 * with the view during construction.
 */
package com.solmera.oa.community

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.community.CommunityDataSource
import com.solmera.data.repository.datasource.community.ICommunityDataSource

class CommunityPresenter(private val mView: CommunityContract.View) : CommunityContract.Presenter {

    private val dataSource: ICommunityDataSource = CommunityDataSource()

    init {
        mView.setCommunityPresenter(this)
    }

    /**
     * Unlike the recruit sign flow, this one shows no loading view and does not validate the
     * username. An empty name is passed on as it is.
     */
    override fun getCommunityMsgCount(username: String) {
        dataSource.getCommunityMsgCount(username, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.processCommunityMsgComplete(data)
            }

            override fun onFailure(data: String) {
                mView.processFailure(data)
            }
        })
    }
}
