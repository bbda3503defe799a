/*
 * Loads one OpenFKDetailBean for a given wf_id and passes it to an OpenFKDetailContract view,
 * wrapping the request in the view's loading indicator. The constructor creates its own
 * ProcessDataSource and then registers itself with the view, so getOpenFKDetail can be called as
 * soon as construction returns.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.OpenFKDetailBean;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.OpenFKDetailContract;

public class OpenFKDetailPresenter implements OpenFKDetailContract.Presenter {

    private final OpenFKDetailContract.View mView;
    private final IProcessDataSource dataSource;

    public OpenFKDetailPresenter(OpenFKDetailContract.View mView) {
        this.mView = mView;
        dataSource = new ProcessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void getOpenFKDetail(String wf_id) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getOpenFKDetail(wf_id, new AppCallback<OpenFKDetailBean>() {

                @Override
                public void onSuccess(OpenFKDetailBean data) {
                    // Both callbacks dismiss the indicator before delivering, so the view reacts
                    // to the result or error with the loading view already gone.
                    mView.dismissLoadingView();
                    mView.getOpenFKDetailComplete(data);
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
