/*
 * Loads the comment list for one interview and the full interview config list, and passes each
 * result or failure message back through the view's callbacks. The view is nullable, and every
 * call on it or on the data source uses a safe call, so a null reference skips that call.
 */
package com.solmera.oa.business.presenter

import com.solmera.data.callback.AppCallback
import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.recruit.RecruitCommentListBean
import com.solmera.data.repository.datasource.business.BusinessDataSource
import com.solmera.data.repository.datasource.business.IInterViewDataSource
import com.solmera.oa.business.contract.InterViewCommentContract

class InterViewCommentPresenter(val mView: InterViewCommentContract.View?) : InterViewCommentContract.Presenter {

    val dataSource: IInterViewDataSource? = BusinessDataSource()

    override fun start() {

    }

    init {
        mView?.setCommentPresenter(this)
    }

    override fun getCommentList(id: String) {
        dataSource?.getInterViewCommentList(id, object : AppCallback<RecruitCommentListBean>() {
            override fun onSuccess(data: RecruitCommentListBean) {
                // Only the first interview is filtered: its detail list keeps each entry whose
                // getIV_STATE() is not 4, so states 1, 4, 2 become 1, 2. A null info, a null
                // interview list or an empty list skips the filter, and the data goes to the view
                // unchanged.
                if (data.info != null && data.info.interview != null && data.info.interview.size > 0) {
                    data.info.interview[0].detail = data.info.interview[0].detail.filter {
                        it.getIV_STATE() != 4
                    }
                }
                mView?.processListComplete(data)
            }

            override fun onFailure(data: String) {
                mView?.processFailure(data)
            }
        })
    }

    override fun getAllConfig() {
        dataSource?.getAllInterViewConfig(object : AppCallback<List<InterViewConfig>>() {
            override fun onSuccess(data: List<InterViewConfig>) {
                mView?.processConfigListComplete(data)
            }

            override fun onFailure(data: String) {
                mView?.processFailure(data)
            }
        })
    }
}
