/*
 * Loads one month of business attendance data for a user and date and hands it to its view. The
 * constructor builds its own BusinessDataSource and registers the presenter with the view.
 * getBusinessMonth shows the loading view before the request, and each callback dismisses it
 * before passing on the bean or the error text.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.BusinessMonthBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AtBusinessDetailContract;

public class AtBusinessDetailPresenter implements AtBusinessDetailContract.Presenter {
    private final AtBusinessDetailContract.View mView;
    private final IBusinessDataSource dataSource;

    public AtBusinessDetailPresenter(AtBusinessDetailContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getBusinessMonth(final String uid, String date) {
        if (dataSource != null) {
            mView.showLoadingView();
            // Both outcomes close the loading view first, so the view's result handlers run with
            // it already dismissed.
            dataSource.getAttendanceBusinessMonth(uid,date, new AppCallback<BusinessMonthBean>() {
                @Override
                public void onSuccess(BusinessMonthBean data) {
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
