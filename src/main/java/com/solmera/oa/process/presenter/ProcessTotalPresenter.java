/*
 * Fetches process counts and home-page process data for a ProcessTotalContract view as two
 * independent asynchronous requests, without loading indicators. Both failure paths report through
 * the same processFailure callback, so the view cannot tell from the message alone which request
 * failed.
 */
package com.solmera.oa.process.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.ProcessCountBean;
import com.solmera.data.model.bean.ProcessHomeRsponseBean;
import com.solmera.data.repository.datasource.process.IProcessDataSource;
import com.solmera.data.repository.datasource.process.ProcessDataSource;
import com.solmera.oa.process.contract.ProcessTotalContract;

public class ProcessTotalPresenter implements ProcessTotalContract.Presenter{

    private final ProcessTotalContract.View mView;
    private final IProcessDataSource dataSource;

    public ProcessTotalPresenter(ProcessTotalContract.View mView){
        this.mView = mView;
        dataSource = new ProcessDataSource();
        // Registration comes last, after the data source exists, so either request can be made
        // immediately.
        this.mView.setPresenter(this);
    }

    @Override
    public void getProcessTotal() {
        if(dataSource != null){
            dataSource.getProcessTotal(new AppCallback<ProcessCountBean> (){

                @Override
                public void onSuccess(ProcessCountBean data) {
                    mView.getTotalComplete(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

    @Override
    public void getProcessHome(String type, boolean all) {
        if(dataSource != null){
            // type and all are passed unchanged; the presenter does not validate type, so null or
            // empty values reach the data source as given.
            dataSource.getProcessHome(type, all, new AppCallback<ProcessHomeRsponseBean>() {
                @Override
                public void onSuccess(ProcessHomeRsponseBean data) {
                    mView.getListHome(data);
                }

                @Override
                public void onFailure(String data) {
                    mView.processFailure(data);
                }
            });
        }
    }

}
