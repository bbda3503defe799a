/*
 * Presenter for the rules screen that loads the rule list and the detail of a single rule from a
 * BusinessDataSource it creates itself and registers with the view on construction. Both requests
 * show the loading view first and dismiss it before handing the result or error to the view.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.RuleBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.RuleContract;

public class RulePresenter implements RuleContract.Presenter {

    private final RuleContract.View mView;
    private final IBusinessDataSource dataSource;

    public RulePresenter(RuleContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void getRuleList() {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getRuleList(new AppCallback<RuleBean>() {
                @Override
                public void onSuccess(RuleBean data) {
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

    /**
     * title is not sent to the data source. It is final so the callback can capture it, and it is
     * returned with the DataResult in processDetailComplete so the view can label the detail
     * without looking it up again.
     */
    @Override
    public void getRuleDetail(String id, final String title) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.getRuleDetail(id, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    mView.processDetailComplete(data, title);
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
