/*
 * Loads the agent list page by page and starts or stops a single agent for the view that owns this
 * presenter. Each call hands an AppCallback to a UserDataSource created in the constructor and
 * routes the answer back to that same view. Start and stop wrap the request in the loading view
 * and always dismiss it before reporting. The list load shows no loading view and stays silent
 * when a reply carries no info.
 */
package com.solmera.oa.mine.presenter;

import com.solmera.data.callback.AppCallback;
import com.solmera.data.model.bean.AgentHomeBean;
import com.solmera.data.model.model.DataResult;
import com.solmera.data.repository.datasource.user.IUserDataSource;
import com.solmera.data.repository.datasource.user.UserDataSource;
import com.solmera.oa.mine.contract.AgentHomeContract;

/**
 * Presenter side of AgentHomeContract; it keeps no state beyond the view and the data source.
 */
public class AgentHomePresenter implements AgentHomeContract.Presenter {
    private final IUserDataSource dataSource;
    private final AgentHomeContract.View mView;

    /**
     * Both fields are assigned before setPresenter so the view can call back into this presenter
     * straight away with the data source ready.
     */
    public AgentHomePresenter(AgentHomeContract.View view) {
        mView = view;
        dataSource = new UserDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getAgentList(int page) {
        if (dataSource != null) {
            // The page number goes to the data source unchanged; this method does no paging
            // arithmetic of its own.
            dataSource.getAgentList(page, new AppCallback<AgentHomeBean>() {
                @Override
                public void onSuccess(AgentHomeBean data) {
                    // A successful reply whose info is null reaches neither processComplete nor
                    // processFailure, so the view gets no signal for it.
                    if (data.getInfo() != null) {
                        mView.processComplete(data);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    mView.processFailure(msg);
                }
            });
        }
    }

    @Override
    public void startAgent(String aid) {
        if (dataSource != null) {
            mView.showLoadingView();
            // The loading view is dismissed first on both outcomes, so it cannot stay on screen
            // after a result is shown.
            dataSource.startAgent(aid, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    // Start and stop both report the same code 0, so the view cannot tell from
                    // this call which action succeeded.
                    mView.actionSuccess(0);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.actionFailure(msg);
                }
            });
        }
    }

    @Override
    public void stopAgent(String aid) {
        if (dataSource != null) {
            mView.showLoadingView();
            dataSource.stopAgent(aid, new AppCallback<DataResult>() {
                @Override
                public void onSuccess(DataResult data) {
                    mView.dismissLoadingView();
                    mView.actionSuccess(0);
                }

                @Override
                public void onFailure(String msg) {
                    mView.dismissLoadingView();
                    mView.actionFailure(msg);
                }
            });
        }
    }

    @Override
    public void start() {

    }

}
