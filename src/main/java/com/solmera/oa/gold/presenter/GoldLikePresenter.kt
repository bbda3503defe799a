/*
 * Sends a like for a comment and reports the outcome to the view. The constructor binds the
 * presenter to the view.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldLikeContract

class GoldLikePresenter(private val mView: GoldLikeContract.View) : GoldLikeContract.Presenter {
    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldLikePresenter(this)
    }

    override fun likeClick(commentId: String) {
        // On success the server message is toasted, then clickLikeSuccess is called. On failure
        // only the error text is toasted, so the view keeps its earlier like state.
        dataSource.commentLike(commentId, object : AppCallback<CompatMsgBean>() {
            override fun onSuccess(data: CompatMsgBean) {
                mView.showToast(data.info)
                mView.clickLikeSuccess()
            }

            override fun onFailure(data: String) {
                mView.showToast(data)
            }
        })
    }
}
