/*
 * Requests a department's monthly attendance summary for a user and date and delivers it to its
 * view. The constructor creates the data source and registers the presenter with the view.
 * getDeptMonth shows the loading view, and each callback dismisses it before passing on the
 * summary bean or the failure message.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.DeptMonthBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AtDeptDetailContract;

public class AtDeptDetailPresenter implements AtDeptDetailContract.Presenter {

    private final AtDeptDetailContract.View mView;
    private final IBusinessDataSource dataSource;

    public AtDeptDetailPresenter(AtDeptDetailContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getDeptMonth(String uid, String date) {
        if (dataSource != null) {
            mView.showLoadingView();
            // The bean is forwarded without inspecting its content, so a success with empty data
            // still reaches processDetailComplete.
            dataSource.getAttendanceDeptMonth(uid,date, new AppCallback<DeptMonthBean>() {
                @Override
                public void onSuccess(DeptMonthBean data) {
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
