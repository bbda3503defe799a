/*
 * Presenter for driver sign-in and sign-out, creating its own ECarDataSource and registering with
 * the view on construction. getDetail loads what the screen needs for a given status. actionSignIn
 * and actionSignOut submit a sign-in or sign-out and report through actionComplete with a code of
 * 1 or 2. Every method shows the loading view before the request and dismisses it before passing
 * on the result or error.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.ecar.ECarDataSource;
import com.solmera.data.repository.datasource.ecar.IECarDataSource;
import com.solmera.oa.business.contract.ECarDriverSignContract;

public class ECarDriverSignPresenter implements ECarDriverSignContract.Presenter {

    private final ECarDriverSignContract.View mView;
    private final IECarDataSource dataSource;

    public ECarDriverSignPresenter(ECarDriverSignContract.View mView) {
        this.mView = mView;
        this.dataSource = new ECarDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * status is matched with a string switch, so a null status throws NullPointerException after
     * the loading view is already shown. "signIn" loads the sign detail into processComplete.
     */
    @Override
    public void getDetail(String status) {
        mView.showLoadingView();
        if (dataSource != null) {
            switch (status) {
                case "signIn":
                    dataSource.getECarSignDetail(new AppCallback<DataResult>() {
                        @Override
                        public void onSuccess(DataResult data) {
                            mView.dismissLoadingView();
                            mView.processComplete(data);
                        }

                        @Override
                        public void onFailure(String data) {
                            mView.dismissLoadingView();
                            mView.processFailure(data);
                        }
                    });
                    break;
                // "signOut" starts two independent requests: the getServerMan result goes to
                // processSignInComplete and the server list goes to processComplete. Each callback
                // dismisses the loading view on its own, so it disappears as soon as the first of
                // the two requests returns. A failure of either request reaches processFailure.
                case "signOut":
                    dataSource.getServerMan(new AppCallback<DataResult>() {
                        @Override
                        public void onSuccess(DataResult data) {
                            mView.dismissLoadingView();
                            mView.processSignInComplete(data);
                        }

                        @Override
                        public void onFailure(String data) {
                            mView.dismissLoadingView();
                            mView.processFailure(data);
                        }
                    });
                    dataSource.getECarServerList(new AppCallback<DataResult>() {
                        @Override
                        public void onSuccess(DataResult data) {
                            mView.dismissLoadingView();
                            mView.processComplete(data);
                        }

                        @Override
                        public void onFailure(String data) {
                            mView.dismissLoadingView();
                            mView.processFailure(data);
                        }
                    });
                    break;
            }
        } else {
            mView.dismissLoadingView();
        }
    }

    /**
     * uid, km and time are passed through unchanged. Success reports action code 1 so the view can
     * tell a sign-in from a sign-out, and failures go to actionFailure rather than processFailure.
     */
    @Override
    public void actionSignIn(String uid, String km, String time) {
        mView.showLoadingView();
        if (dataSource != null) {
            dataSource.processSignIn(uid, km, time, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    mView.actionComplete(1, data);
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.actionFailure(data);
                }
            });
        } else {
            mView.dismissLoadingView();
        }
    }

    /**
     * Unlike sign-in, no uid is sent, and success reports action code 2.
     */
    @Override
    public void actionSignOut(String km, String time) {
        mView.showLoadingView();
        if (dataSource != null) {
            dataSource.processSignOut(km, time, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    mView.actionComplete(2, data);
                }

                @Override
                public void onFailure(String data) {
                    mView.dismissLoadingView();
                    mView.actionFailure(data);
                }
            });
        } else {
            mView.dismissLoadingView();
        }
    }
}
