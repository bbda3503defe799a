/*
 * Fetches one comment's detail by id for the comment detail view. Registration happens in the
 * constructor, so creating the presenter is enough to wire it up.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.gold.GoldCommentDetailBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldCommentDetailContract

class GoldCommentDetailPresenter(private val mView: GoldCommentDetailContract.View) : GoldCommentDetailContract.Presenter {
    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldCommentPresenter(this)
    }

    override fun getCommentDetail(cId: String) {
        // The id is passed through unchanged. Success hands the bean to processCommentComplete,
        // and failure shows the error text as a toast.
        dataSource.getTaskCommentDetail(cId, object : AppCallback<GoldCommentDetailBean>() {
            override fun onSuccess(data: GoldCommentDetailBean) {
                mView.processCommentComplete(data)
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
