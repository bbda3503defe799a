/*
 * Fetches the department data on request and passes it to the view. Unlike the others here, this
 * presenter registers with the view through setDeptPresenter. getDept shows a loading view and
 * calls BusinessDataSource.getDept. On completion it hides the loading view before reporting the
 * DeptBean or the error text.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.DeptBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.DeptContract;

public class DeptPresenter implements DeptContract.Presenter {

    private final DeptContract.View mView;
    private final IBusinessDataSource dataSource;

    public DeptPresenter(DeptContract.View view) {
        mView = view;
        dataSource = new BusinessDataSource();
        mView.setDeptPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDept() {
        if (dataSource != null) {
            mView.showLoadingView();
            // The request carries no parameters, so repeated calls issue identical requests and
            // each one shows the loading view again.
            dataSource.getDept(new AppCallback<DeptBean>() {
                @Override
                public void onSuccess(DeptBean data) {
                    mView.dismissLoadingView();
                    mView.processDeptComplete(data);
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
