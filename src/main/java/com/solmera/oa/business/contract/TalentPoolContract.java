/*
 * Pairs a talent pool view with a presenter that pages the list by status or searches it by
 * keyword; list results arrive as a RecruitFeedbackListBean and search results as a
 * TalentPoolListBean.
 */
package com.solmera.oa.business.contract;

import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;
import com.solmera.oa.base.BasePresenter;
import com.solmera.oa.base.BaseView;

public interface TalentPoolContract {

    interface View extends BaseView<Presenter> {

        void processListComplete(RecruitFeedbackListBean bean);

        void processSearchComplete(TalentPoolListBean bean);

        void processFailure(String msg);

        void showLoadingView();

        void dismissLoadingView();
    }

    interface Presenter extends BasePresenter {

        void getTalentPoolList(int currentPage, int status);

        void searchTalentPoolList(int currentPage, String keyword);
    }
}
