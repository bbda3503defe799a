/*
 * Requests detail navigation data for a wfId and forwards the DataResult or the error text to a
 * ProcessDetailNavContract view; no loading indicator is shown.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.ProcessDetailNavContract;

public class ProcessDetailNavPresenter implements ProcessDetailNavContract.Presenter{

    private final ProcessDetailNavContract.View mView;
    private final IProcessDataSource dataSource;

    public ProcessDetailNavPresenter(ProcessDetailNavContract.View mView){
        this.mView = mView;
        dataSource = new ProcessDataSource();
        // Registration happens after dataSource is assigned, so the view may call getDetail
        // immediately.
        this.mView.setPresenter(this);
    }

    @Override
    public void getDetail(String wfId) {
        // An empty wfId skips the request, and the view then hears neither success nor failure; a
        // null wfId still goes through, because "".equals(null) is false.
        if (!"".equals(wfId) && dataSource != null) {
            dataSource.getMoreDetailNav(wfId, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.getDetailComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void start() {

    }
}
