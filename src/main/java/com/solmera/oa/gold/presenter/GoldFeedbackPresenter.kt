/*
 * Submits feedback text for the feedback view. Empty input is stopped locally, and non-empty input
 * goes to the data source with a loading indicator.
 */
package com.solmera.oa.gold.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.repository.datasource.gold.GoldDataSource
import com.solmera.data.repository.datasource.gold.IGoldDataSource
import com.solmera.oa.gold.contract.GoldFeedbackContract

class GoldFeedbackPresenter(private val mView: GoldFeedbackContract.View) : GoldFeedbackContract.Presenter {

    private val dataSource: IGoldDataSource = GoldDataSource()

    init {
        mView.setGoldFeedbackPresenter(this)
    }

    override fun feedback(content: String) {
        // Only the empty string is stopped here. Whitespace-only content is still sent to the data
        // source.
        if (content.isEmpty()) {
            mView.showToast("请输入您的意见")
        } else {
            mView.showLoadingView()
            dataSource.feedback(content, object : AppCallback<CompatMsgBean>() {
                override fun onSuccess(data: CompatMsgBean) {
                    // On success the server's message is toasted before the loading view is
                    // dismissed and feedbackSuccess is called. On failure the loading view is
                    // dismissed first.
                    mView.showToast(data.info)
                    mView.dismissLoadingView()
                    mView.feedbackSuccess()
                }

                override fun onFailure(data: String) {
                    mView.dismissLoadingView()
                    mView.showToast(data)
                }
            })
        }


    }
}
