/*
 * Declares the talent-pool calls: paged listing, keyword search, detail and resume lookup, and
 * feedback on a candidate, each returning its result through an AppCallback.
 */
package com.solmera.data.repository.datasource.business;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;

/**
 * Paging differs between calls: getTalentPoolList takes both page and page_size, while
 * searchTalentPoolList takes only page, so its page size is left to the implementation.
 */
public interface ITalentPoolDataSource {

    /**
     * 人才库-业务模块-人才库分页列表
     */
    void getTalentPoolList(int page, int page_size, AppCallback<RecruitFeedbackListBean> callback);

    /**
     * 人才库-业务模块-反馈候选人
     */
    void feedbackTalent(String resume_id, int interview_result, String remark, AppCallback<CompatMsgBean> callback);

    /**
     * 人才库-业务模块-根据关键字获取人才库列表
     */
    void searchTalentPoolList(int page, String key_word, AppCallback<TalentPoolListBean> callback);

    /**
     * 人才库-业务模块-人才库列表详情
     */
    void getTalentPoolDetal(String apply_id, AppCallback<TalentPoolDetailBean> callback);

    /**
     * 人才库-业务模块-获取简历详情
     */
    void getResumeDetail(String id, AppCallback<TalentPoolDetailBean> callback);
}
