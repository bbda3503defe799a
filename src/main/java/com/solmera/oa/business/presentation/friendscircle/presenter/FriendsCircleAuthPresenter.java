/*
 * Runs the isAdminApi lookup for a username and passes the resulting FCircleAdminBean to
 * getFCAuth, or the failure message to processFailure.
 */
package com.solmera.oa.business.presentation.friendscircle.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.FCircleAdminBean;
import com.solmera.data.repository.datasource.fcircle.FCircleDataSource;
import com.solmera.data.repository.datasource.fcircle.IFcircleDataSource;
import com.solmera.oa.base.BaseView;
import com.solmera.oa.business.presentation.friendscircle.contract.FriendsCircleAuthContract;

public class FriendsCircleAuthPresenter implements FriendsCircleAuthContract.Presenter {
    public FriendsCircleAuthContract.View mView;
    public final IFcircleDataSource dataSource;

    /**
     * mView is set, and registered through setPresenter, only when the view implements
     * FriendsCircleAuthContract.View; otherwise the callbacks find it null.
     */
    public FriendsCircleAuthPresenter(BaseView view) {
        if (view instanceof FriendsCircleAuthContract.View) {
            this.mView = (FriendsCircleAuthContract.View) view;
            this.mView.setPresenter(this);
        }
        dataSource = new FCircleDataSource();
    }

    @Override
    public void getFCircleAuth(String username) {
        if (dataSource != null) {
            // Unlike the upload and feed requests, this lookup shows no loading view, so neither
            // callback dismisses one.
            dataSource.isAdminApi(username, new AppCallback<FCircleAdminBean>() {
                @Override
                public void onSuccess(FCircleAdminBean data) {
                    mView.getFCAuth(data);
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }
}
