/*
 * Presenter for the suggestion menu, using a BusinessDataSource it creates itself and registering
 * with setSuggestPresenter. One method checks the suggestion permission and the other decides
 * whether a red point is shown.
 */
package com.solmera.oa.business.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.business.BusinessDataSource;
import com.solmera.data.repository.datasource.business.IBusinessDataSource;
import com.solmera.oa.business.contract.SuggestContract;

public class SuggestPresenter implements SuggestContract.Presenter {

    private final SuggestContract.View mView;
    private final IBusinessDataSource dataSource;

    public SuggestPresenter(SuggestContract.View mView) {
        this.mView = mView;
        this.dataSource = new BusinessDataSource();
        this.mView.setSuggestPresenter(this);
    }

    /**
     * 判断建议菜单显示
     */
    @Override
    public void getSuggestPermission() {
        // Only a failure reaches the view, shown as a toast with the error message.
        if (dataSource != null) {
            dataSource.getSuggestPermission(new AppCallback<Integer>() {
                @Override
                public void onSuccess(Integer data) {

                }

                @Override
                public void onFailure(String data) {
                    mView.showToast(data);
                }
            });
        }
    }

    /**
     * 是否显示红点
     */
    @Override
    public void isShowRedSuggest() {
        // The red point follows the request outcome alone: any success shows it and any failure
        // hides it, whatever the DataResult contains.
        if (dataSource != null) {
            dataSource.isShowRedSuggest(new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.isShowSuggestRedPoint(true);
                }

                @Override
                public void onFailure(String data) {
                    mView.isShowSuggestRedPoint(false);
                }
            });
        }
    }
}
