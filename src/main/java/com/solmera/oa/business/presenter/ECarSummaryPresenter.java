/*
 * Presenter that requests the e-car summary on each getDetailSummary call and forwards it to the
 * view. It creates its own ECarDataSource and registers with the view on construction.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ECarSummaryBean;
import com.solmera.data.repository.datasource.ecar.ECarDataSource;
import com.solmera.oa.business.contract.ECarSummaryContract;

public class ECarSummaryPresenter implements ECarSummaryContract.Presenter {

    private final ECarSummaryContract.View mView;
    private final ECarDataSource dataSource;

    public ECarSummaryPresenter(ECarSummaryContract.View mView) {
        this.mView = mView;
        this.dataSource = new ECarDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * No loading view is shown; the ECarSummaryBean goes to processComplete and a failure message
     * goes to processFailure.
     */
    @Override
    public void getDetailSummary() {
        if (dataSource != null) {
            dataSource.getECarSummary(new AppCallback<ECarSummaryBean>() {
                @Override
                public void onSuccess(ECarSummaryBean data) {
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

}
