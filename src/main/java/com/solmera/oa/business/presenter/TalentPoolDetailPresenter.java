/*
 * Loads one candidate's detail from a BusinessDataSource and records a fit or unfit feedback on
 * that candidate, passing each result back to the bound view through AppCallback handlers. The
 * constructor wires the presenter into the view, and both requests return the caller's list
 * position with the result so the view can update that item. Only the feedback request shows a
 * loading view, and it closes the loading view in both callbacks before reporting. start does
 * nothing.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.CompatMsgBean;
import com.solmera.data.model.bean.talentpool.TalentPoolDetailBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.ITalentPoolDataSource;
import com.solmera.oa.business.contract.TalentPoolDetailContract;

public class TalentPoolDetailPresenter implements TalentPoolDetailContract.Presenter {

    private final TalentPoolDetailContract.View mView;
    private final ITalentPoolDataSource talentPoolDataSource;

    public TalentPoolDetailPresenter(TalentPoolDetailContract.View mView) {
        this.mView = mView;
        talentPoolDataSource = new BusinessDataSource();
        // setPresenter runs after both fields are assigned, so a view that calls back into the
        // presenter at once already finds the data source in place.
        mView.setPresenter(this);
    }

    @Override
    public void getTalentPoolDetail(String id, final int position, int state) {
        if (talentPoolDataSource != null) {
            if (state == 4) {
                talentPoolDataSource.getResumeDetail(id, new AppCallback<TalentPoolDetailBean>() {
                    @Override
                    public void onSuccess(TalentPoolDetailBean data) {
                        // position is not used in the request; it is kept in the final parameter
                        // and handed back unchanged with the loaded bean.
                        mView.processDetailComplete(data, position);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            } else {
                talentPoolDataSource.getTalentPoolDetal(id, new AppCallback<TalentPoolDetailBean>() {
                    @Override
                    public void onSuccess(TalentPoolDetailBean data) {
                        mView.processDetailComplete(data, position);
                    }

                    @Override
                    public void onFailure(String data) {
                        mView.processFailure(data);
                    }
                });
            }

        }
    }

    /**
     * Marks the resume 合适 (status 1) or 不合适 (status 2), the statuses of the feedback screen,
     * without a comment. The view gets the mark back with the card position once it is saved.
     */
    @Override
    public void feedbackTalent(String id, final String feedback, final int position) {
        if (talentPoolDataSource != null) {
            // Any other text, null included, gives status 2. equals is called on the literal, so a
            // null feedback does not throw. For example, "不合适" gives 2 and "合适" gives 1.
            int status = "合适".equals(feedback) ? 1 : 2;
            mView.showLoadingView();
            talentPoolDataSource.feedbackTalent(id, status, "", new AppCallback<CompatMsgBean>() {
                @Override
                public void onSuccess(CompatMsgBean data) {
                    // The loading view is closed before feedbackComplete, so the view's handling
                    // of the result runs with the loading view already gone.
                    mView.dismissLoadingView();
                    // The view gets back the original feedback text, not the numeric status that
                    // was sent.
                    mView.feedbackComplete(feedback, position);
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
