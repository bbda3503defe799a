/*
 * Loads four paged message lists (marks, replies, likes and system notices) and hands each result
 * to the view. The presenter registers itself with the view on construction. Each getter starts
 * one data-source request whose callback sends the bean to a matching view method on success, or
 * shows the failure text as a toast. No page state is kept here, so the caller passes the page on
 * every call.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldMessageLikeBean
import com.solmera.data.model.bean.gold.GoldMessageMarkBean
import com.solmera.data.model.bean.gold.GoldMessageReplyBean
import com.solmera.data.model.bean.gold.GoldMessageSystemBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldMessageContract

class GoldMessagePresenter(private val mView:GoldMessageContract.View) :GoldMessageContract.Presenter {
    /**
     * Built here rather than passed in, so every presenter instance owns a separate data source.
     */
    private val dataSource: IGoldDataSource = GoldDataSource()
    init {
        // Runs while the constructor is still executing, so the view holds this presenter before
        // any getter can be called on it.
        mView.setGoldMessagePresenter(this)
    }

    /**
     * The page number goes to the data source unchanged, and no loading indicator is shown for
     * list fetches.
     */
    override fun getMarks(page: Int) {
        dataSource.getMessageMark(page, object :AppCallback<GoldMessageMarkBean>(){
            override fun onSuccess(data: GoldMessageMarkBean) {
                mView.processMakesComplete(data)
            }

            // On failure the view gets only the toast and no completion call, so it receives no
            // new data for that page.
            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun getReplies(page: Int) {
        dataSource.getMessageReply(page, object :AppCallback<GoldMessageReplyBean>(){
            override fun onSuccess(data: GoldMessageReplyBean) {
                mView.processRepliesComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun getLikes(page: Int) {
        dataSource.getMessageLike(page, object :AppCallback<GoldMessageLikeBean>(){
            override fun onSuccess(data: GoldMessageLikeBean) {
                mView.processLikesComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }

    override fun getSystemInfo(page: Int) {
        dataSource.getMessageSystem(page, object :AppCallback<GoldMessageSystemBean>(){
            override fun onSuccess(data: GoldMessageSystemBean) {
                mView.processSystemInfoComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }


}
