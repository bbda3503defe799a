/*
 * Presenter that loads one game-number detail by id from a BusinessDataSource it creates itself
 * and registers with the view on construction.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.gamenum.GNDetailBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.GameNumDetailContract;

public class GameNumDetailPresenter implements GameNumDetailContract.Presenter {

    private final GameNumDetailContract.View mView;
    private final IBusinessDataSource businessDataSource;

    public GameNumDetailPresenter(GameNumDetailContract.View mView) {
        this.mView = mView;
        this.businessDataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Shows the loading view, then passes the GNDetailBean to processComplete or the message to
     * processFailure, and only afterwards dismisses the loading view. The view is therefore still
     * in its loading state while it handles the result.
     */
    @Override
    public void getGameDetail(String id) {
        if (businessDataSource != null) {
            mView.showLoadingView();
            businessDataSource.getGameNumDetail(id, new AppCallback<GNDetailBean>() {
                @Override
                public void onSuccess(GNDetailBean data) {
                    mView.processComplete(data);
                    mView.dismissLoadingView();
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                    mView.dismissLoadingView();
                }
            });
        }
    }


}
