/*
 * Presenter for search history that reads, removes and clears entries through a BusinessDataSource
 * it creates itself. It registers with setHistoryPresenter rather than setPresenter. Every call
 * passes its __from value on to the data source.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.HistoryListBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.HistoryContract;

public class HistoryPresenter implements HistoryContract.Presenter {

    private final HistoryContract.View mView;
    private final IBusinessDataSource businessDataSource;

    public HistoryPresenter(HistoryContract.View mView) {
        this.mView = mView;
        this.businessDataSource = new BusinessDataSource();
        this.mView.setHistoryPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getHistoryList(int __from) {
        if (businessDataSource != null) {
            businessDataSource.getSearchHistory(__from, new AppCallback<HistoryListBean>() {
                @Override
                public void onSuccess(HistoryListBean data) {
                    mView.processHistoryComplete(data);
                }

                // Failures are ignored, so the view receives no callback and keeps whatever
                // history it already shows.
                @Override
                public void onFailure(String data) {
                }
            });
        }
    }

    /**
     * removeHistory and clearHistory return no result and do not notify the view, so the view must
     * update its list itself or call getHistoryList again.
     */
    @Override
    public void removeHistory(int __from, String keyword) {
        if (businessDataSource != null) {
            businessDataSource.removeGNHistory(__from, keyword);
        }
    }

    @Override
    public void clearHistory(int __from) {
        if (businessDataSource != null) {
            businessDataSource.clearAllGNHistory(__from);
        }
    }


}
