/*
 * Fetches the business attendance list and passes it to its view. The constructor creates a
 * BusinessDataSource and registers the presenter through setBusinessPresenter. getBusinessList
 * shows the loading view, and either callback dismisses it before forwarding the bean or the error
 * message.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.BusinessBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AtBusinessContract;

public class AtBusinessPresenter implements AtBusinessContract.Presenter {
    private final AtBusinessContract.View mView;
    private final IBusinessDataSource dataSource;

    public AtBusinessPresenter(AtBusinessContract.View mView) {
        this.mView = mView;
        dataSource = new BusinessDataSource();
        this.mView.setBusinessPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getBusinessList() {
        if (dataSource != null) {
            mView.showLoadingView();
            // The request takes no parameters, and the bean is forwarded without any checks, so
            // null handling is left to the view.
            dataSource.getBusiness(new AppCallback<BusinessBean>() {
                @Override
                public void onSuccess(BusinessBean data) {
                    mView.dismissLoadingView();
                    mView.processDetailComplete(data);

                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }
}
