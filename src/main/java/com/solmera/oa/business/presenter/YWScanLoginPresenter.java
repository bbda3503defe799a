/*
 * Sends a scanned login token through a YWUserDataSource and reports the resulting YWLoginScan or
 * failure message to the bound view. A loading view is shown for the whole request and closed in
 * both callbacks. The constructor registers the presenter on the view. start does nothing.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.YWLoginScan;
import com.solmera.data.repository.datasource.user.IYWUserDataSource;
import com.solmera.data.repository.datasource.user.YWUserDataSource;
import com.solmera.oa.business.contract.YWScanLoginContract;

public class YWScanLoginPresenter implements YWScanLoginContract.Presenter {

    private final YWScanLoginContract.View mView;
    private final IYWUserDataSource dataSource;

    public YWScanLoginPresenter(YWScanLoginContract.View mView) {
        this.mView = mView;
        this.dataSource = new YWUserDataSource();

        mView.setPresenter(this);
    }

    @Override
    public void scanLogin(String token) {
        if (dataSource != null) {
            mView.showLoadingView();
            // The token is passed on exactly as received; nothing here checks it for null or
            // empty.
            dataSource.scanLogin(token, new AppCallback<YWLoginScan>() {
                @Override
                public void onSuccess(YWLoginScan data) {
                    mView.dismissLoadingView();
                    mView.processComplete(data);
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
