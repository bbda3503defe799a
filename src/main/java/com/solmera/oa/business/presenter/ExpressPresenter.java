/*
 * Presenter for the express parcel list, built on a BusinessDataSource it creates itself and
 * registered with the view on construction. Listing and searching both deliver an ExpressBean to
 * processComplete, while signing and deleting send a set of ids and report through actionComplete.
 * Loading state comes from the data source for the list and from the presenter for sign and
 * delete, and no loading state is shown for search.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.callback.AppDbCallback;
import com.solmera.data.model.bean.ExpressBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.ExpressContract;

public class ExpressPresenter implements ExpressContract.Presenter {

    private final ExpressContract.View mView;
    private final IBusinessDataSource dataSource;

    public ExpressPresenter(ExpressContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    /**
     * AppDbCallback adds onState, which lets the data source report when loading starts and stops;
     * the presenter relays each change to onLoadingState.
     */
    @Override
    public void getExpressList(int page, int status) {
        if (dataSource != null) {
            dataSource.getExpressList(page, status, new AppDbCallback<ExpressBean>() {
                @Override
                public void onState(boolean isLoading) {
                    mView.onLoadingState(isLoading);
                }

                @Override
                public void onSuccess(ExpressBean data) {
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * Search results arrive through the same processComplete as the plain list, so the view must
     * keep track of which one it asked for.
     */
    @Override
    public void searchExpress(int page, String searchText) {
        if (dataSource != null) {
            dataSource.searchExpress(page, searchText, new AppCallback<ExpressBean>() {
                @Override
                public void onSuccess(ExpressBean data) {
                    mView.processComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    /**
     * 签收快递
     */
    @Override
    public void signExpress(String[] ids) {
        // The loading view is shown before the request and dismissed only after actionComplete or
        // processFailure has run.
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.signExpress(ids, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.actionComplete(data);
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

    /**
     * 删除快递
     */
    @Override
    public void deleteExpress(String[] ids) {
        // This follows the same flow as signExpress, including the shared actionComplete callback,
        // so the view sees no difference between a finished sign and a finished delete.
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.deleteExpress(ids, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.actionComplete(data);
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
