/*
 * Searches contracts by name and company, one page at a time, and hands the ContractBean result to
 * the view. searchContract rejects an empty name up front. Any other input goes to
 * BusinessDataSource.searchContract, whose asynchronous callback hides the loading view and
 * reports the result or error.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ContractBean;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.ContractSearchContract;

public class ContractSearchPresenter implements ContractSearchContract.Presenter {

    private final ContractSearchContract.View mView;
    private final IBusinessDataSource dataSource;

    public ContractSearchPresenter(ContractSearchContract.View view) {
        mView = view;
        dataSource = new BusinessDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void searchContract(int page, String name, String company) {
        // Only the exact empty string is rejected here. A null name or one made only of spaces
        // passes this check and is sent to the source. The rejection shows a prompt message via
        // processFailure without touching the loading view.
        if ("".equals(name)) {
            mView.processFailure("请输入搜索内容");
        } else {
            mView.showLoadingView();
            if (dataSource != null) {
                dataSource.searchContract(page, name, company, new AppCallback<ContractBean>() {
                    @Override
                    public void onSuccess(ContractBean data) {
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
    }
}
