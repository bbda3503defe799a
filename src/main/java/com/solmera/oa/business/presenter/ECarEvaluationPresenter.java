/*
 * Presenter that loads quarterly e-car evaluation data for a given year and passes it to the view.
 * It holds the concrete ECarDataSource, creates it itself and registers with the view on
 * construction. Results go to processComplete and failure messages to processFailure, with no
 * loading view.
 */
package com.solmera.oa.business.presenter;

import android.util.Log;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ECarSummaryQuarterBean;
import com.solmera.data.repository.datasource.ecar.ECarDataSource;
import com.solmera.oa.business.contract.ECarEvaluationContract;

public class ECarEvaluationPresenter implements ECarEvaluationContract.Presenter {

    private final ECarEvaluationContract.View mView;
    private final ECarDataSource dataSource;

    public ECarEvaluationPresenter(ECarEvaluationContract.View mView) {
        this.mView = mView;
        this.dataSource = new ECarDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getEvaluation(String year) {
        if (dataSource != null) {
            // Logs the requested year at error level before each request.
            Log.e("=====", "year:" + year);
            dataSource.getECarQuarter(year, new AppCallback<ECarSummaryQuarterBean>() {
                @Override
                public void onSuccess(ECarSummaryQuarterBean data) {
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
