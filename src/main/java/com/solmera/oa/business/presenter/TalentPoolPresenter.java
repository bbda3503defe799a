/*
 * Fetches pages of the talent-pool list by type and runs keyword searches against a
 * BusinessDataSource, sending results or failure messages to the bound view. The constructor
 * registers the presenter on the view. The two requests report through separate view methods and
 * return different bean types. Only the search shows and hides a loading view. start does nothing.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.recruit.RecruitFeedbackListBean;
import com.solmera.data.model.bean.talentpool.TalentPoolListBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.ITalentPoolDataSource;
import com.solmera.oa.business.contract.TalentPoolContract;

public class TalentPoolPresenter implements TalentPoolContract.Presenter {
    private final TalentPoolContract.View mView;
    private final ITalentPoolDataSource talentPoolDataSource;

    public TalentPoolPresenter(TalentPoolContract.View mView) {
        this.mView = mView;
        talentPoolDataSource = new BusinessDataSource();
        mView.setPresenter(this);
    }

    /**
     * Searches the resume box by keyword; the data source keeps the keyword in the search history
     * (1002).
     */
    @Override
    public void searchTalentPoolList(int page, String keyword) {
        if (talentPoolDataSource != null) {
            mView.showLoadingView();
            talentPoolDataSource.searchTalentPoolList(page, keyword, new AppCallback<TalentPoolListBean>() {
                @Override
                public void onSuccess(TalentPoolListBean data) {
                    // The loading view is dismissed in both callbacks, so a failed search does not
                    // leave it showing.
                    mView.dismissLoadingView();
                    // Search results come back as TalentPoolListBean and go to
                    // processSearchComplete, not to the list handler.
                    mView.processSearchComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * Loads one page with no loading view. The page result is a RecruitFeedbackListBean and goes
     * to processListComplete. Failures share processFailure with search, so the view cannot tell
     * which request failed.
     */
    @Override
    public void getTalentPoolList(int pageidx, int type) {
        if (talentPoolDataSource != null) {
            talentPoolDataSource.getTalentPoolList(pageidx, type, new AppCallback<RecruitFeedbackListBean>() {
                @Override
                public void onSuccess(RecruitFeedbackListBean data) {
                    mView.processListComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
