/*
 * Loads the user's personal info when start is called, keeping the loading view up until the
 * result or error has reached PersonInfoContract.View.
 */
package com.solmera.oa.mine.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.mine.contract.PersonInfoContract;

public class PersonInfoPresenter implements PersonInfoContract.Presenter {
    private final PersonInfoContract.View mView;
    private final UserDataSource dataSource;

    public PersonInfoPresenter(PersonInfoContract.View view) {
        mView = view;
        dataSource = new UserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The loading view goes up before the request and is dismissed only after the view has
        // processed the outcome.
        mView.showLoadingView();
        if (dataSource != null) {
            dataSource.getUserInfoPerson(new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.processComplete(data);
                    mView.dismissLoadingView();
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                    mView.dismissLoadingView();
                }
            });
        }
    }
}
