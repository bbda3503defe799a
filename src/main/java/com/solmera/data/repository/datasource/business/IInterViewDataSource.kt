/*
 * Declares interview operations. These cover reading and initializing InterViewConfig entries, an
 * address lookup by id, and searching and paging interview lists. They also cover fetching detail
 * and comments, and submitting a score. Results arrive asynchronously through AppCallback, except
 * for initInterViewConfig, which takes no callback and returns nothing.
 */
package com.solmera.data.repository.datasource.business

import com.solmera.data.callback.AppCallback
import com.solmera.data.db.InterViewConfig
import com.solmera.data.model.bean.CompatMsgBean
import com.solmera.data.model.bean.interview.InterViewDetail
import com.solmera.data.model.bean.interview.InterViewListBean
import com.solmera.data.model.bean.recruit.RecruitCommentListBean
import com.solmera.data.model.model.DataResult

interface IInterViewDataSource {

    fun getAllInterViewConfig(callback: AppCallback<List<InterViewConfig>>)

    fun initInterViewConfig()

    fun getInterViewAddress(did: Int, callback: AppCallback<CompatMsgBean>)

    fun searchInterView(page: Int, search: String, callback: AppCallback<InterViewListBean>)

    fun getInterViewDetail(id: Int, callback: AppCallback<InterViewDetail>)

    fun getInterViewList(page: Int, type: Int, callback: AppCallback<InterViewListBean>)

    fun getInterViewCommentList(id: String, callback: AppCallback<RecruitCommentListBean>)

    /**
     * Takes many positional String parameters side by side, so arguments swapped by position still
     * compile. Named arguments at call sites keep them apart.
     */
    fun actionInterViewScore(dId: Int, score: String, comment: String, result: String, addr: String, time: String, surveyState: Int, surveyResult: String, suggestSalary: String,salaryRange: String,callback: AppCallback<DataResult>)

    fun getInterViewConfig(id: Int, callback: AppCallback<InterViewConfig>)

}
