/*
 * Fetches a person's attendance for a month from BusinessDataSource, either as a monthly summary
 * or as a detail record. Both methods take the same uid and month strings and show a loading view.
 * They deliver the asynchronous result to processMonthComplete or processDetailComplete, with
 * errors going to processFailure. The presenter keeps no state between the two requests, so they
 * are independent of each other.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.attendance.PersonalDetailBean;
import com.solmera.data.model.bean.attendance.PersonalMonthBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.AttendancePersonalContract;

public class AttendancePersonalPresenter implements AttendancePersonalContract.Presenter {

    private final AttendancePersonalContract.View mView;
    private final IBusinessDataSource dataSource;

    public AttendancePersonalPresenter(AttendancePersonalContract.View view) {
        mView = view;
        dataSource = new BusinessDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPersonalMonth(String uid, String month) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getAttendancePersonal(uid, month, new AppCallback<PersonalMonthBean>() {
                @Override
                public void onSuccess(PersonalMonthBean data) {
                    // The response is passed on without a null or success check, so the view gets
                    // whatever the source delivers.
                    mView.dismissLoadingView();
                    mView.processMonthComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                    mView.dismissLoadingView();
                }
            });
        }
    }

    @Override
    public void getPersonalDetail(String uid, String month) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getAttendancePersonalDetail(uid, month, new AppCallback<PersonalDetailBean>() {
                @Override
                public void onSuccess(PersonalDetailBean data) {
                    mView.dismissLoadingView();
                    mView.processDetailComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    // Here the loading view is hidden before the error is shown, the reverse of
                    // the month request's failure path.
                    mView.dismissLoadingView();
                    mView.processFailure(data);
                }
            });
        }
    }
}
