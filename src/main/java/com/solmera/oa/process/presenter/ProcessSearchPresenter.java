/*
 * Runs paged keyword searches and fetches app workflow URLs for a ProcessSearchContract view;
 * neither request shows a loading indicator.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ProcessNewBean;
import com.solmera.data.model.bean.ProcessSearchBean;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.ProcessSearchContract;

public class ProcessSearchPresenter implements ProcessSearchContract.Presenter{

    private final ProcessSearchContract.View mView;
    private final IProcessDataSource dataSource;

    public ProcessSearchPresenter(ProcessSearchContract.View mView){
        this.mView = mView;
        dataSource = new ProcessDataSource();
        this.mView.setPresenter(this);
    }

    @Override
    public void search(int page, final String search, final boolean loadMore) {
        if (dataSource != null) {
            // search and loadMore are final so the anonymous callback can capture them; they are
            // echoed back with the result because the presenter keeps no state of its own to match
            // a response to its query.
            dataSource.searchProcess(page, search, new AppCallback<ProcessSearchBean>() {
                @Override
                public void onSuccess(ProcessSearchBean result) {
                    mView.searchComplete(result, search, loadMore);
                }

                @Override
                public void onFailure(String error) {
                    // Search errors go to searchFailure, a different callback from the
                    // processFailure used by the other presenters.
                    mView.searchFailure(error);
                }
            });
        }
    }

    //APP 新的接口
    @Override
    public void getAppWorkflowUrl(String wifiID) {
        if(dataSource != null){
            dataSource.getAppWorkflowUrl(wifiID, new AppCallback<ProcessNewBean>() {
                @Override
                public void onSuccess(ProcessNewBean data) {
                    mView.getAPPNewUrl(data);
                }

                // Failures are dropped here: the view gets no callback, so a failed URL request
                // leaves it with neither a result nor an error.
                @Override
                public void onFailure(String data) {

                }
            });
        }
    }

    @Override
    public void start() {

    }
}
