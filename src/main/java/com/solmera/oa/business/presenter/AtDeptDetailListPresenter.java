/*
 * Loads one page of department attendance details for a user and date and passes them to its view.
 * The caller decides through isShowLoading whether a loading view appears, but both callbacks
 * dismiss it regardless. A success is forwarded only when the response carries info with non-null
 * data.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.DeptDetailBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AtDeptDetailListContract;

public class AtDeptDetailListPresenter implements AtDeptDetailListContract.Presenter {

    private final AtDeptDetailListContract.View mView;
    private final IBusinessDataSource dataSource;

    public AtDeptDetailListPresenter(AtDeptDetailListContract.View mView) {
        this.mView = mView;
        dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void getDeptDetail(final String uid, String date, int page, boolean isShowLoading) {
        if (dataSource != null) {
            // Passing false lets a later page load run without the loading view, yet
            // dismissLoadingView is still called when the result arrives.
            if(isShowLoading){
                mView.showLoadingView();
            }
            dataSource.getAttendanceDeptDetail(uid, date, page, new AppCallback<DeptDetailBean>() {
                @Override
                public void onSuccess(DeptDetailBean data) {
                    mView.dismissLoadingView();
                    // A response that lacks info, or whose info lacks data, reaches neither
                    // processDetailComplete nor processFailure.
                    if(data.getInfo() != null && data.getInfo().getData() != null){
                        mView.processDetailComplete(data);
                    }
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
